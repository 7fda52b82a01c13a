/*
 * Command codes and a byte-serialization contract shared by the proxy frame classes.
 */
package com.melsatra.camera.wifiproxy;

public interface IWifiProxyData {
    byte CMD_CONNECT = 1;
    byte CMD_MESSAGE = 2;
    byte CMD_DISCONNECT = 3;

    byte[] toBytes();
}
