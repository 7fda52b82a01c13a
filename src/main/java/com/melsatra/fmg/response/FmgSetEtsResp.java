/*
 * Carries only requestID, which matches this reply to its sensitivity request.
 */
package com.melsatra.fmg.response;

/**
 * Reply to setting the track sensitivity.
 */
public class FmgSetEtsResp {
    public long requestID;
}
