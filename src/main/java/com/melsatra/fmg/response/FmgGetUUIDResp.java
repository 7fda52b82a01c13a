/*
 * Pairs requestID with the UUID as a plain string.
 */
package com.melsatra.fmg.response;

/**
 * The gimbal's UUID.
 */
public class FmgGetUUIDResp {
    public long requestID;
    public String uuid;
}
