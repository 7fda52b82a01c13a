/*
 * A plain holder whose public requestID is read and written directly.
 */
package com.melsatra.onecamera.cameraresponse;

/** Reply to an asynchronous request that carries nothing but its request id. */
public class AsyncReqResult {

    public long requestID;
}
