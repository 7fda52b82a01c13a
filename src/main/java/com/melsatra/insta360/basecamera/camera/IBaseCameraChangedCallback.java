/*
 * Declares the notifications a listener receives when a BaseCamera's state changes. They cover
 * battery, storage, capture and sync status, upgrade, temperature, SD card, charge box and face
 * detection, plus a group of FMG-specific events. Every method takes the changed camera as its
 * first argument, so one implementation can serve several cameras.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.UpgradeState;

public interface IBaseCameraChangedCallback {

    void onCameraCheckStart(BaseCamera camera, String checkRegion);

    void onCameraBatteryLow(BaseCamera camera);

    void onCameraBatteryUpdate(BaseCamera camera);

    void onCameraSensorModeChanged(BaseCamera camera);

    void onCameraStatusChanged(BaseCamera camera, BaseCamera.CameraStatus status, int changedFileCount);

    void onCameraAuthorizationStateChanged(BaseCamera camera, int state);

    void onCameraCaptureStatusChanged(BaseCamera camera, BaseCamera.CaptureType captureType);

    // 录像时可以拍照
    void readyToCaptureWhileRecording(BaseCamera camera);

    void onCameraLiveviewBeginRotate(BaseCamera camera);

    void onCameraExposureUpdate(BaseCamera camera, int exposureSeq);

    /**
     * The sync status arrives with an extra int code, and the interface puts no limit on its
     * range.
     */
    void onCameraSyncStatusChanged(BaseCamera camera, BaseCamera.CameraSyncStatus status, int code);

    /**
     * Space is given as long byte counts because an int would overflow beyond 2,147,483,647 bytes,
     * about 2 GiB, which storage cards easily exceed.
     */
    void onCameraStorageChanged(BaseCamera camera, long freeSpaceInBytes, long totalSpaceInBytes);

    /**
     * Upgrade, dark EIS and face detection events pass whole notification objects rather than
     * single values, so the listener gets the full payload.
     */
    void onCameraUpgradeStateChanged(BaseCamera camera, UpgradeState upgradeState);

    void onCameraPreviewStreamParamsChanged(BaseCamera camera, boolean enablePreviewStream);

    void onCameraTemperatureChanged(BaseCamera camera, int temperature);

    void onCameraDarkEisStatusChanged(BaseCamera camera, NotifyDarkEisStatus darkEisStatus);

    /**
     * Like the sync callback, this pairs the int state with a separate int code.
     */
    void onCameraSDCardStateChanged(BaseCamera camera, int state, int code);

    void onCameraChargeBoxVersionChanged(BaseCamera camera);

    void onCameraChargeBoxConnectedStateUpdate(BaseCamera camera);

    void onCameraDetectFaceChanged(BaseCamera camera, NotifyDetectFace detectFace);


    // FMG 系列相机
    // 回调运动模式变化
    void onFmgModeChanged(BaseCamera camera);

    // 回调避让状态变化
    void onFmgStallChanged(BaseCamera camera);

    // 回调偏航限制变化
    void onFmgLimitYawChanged(BaseCamera camera);

    // 回调俯仰限制变化
    void onFmgLimitPitchChanged(BaseCamera camera);

    // 回调告知不平衡状态
    void onFmgImbalanceChanged(BaseCamera camera);

    // 回调 HV 模式变化
    void onFmgHvModeChanged(BaseCamera camera);

    // 回调进入休眠模式状态
    void onFmgSleepChanged(BaseCamera camera);

    // 回调负载变化
    void onFmgPayloadChanged(BaseCamera camera);

    // 回调低温状态变化
    void onFmgLowTemperatureChanged(BaseCamera camera);
}
