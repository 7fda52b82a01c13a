/*
 * Nine enum-typed settings. Every one of these enums declares no constants, so each field can only
 * be null, which is also its default.
 */
package com.melsatra.fmg.response.model;

/**
 * The gimbal's settings.
 */
public class FmgSettingsParams {
    public FmgModel.PtzMode ptzMode;
    public FmgModel.PtzSoundMode ptzSoundEnable;
    public FmgModel.PtzRcVerticalDir ptzRcVerticalDir;
    public FmgModel.PtzRcHorizontalDir ptzRcHorizontalDir;
    public FmgModel.PtzHvMode ptzHvMode;
    public FmgModel.PtzRcSpeed ptzRcSpeed;
    public FmgModel.PtzSwitchModeWay ptzSwitchModeWay;
    public FmgModel.PtzZoomSpeed ptzZoomSpeed;
    public FmgModel.PtzFollowSpeed ptzFollowSpeed;
}
