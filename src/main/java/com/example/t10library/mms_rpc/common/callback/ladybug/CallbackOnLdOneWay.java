/*
 * Listener that receives a ladybug-package RpcPacket through its one method, onOneWay.
 */
package com.example.t10library.mms_rpc.common.callback.ladybug;

import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

public interface CallbackOnLdOneWay {
    void onOneWay(RpcPacket packet);
}
