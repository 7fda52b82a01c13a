/*
 * Carries only requestID, which matches this reply to its run-control command.
 */
package com.melsatra.fmg.response;

/**
 * Reply to a run-control command (idle, angle, speed).
 */
public class FmgSetRunControlResp {
    public long requestID;
}
