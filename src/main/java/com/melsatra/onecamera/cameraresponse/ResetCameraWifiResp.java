/*
 * Carries the request ID and error code returned for a Wi-Fi reset request, each with a public
 * getter and setter.
 */
package com.melsatra.onecamera.cameraresponse;

public class ResetCameraWifiResp {
    private long requestID;
    private int errorCode;

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public long getRequestID() {
        return requestID;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
