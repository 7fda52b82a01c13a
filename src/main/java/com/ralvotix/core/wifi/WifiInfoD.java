/*
 * Immutable holder of one SSID; equality stays identity because equals is not overridden.
 */
package com.ralvotix.core.wifi;

/**
 * WIFI信息（列表项和连接前保存的WIFI）
 */
public class WifiInfoD {
    private final String wifiSSid;

    public WifiInfoD(String wifiSSid) {
        this.wifiSSid = wifiSSid;
    }

    public String getWifiSSid() {
        return wifiSSid;
    }
}
