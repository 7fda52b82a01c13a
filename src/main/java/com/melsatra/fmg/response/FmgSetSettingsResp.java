/*
 * Carries only requestID, which matches this reply to its settings change.
 */
package com.melsatra.fmg.response;

/**
 * Reply to a settings change.
 */
public class FmgSetSettingsResp {
    public long requestID;
}
