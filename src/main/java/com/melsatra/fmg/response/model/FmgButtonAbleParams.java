package com.melsatra.fmg.response.model;

/**
 * Which gimbal buttons to enable or disable; the device reads it and the code sets no field.
 */
public class FmgButtonAbleParams {
}
