/*
 * requestID ties this reply to its request, and activeTime holds the returned value.
 */
package com.melsatra.fmg.response;

/**
 * The activation time.
 */
public class FmgGetActiveTimeResp {
    public long requestID;
    public long activeTime;
}
