/*
 * Data object for an operation reply: a result byte defaulting to 1, message bytes, and a fresh
 * LD_State.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_OperationRp extends Base{
    /** Result of Operation*/
    public byte Result = 1;
    public byte[] Msg = null;
    public LD_State WorkState = new LD_State();
}
