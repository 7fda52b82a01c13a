/*
 * Carries only requestID, which matches this reply to its time-lapse command.
 */
package com.melsatra.fmg.response;

/**
 * Reply to a time-lapse command.
 */
public class FmgSetTimeElapseResp {
    public long requestID;
}
