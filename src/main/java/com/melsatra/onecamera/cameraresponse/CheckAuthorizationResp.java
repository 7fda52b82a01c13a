/*
 * Holds the result of an asynchronous authorization check: the request ID it answers, an error
 * code and a state. The setters are private, so callers outside this class can only read these
 * values.
 */
package com.melsatra.onecamera.cameraresponse;

/**
 * 异步请求返回状态
 */
public class CheckAuthorizationResp {
    private long requestID;
    private int errorCode;
    private int state;

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public long getRequestID() {
        return requestID;
    }

    public int getErrorCode() {
        return errorCode;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
    }
}
