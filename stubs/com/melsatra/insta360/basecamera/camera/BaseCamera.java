// Stand-in for the camera SDK's BaseCamera (one connected 360 camera device). The device is not
// rebuilt here: the camera keeps the state that the code reads (connect type, status, battery,
// storage, sensor mode, BLE wake-up, type, captures, resolutions) and hands an option fetch on to its
// device controller. It becomes READY when opened and IDLE when destroyed, telling the controller's
// callback; its HTTP server (standin.camera.CameraHttpServer) is at camera.host and camera.port.
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import java.util.HashMap;
import java.util.Map;

public class BaseCamera {

    public static final CameraLogger LOGGER = CameraLogger.getLogger(BaseCamera.class);

    public enum ConnectType { USB, WIFI, BLE }

    public enum CameraStatus { IDLE, READY, ERROR }

    /** In the order the controllers compare: IDLE first, READY before ERROR and CLOSING. */
    public enum CameraSyncStatus {
        IDLE, SYNCING_OPTIONS, SYNC_CAMERA_LANGUAGE, AUTHORIZATION, CHECKING, WAITING_CAMERA_READY, READY, ERROR, CLOSING
    }

    public enum CaptureType { IDLE, HDR_RECORD, TIMELAPSE }

    public enum CaptureStatus { IDLE, WORKING, FINISH }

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
    public String cameraType = "";
    public int focusSensor;
    public CaptureType captureType = CaptureType.IDLE;
    public int timelapseIntervalMs;
    /** The video resolution set for each record mode. */
    public final Map<Integer, VideoResolution> videoResolutions = new HashMap<>();
    public ICameraController.ICaptureStatusChangedListener captureStatusChangedListener;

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

    public String getCameraType() {
        return cameraType;
    }

    /** The scheme and host of the camera's HTTP server, up to the port's colon. */
    public String getCameraHost() {
        return "http://" + System.getProperty("camera.host", "192.168.42.1") + ":";
    }

    public int getPort() {
        return Integer.parseInt(System.getProperty("camera.port", "80"));
    }

    public String getFirmwareUploadPath() {
        return "/firmware";
    }

    /** The device connected (READY) or went away (IDLE); the callback gets the status it had before. */
    public void setCameraStatus(CameraStatus status, int errorCode) {
        CameraStatus old = cameraStatus;
        cameraStatus = status;
        if (controller.cameraChangedCallback != null) {
            controller.cameraChangedCallback.onCameraStatusChanged(this, old, errorCode);
        }
    }

    public void switchCameraMode(int sensorMode, int focusSensor) {
        controller.cameraSensorMode = sensorMode;
        this.focusSensor = focusSensor;
        if (controller.cameraChangedCallback != null) {
            controller.cameraChangedCallback.onCameraSensorModeChanged(this);
        }
    }

    public void startCapture(CaptureType type) {
        captureType = type;
        if (captureStatusChangedListener != null) {
            captureStatusChangedListener.onCaptureStatusChanged(type, CaptureStatus.WORKING, null, null);
        }
    }

    /** Ends a running capture of that type; no media is recorded here, so it reports no files. */
    public void stopCapture(CaptureType type) {
        if (captureType != type) {
            return;
        }
        captureType = CaptureType.IDLE;
        if (captureStatusChangedListener != null) {
            captureStatusChangedListener.onCaptureStatusChanged(type, CaptureStatus.FINISH, new String[0], null);
        }
    }
}
