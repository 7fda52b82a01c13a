package com.melsatra.fmg.response.model;

/**
 * One step of an angle sequence; the device reads it and the code sets no field.
 */
public class FmgSetAngleSeqBean {
}
