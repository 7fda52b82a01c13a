/*
 * Carries no values and holds only a reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_common;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class None extends Base {
    public Buffer Reserve;

    public None(){
        Reserve = new Buffer();
    }
}
