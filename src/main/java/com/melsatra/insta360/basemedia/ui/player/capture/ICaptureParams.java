package com.melsatra.insta360.basemedia.ui.player.capture;

/**
 * The parameters of the capture (live camera) player.
 */
public interface ICaptureParams {
}
