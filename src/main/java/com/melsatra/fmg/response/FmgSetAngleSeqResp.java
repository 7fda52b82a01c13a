/*
 * Carries only requestID, which matches this reply to its angle-sequence request.
 */
package com.melsatra.fmg.response;

/**
 * Reply to an angle sequence.
 */
public class FmgSetAngleSeqResp {
    public long requestID;
}
