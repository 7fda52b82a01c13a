/*
 * Shutdown request data carrying a byte Type, 0 by default, and a reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_rpc;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class RpcRqShutdown extends Base {
    public byte Type;
    public Buffer Reserve;

    public RpcRqShutdown()
    {
        Type = 0;
        Reserve = new Buffer();
    }
}
