/*
 * Carries only requestID, which matches this reply to its activation-time request.
 */
package com.melsatra.fmg.response;

/**
 * Reply to setting the activation time.
 */
public class FmgSetActiveTimeResp {
    public long requestID;
}
