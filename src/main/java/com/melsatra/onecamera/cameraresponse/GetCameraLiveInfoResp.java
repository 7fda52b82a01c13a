/*
 * Reply to a live-info query that pairs the request ID it answers with a CameraLiveInfo object.
 * The setter stores that object by reference.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.cameranotification.CameraLiveInfo;

public class GetCameraLiveInfoResp {

    private long requestID;

    private CameraLiveInfo cameraLiveInfo;

    public long getRequestID() {
        return requestID;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public CameraLiveInfo getCameraLiveInfo() {
        return cameraLiveInfo;
    }

    public void setCameraLiveInfo(CameraLiveInfo cameraLiveInfo) {
        this.cameraLiveInfo = cameraLiveInfo;
    }

    /**
     * Requires cameraLiveInfo to be set, because the explicit toString call throws
     * NullPointerException when it is null.
     */
    @Override
    public String toString() {
        return "GetCameraLiveInfoResp{" +
                "requestID=" + requestID +
                ", cameraLiveInfo=" + cameraLiveInfo.toString() +
                '}';
    }
}
