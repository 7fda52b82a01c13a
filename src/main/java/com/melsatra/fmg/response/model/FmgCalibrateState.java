/*
 * A single int, so a value of 50 means calibration is half done.
 */
package com.melsatra.fmg.response.model;

/**
 * Gyro calibration progress, 0 to 100.
 */
public class FmgCalibrateState {
    public int percentage;
}
