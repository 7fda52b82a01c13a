/*
 * Reply to a Wi-Fi connection info request that pairs the request ID it answers with a
 * WifiConnectionInfo object. The setter stores the given object by reference and accepts null
 * without checking.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.camerarequest.WifiConnectionInfo;

/**
 * 异步请求返回 WIFI 连接信息
 */
public class WifiConnectionInfoResp {
    private long requestID;
    private WifiConnectionInfo wifiConnectionInfo;

    public long getRequestID() {
        return requestID;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public WifiConnectionInfo getWifiConnectionInfo() {
        return wifiConnectionInfo;
    }

    public void setWifiConnectionInfo(WifiConnectionInfo wifiConnectionInfo) {
        this.wifiConnectionInfo = wifiConnectionInfo;
    }
}
