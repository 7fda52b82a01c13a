/*
 * Reply carrying an Options result together with its request ID and error code. Callers can read
 * and write the fields directly, while all three setters are private.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.Options;

/**
 * 异步请求返回 Options 参数
 */
public class GetOptionsResp {
    public long requestID;
    public int errorCode;
    public Options result;

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setResult(Options result) {
        this.result = result;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }
}
