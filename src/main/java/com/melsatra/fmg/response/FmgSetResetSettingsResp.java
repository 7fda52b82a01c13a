/*
 * requestID names the reset, and resetSettingsParams holds the resulting settings and trim; it is
 * null until set.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgResetSettingsParams;

/**
 * Reply to a reset to the default settings, with the settings it left.
 */
public class FmgSetResetSettingsResp {
    public long requestID;
    public FmgResetSettingsParams resetSettingsParams;
}
