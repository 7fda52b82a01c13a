/*
 * Carries only requestID, which matches this reply to its query.
 */
package com.melsatra.fmg.response;

/**
 * Reply to a run-control query (angle or speed).
 */
public class FmgGetRunControlResp {
    public long requestID;
}
