/*
 * Outcome of joining the scanner's Wi-Fi: success, failure with a code, or error with only a
 * message.
 */
package com.ralvotix.core.wifi;

/**
 * 连接扫描仪WIFI回调
 */
public interface ConnectCallback {
    void onConnectSuccess();

    void onConnectFailure(int errorCode, String errorMsg);

    void onConnectError(String errorMsg);

    /** The phone left the scanner's Wi-Fi after the connection was made. */
    void onLostConnect();
}
