/*
 * Set on InstaCameraManager, which posts both calls to the main thread.
 */
package com.melsatra.sdkcamera.camera.callback;

/** The app's capture events: a capture (HDR record, time-lapse) is running, then has finished. */
public interface ICaptureStatusListener {

    void onCaptureWorking();

    /** filePaths: the files the capture wrote on the camera's card. */
    void onCaptureFinish(String[] filePaths);
}
