package com.melsatra.insta360.basemedia.ui.player.capture;

/**
 * The parameters of the capture (live camera) player.
 */
public interface ICaptureParams {

    /** Whether the picture follows the camera's gyro from the start. */
    boolean isAutoRotateEnable();

    /** Whether the picture is levelled by the gyro once, without auto rotation. */
    boolean needForceRotateCameraOnce();
}
