/*
 * Carries the model, serial and firmware strings, keyed by requestID.
 */
package com.melsatra.fmg.response;

/**
 * The gimbal's identity.
 */
public class FmgGetDeviceInfoResp {
    public long requestID;
    public String cameraType;
    public String serial;
    public String fwVersion;
}
