/*
 * Carries only requestID, which matches this reply to its trim change.
 */
package com.melsatra.fmg.response;

/**
 * Reply to setting the vertical trim.
 */
public class FmgSetVerticalTrimDegreeResp {
    public long requestID;
}
