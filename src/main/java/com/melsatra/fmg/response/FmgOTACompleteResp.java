/*
 * requestID names the finished upgrade, and errorCode reports its outcome.
 */
package com.melsatra.fmg.response;

/**
 * End of an upgrade request; errorCode 0 is success.
 */
public class FmgOTACompleteResp {
    public long requestID;
    public int errorCode;
}
