package com.example.t10library.mms_rpc.common.data.ladybug;

/**
 * Declaration order sets ordinal(), so reordering changes any ordinal-based mapping.
 */
public enum LD_StateValue {
    UNCONNECTED,//未连接
     LOOPING,    //循环(工作)
    RECORDING   //录制
}
