/*
 * These are the outcomes that RpcLDClient.connect returns after its handshake attempt.
 */
package com.example.t10library.mms_rpc.proxy.ladybug;

/*
    rpc connect 的时候所有回应
 */

public enum ConnectResult {
    CR_ACCEPTED,
    CR_REJECTED,
    CR_INCOMPATIBILITY,
    CR_ERROR
}
