/*
 * Carries only requestID, which matches this reply to its zoom command.
 */
package com.melsatra.fmg.response;

/**
 * Reply to a zoom scale.
 */
public class FmgZoomScaleResp {
    public long requestID;
}
