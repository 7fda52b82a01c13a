/*
 * Single-method listener through which an MmsState object is delivered to the implementer.
 */
package com.example.t10library.mms_rpc.common.callback.mms;

import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;

public interface CallbackOnState {
    /**
     * 状态回调
     * @param state 状态类
     */
    void onState(MmsState state);
}
