/*
 * A percent of 0.5 means this request is halfway through.
 */
package com.melsatra.fmg.response;

/**
 * Upgrade progress of a request, percent from 0 to 1.
 */
public class FmgOTAProgressChangedResp {
    public long requestID;
    public float percent;
}
