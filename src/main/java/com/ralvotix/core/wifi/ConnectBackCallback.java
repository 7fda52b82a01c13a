/*
 * Switch-back outcome: success names the network reached; failure and error each carry a code and
 * a message.
 */
package com.ralvotix.core.wifi;

/**
 * 切换回此前WIFI回调
 */
public interface ConnectBackCallback {
    void onConnectSuccess(String connectedWifi);

    void onConnectFailure(int errorCode, String errorMsg);

    void onConnectError(int errorCode, String errorMsg);
}
