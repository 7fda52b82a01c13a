/*
 * Data object with a result byte, a client id defaulting to 32767, and server version bytes.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_RpcStartRp extends Base{
    public byte Result = 1;
    public short ClientId = 32767;
    public byte[] ServerVersion = null;
}
