/*
 * Implemented by a listener to be notified through onBreak, with no data passed.
 */
package com.example.t10library.mms_rpc.common.callback;

/**
 * 回调，中断功能
 */
public interface CallbackOnBreak {
    void onBreak();
}
