/*
 * Pairs requestID with the settings object returned for that request.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgSettingsParams;

/**
 * The gimbal's settings.
 */
public class FmgGetSettingsResp {
    public long requestID;
    public FmgSettingsParams settingsParams;
}
