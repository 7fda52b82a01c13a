package com.melsatra.fmg.response.model;

/**
 * A target for the gimbal to follow; the device reads it and the code sets no field.
 */
public class FmgTargetFollowParams {
}
