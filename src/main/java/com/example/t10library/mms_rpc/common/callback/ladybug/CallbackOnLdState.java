/*
 * Listener that receives an LD_State object through its single method.
 */
package com.example.t10library.mms_rpc.common.callback.ladybug;

import com.example.t10library.mms_rpc.common.data.ladybug.LD_State;

public interface CallbackOnLdState {
    void onLdState(LD_State state);
}
