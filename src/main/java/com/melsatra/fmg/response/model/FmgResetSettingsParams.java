/*
 * The settings object stays null until set; the trim is kept as a float.
 */
package com.melsatra.fmg.response.model;

/**
 * The settings and vertical trim (degrees) that a reset leaves.
 */
public class FmgResetSettingsParams {
    public FmgSettingsParams fmgSettingsParams;
    public float degrees;
}
