/*
 * Reply carrying a PhotoOptions result together with its request ID and error code. Callers can
 * read or assign the public fields directly, while the three setters are private.
 */
package com.melsatra.onecamera.cameraresponse;

import com.melsatra.onecamera.PhotoOptions;

/**
 * 异步请求参数拍摄设置 PhotographyOptions 参数
 */
public class GetPhotographyOptionsResp {
    public long requestID;
    public int errorCode;
    public PhotoOptions result;

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setResult(PhotoOptions result) {
        this.result = result;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }
}
