/*
 * A yes-or-no report of the scanner connection, with no payload.
 */
package com.ralvotix.core.wifi;

/**
 * 扫描仪连接状态回调
 */
public interface ConnectStateCallback {
    void onConnect();

    void onNotConnect();
}
