/*
 * Response header holding one result byte, -1 until set, and a reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_rpc;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class RpcResponseHead extends Base {
    public byte Result;
    public Buffer Reserve;

    public RpcResponseHead()
    {
        Result = -1;
        Reserve = new Buffer();
    }
}
