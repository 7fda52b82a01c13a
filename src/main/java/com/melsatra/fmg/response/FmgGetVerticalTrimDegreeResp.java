/*
 * Pairs requestID with the trim as a float.
 */
package com.melsatra.fmg.response;

/**
 * The vertical trim in degrees.
 */
public class FmgGetVerticalTrimDegreeResp {
    public long requestID;
    public float degree;
}
