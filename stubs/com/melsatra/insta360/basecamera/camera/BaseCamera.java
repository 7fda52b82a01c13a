// Stand-in for the camera SDK's BaseCamera (one connected 360 camera device). The device is not
// rebuilt here: the camera keeps the state that the code reads (connect type, status, battery,
// storage, sensor mode, BLE wake-up) and hands an option fetch on to its device controller.
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.log.CameraLogger;

public class BaseCamera {

    public static final CameraLogger LOGGER = CameraLogger.getLogger(BaseCamera.class);

    public enum ConnectType { USB, WIFI, BLE }

    public enum CameraStatus { IDLE, READY, ERROR }

    /** In the order the controllers compare: IDLE first, READY before ERROR and CLOSING. */
    public enum CameraSyncStatus {
        IDLE, SYNCING_OPTIONS, SYNC_CAMERA_LANGUAGE, AUTHORIZATION, CHECKING, WAITING_CAMERA_READY, READY, ERROR, CLOSING
    }

    public enum CaptureType { IDLE }

    public enum CaptureStatus { IDLE }

    public enum CaptureSubStatus { IDLE }

    public enum PreviewStatus { IDLE }

    public enum BleWakeupState { IDLE, WORKING }

    public interface IScanBleListener {
    }

    public interface CameraTypeCallback {
        void onFetched(int errorCode, String cameraType);
    }

    public interface BleWakeupListener {
        void onWakeupSuccess();

        void onWakeupError(int errorCode);
    }

    public BleWakeupState bleWakeupState = BleWakeupState.IDLE;
    public BleWakeupListener bleWakeupListener;

    public final ConnectType connectType;
    public final BaseCameraController controller;
    public CameraStatus cameraStatus = CameraStatus.IDLE;
    public int batteryLevel;
    public boolean charging;
    public long storageFreeSpace;
    public long storageTotalSpace;
    public int sdCardState;

    public BaseCamera(ConnectType connectType, BaseCameraController controller) {
        this.connectType = connectType;
        this.controller = controller;
        controller.cameraIdentifier = this;
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public CameraStatus getCameraStatus() {
        return cameraStatus;
    }

    public int getCameraSensorMode() {
        return controller.getCameraSensorMode();
    }

    public void fetchAllOptions(ICameraController.IFetchOptionsListener listener) {
        controller.fetchAllOptions(listener);
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean isCharging() {
        return charging;
    }

    public long getStorageFreeSpace() {
        return storageFreeSpace;
    }

    public long getStorageTotalSpace() {
        return storageTotalSpace;
    }
}
