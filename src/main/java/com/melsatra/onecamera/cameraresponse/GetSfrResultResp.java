/*
 * Reply carrying an SFR result as an array of doubles, together with its request ID and error
 * code.
 */
package com.melsatra.onecamera.cameraresponse;

public class GetSfrResultResp {

    private static final String TAG = GetSfrResultResp.class.getName();

    public long requestID;

    public int errorCode;

    public double[] result;

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Keeps the caller's array itself rather than a copy.
     */
    public void setResult(double[] result) {
        this.result = result;
    }
}
