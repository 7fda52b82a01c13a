/*
 * Data object carrying a type byte, 0x01 by default, and raw message bytes.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_Message extends Base{
    public byte Type = 0X01;
    public byte[] Msg = null;
}
