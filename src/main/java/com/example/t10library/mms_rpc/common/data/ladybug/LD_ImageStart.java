/*
 * Data object carrying a client id, set to -1 until assigned.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_ImageStart extends Base{
    public short ClientId = -1;
}
