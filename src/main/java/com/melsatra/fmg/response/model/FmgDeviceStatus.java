/*
 * A flat set of status flags plus the battery level. ptzMode and hvMode are typed by enums that
 * declare no constants, so those two fields can only hold null.
 */
package com.melsatra.fmg.response.model;

/**
 * The status the gimbal reports.
 */
public class FmgDeviceStatus {
    public int batteryLevel;
    public boolean isCharging;
    public boolean isOverTemp;
    public boolean isLowTemp;
    public FmgModel.PtzMode ptzMode;
    public boolean sportMode;
    public boolean isLimitedYaw;
    public boolean isLimitedPitch;
    public boolean isStalled;
    public boolean hasPayload;
    public boolean imbalance;
    public boolean sleep;
    public FmgModel.PtzHvMode hvMode;
}
