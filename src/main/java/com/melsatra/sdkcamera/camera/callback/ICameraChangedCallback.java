/*
 * The app implements this and registers it with InstaCameraManager; CameraEventRelay delivers the
 * events, which cover connection, card, storage, battery, sensor mode and preview stream changes.
 */
package com.melsatra.sdkcamera.camera.callback;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

/** The app's camera events, as CameraEventRelay hands them on from the camera. */
public interface ICameraChangedCallback {

    void onCameraStatusChanged(boolean enabled);

    void onCameraConnectError(int errorCode);

    void onCameraSDCardStateChanged(boolean enabled);

    void onCameraStorageChanged(long freeSpace, long totalSpace);

    void onCameraBatteryLow();

    void onCameraBatteryUpdate(int batteryLevel, boolean isCharging);

    void onCameraSensorModeChanged(int cameraSensorMode);

    void onCameraPreviewStreamParamsChanged(BaseCamera camera, boolean enablePreviewStream);
}
