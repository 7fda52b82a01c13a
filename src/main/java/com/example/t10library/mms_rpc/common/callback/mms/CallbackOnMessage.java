/*
 * Listener whose single method receives a message as a String.
 */
package com.example.t10library.mms_rpc.common.callback.mms;

public interface CallbackOnMessage {
    void onMessage(String msg);
}
