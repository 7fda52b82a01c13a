/*
 * Connect request data with a byte Type, 1 by default, and a client version as raw bytes that
 * stays null until set.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_rpc;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class RpcRqConnect extends Base {
    public byte Type;
    public byte [] ClientVersion;
    public Buffer Reserve;

    public RpcRqConnect()
    {
        Type = 1;
        ClientVersion = null;
        Reserve = new Buffer();
    }
}
