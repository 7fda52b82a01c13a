package com.melsatra.onecamera.cameranotification;

/** A camera notification value; only handed on here. */
public class NotifyDetectFace {
}
