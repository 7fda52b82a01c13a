/*
 * Data object carrying a type byte and client version bytes.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_RpcStartRq extends Base{
    public byte Type = 0;
    public byte[] ClientVersion = null;
}
