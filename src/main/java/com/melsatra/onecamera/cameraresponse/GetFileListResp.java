/*
 * Reply to a file-list request holding a request ID, an error code and a list of URI strings. The
 * fields are public, though two of the three setters are private.
 */
package com.melsatra.onecamera.cameraresponse;

import java.util.List;

public class GetFileListResp {
    public long requestID;
    public int errorCode;
    public List<String> mUriList;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    private void setUri(List<String> uri) {
        this.mUriList = uri;
    }
}
