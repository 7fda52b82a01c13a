package com.melsatra.insta360.basecamera.camera.setting;

/** Time-lapse settings of one sensor; only passed through here. */
public class TimelapseParams {
}
