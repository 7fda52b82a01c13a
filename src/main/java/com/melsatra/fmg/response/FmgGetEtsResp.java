/*
 * Carries the sensitivity mode; its enum declares no constants, so the field holds null.
 */
package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgModel;

/**
 * The track sensitivity.
 */
public class FmgGetEtsResp {
    public long requestID;
    public FmgModel.PtzTrackSensitivityMode mode;
}
