/*
 * Holds a single state byte, 0 by default, and a reserve buffer; both fields are public and set
 * directly.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_app_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class Status extends Base {
    public byte State;
    public Buffer Reserve;

    public Status()
    {
        State = 0;
        Reserve = new Buffer();
    }
}
