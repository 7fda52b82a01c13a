/*
 * Response header data holding a result code, a state and a message as raw bytes.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_app;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class AppResponseHead extends Base {
    public byte Result;
    public byte State;
    public byte [] Msg;
    public Buffer Reserve;

    public AppResponseHead()
    {
        // Result starts at -1 and Msg at null, so readers must handle a missing message.
        Result = -1;
        State = 0;
        Msg = null;
        Reserve = new Buffer();
    }
}
