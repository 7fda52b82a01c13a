/*
 * Holds a single boolean flag, false by default, with a reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_common;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class Bool extends Base {
    public boolean On;
    public Buffer Reserve;

    public Bool(){
        On = false;
        Reserve = new Buffer();
    }
}
