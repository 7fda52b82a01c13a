/*
 * Listener receiving an mms-package RpcPacket, separate from the ladybug one-way callback.
 */
package com.example.t10library.mms_rpc.common.callback.mms;

import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

public interface CallbackOnOneWay {
    void onOneWay(RpcPacket packet);
}
