package com.melsatra.fmg.response.model;

/**
 * The gimbal's usage data; its fields are the device's and the code reads none.
 */
public class FmgAnalyticsParams {
}
