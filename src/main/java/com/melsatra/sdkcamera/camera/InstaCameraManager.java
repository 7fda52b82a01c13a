/*
 * A singleton through which the app opens, queries and drives the primary camera held by
 * CameraManager. openCamera builds a BaseCamera whose controller reports changes to
 * CameraEventRelay and whose capture status reaches a listener here. Every later call looks the
 * camera up again, so it acts on whichever camera is primary, or returns a default when there is
 * none. Results and capture events reach the app through posts to the main-thread handler.
 */
package com.melsatra.sdkcamera.camera;

import android.os.Handler;
import android.os.Looper;

import app.camera.config.CameraEventRelay;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's camera facade: opens and closes the camera (connect types 1 USB, 2 Wi-Fi, 3 BLE) through
 * CameraManager with CameraEventRelay as its callback, and hands the app's calls on to the primary
 * camera. Registered camera callbacks and the capture status listener are called on the main thread.
 */
public class InstaCameraManager {

    private static final InstaCameraManager INSTANCE = new InstaCameraManager();

    /**
     * Copy-on-write, so the relay can iterate while the app registers or unregisters;
     * registerCameraChangedCallback keeps each callback only once.
     */
    public final List<ICameraChangedCallback> cameraChangedCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every posted result runs on the UI thread whatever thread the
     * camera reports on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CameraEventRelay cameraEventRelay = new CameraEventRelay(this);
    public ICaptureStatusListener captureStatusListener;

    /** The camera's capture events, handed on to the app's capture status listener. */
    private final ICameraController.ICaptureStatusChangedListener captureStatusChangedListener =
            new ICameraController.ICaptureStatusChangedListener() {
                @Override
                public void onCaptureStatusChanged(BaseCamera.CaptureType captureType, BaseCamera.CaptureStatus captureStatus,
                                                   String[] urls, Integer errorStatus) {
                    // Read once into a local, so a listener replaced or cleared in the meantime
                    // can't change which one the posted lambdas call.
                    ICaptureStatusListener listener = captureStatusListener;
                    if (listener == null) {
                        return;
                    }
                    // Only WORKING and FINISH are passed on; other statuses, and the time, count,
                    // key-point and sub-status events below, are dropped.
                    if (captureStatus == BaseCamera.CaptureStatus.WORKING) {
                        handler.post(listener::onCaptureWorking);
                    } else if (captureStatus == BaseCamera.CaptureStatus.FINISH) {
                        handler.post(() -> listener.onCaptureFinish(urls));
                    }
                }

                @Override
                public void onCaptureTimeChanged(long captureTime) {
                }

                @Override
                public void onCaptureCountChanged(int captureCount) {
                }

                @Override
                public void onCaptureKeyTimePointDetailChanged(String keyTimePointDetail) {
                }

                @Override
                public void onCaptureSubStatusChanged(BaseCamera.CaptureSubStatus captureSubStatus, Integer nextDelayS) {
                }
            };

    public static InstaCameraManager getInstance() {
        return INSTANCE;
    }

    public void registerCameraChangedCallback(ICameraChangedCallback callback) {
        if (!cameraChangedCallbacks.contains(callback)) {
            cameraChangedCallbacks.add(callback);
        }
    }

    public void unregisterCameraChangedCallback(ICameraChangedCallback callback) {
        cameraChangedCallbacks.remove(callback);
    }

    private BaseCamera camera() {
        // Looked up on every call rather than cached, so closing or replacing the camera is seen
        // at once; it returns null when there is none, and every caller checks for that.
        return CameraManager.getInstance().getPrimaryActiveCamera(false);
    }

    /** Card state 0 counts as enabled, as CameraEventRelay reads it. */
    public boolean isSdCardEnabled() {
        BaseCamera camera = camera();
        // Any card state other than 0 counts as disabled, and so does having no camera.
        return camera != null && camera.sdCardState == 0;
    }

    public long getCameraStorageFreeSpace() {
        BaseCamera camera = camera();
        // With no camera, the storage, battery and charging getters return 0 or false rather than
        // failing.
        return camera != null ? camera.getStorageFreeSpace() : 0;
    }

    public long getCameraStorageTotalSpace() {
        BaseCamera camera = camera();
        return camera != null ? camera.getStorageTotalSpace() : 0;
    }

    public int getCameraCurrentBatteryLevel() {
        BaseCamera camera = camera();
        return camera != null ? camera.getBatteryLevel() : 0;
    }

    public boolean isCameraCharging() {
        BaseCamera camera = camera();
        return camera != null && camera.isCharging();
    }

    /** Opens a camera on connect type 1 (USB), 2 (Wi-Fi) or 3 (BLE); other values are ignored. */
    public void openCamera(int connectType) {
        // Valid values run from 1 to the number of ConnectType constants; with three constants, 0
        // and 4 are rejected, and 2 selects values()[1].
        if (connectType < 1 || connectType > BaseCamera.ConnectType.values().length) {
            return;
        }
        // Each open creates a new controller and a new camera; whether an earlier camera is
        // replaced is left to CameraManager.openCamera.
        BaseCameraController controller = new BaseCameraController();
        controller.cameraChangedCallback = cameraEventRelay;
        BaseCamera camera = new BaseCamera(BaseCamera.ConnectType.values()[connectType - 1], controller);
        // Set before openCamera, so capture events from the very start reach
        // captureStatusChangedListener.
        camera.captureStatusChangedListener = captureStatusChangedListener;
        CameraManager.getInstance().openCamera(camera);
    }

    public void closeCamera() {
        BaseCamera camera = camera();
        if (camera != null) {
            CameraManager.getInstance().destroyCamera(camera);
        }
    }

    /** 1 USB, 2 Wi-Fi, 3 BLE, or -1 when no camera is open. */
    public int getCameraConnectedType() {
        BaseCamera camera = camera();
        // The inverse of openCamera's mapping: ordinal 0 reports 1, so the constant order must
        // match the connect-type numbers.
        return camera != null ? camera.getConnectType().ordinal() + 1 : -1;
    }

    public int getCurrentCameraMode() {
        BaseCamera camera = camera();
        return camera != null ? camera.getCameraSensorMode() : -1;
    }

    public int getCurrentFocusSensor() {
        BaseCamera camera = camera();
        return camera != null ? camera.focusSensor : -1;
    }

    public void switchCameraMode(int cameraMode, int focusSensor, ICameraController.ResultCallback callback) {
        BaseCamera camera = camera();
        if (camera != null) {
            camera.switchCameraMode(cameraMode, focusSensor);
        }
        if (callback != null) {
            // The callback gets 0 once the mode switch has been requested, or -1 when there is no
            // camera; it is posted, so it always runs later on the main thread.
            int errorCode = camera != null ? 0 : -1;
            handler.post(() -> callback.onResult(errorCode));
        }
    }

    public String getCameraType() {
        BaseCamera camera = camera();
        return camera != null ? camera.getCameraType() : "";
    }

    public void startHDRRecord() {
        capture(true, BaseCamera.CaptureType.HDR_RECORD);
    }

    public void stopHDRRecord() {
        capture(false, BaseCamera.CaptureType.HDR_RECORD);
    }

    public void startTimeLapse() {
        capture(true, BaseCamera.CaptureType.TIMELAPSE);
    }

    public void stopTimeLapse() {
        capture(false, BaseCamera.CaptureType.TIMELAPSE);
    }

    /**
     * Shared by the HDR and time-lapse start and stop calls; with no camera it does nothing and
     * reports nothing.
     */
    private void capture(boolean start, BaseCamera.CaptureType type) {
        BaseCamera camera = camera();
        if (camera == null) {
            return;
        }
        if (start) {
            camera.startCapture(type);
        } else {
            camera.stopCapture(type);
        }
    }

    public void setTimeLapseInterval(int intervalMs) {
        BaseCamera camera = camera();
        if (camera != null) {
            camera.timelapseIntervalMs = intervalMs;
        }
    }

    /** Sets the video resolution of one record mode. */
    public void setResolutionToCamera(int recordMode, PreviewStreamResolution resolution) {
        BaseCamera camera = camera();
        if (camera != null) {
            // Keyed by record mode, so a second call for the same mode replaces the earlier value;
            // for example, STREAM_5760_2880_25FPS stores 5760×2880 at 25 fps.
            camera.videoResolutions.put(recordMode, new VideoResolution(resolution.width, resolution.height, resolution.fps));
        }
    }

    public void setCaptureStatusListener(ICaptureStatusListener listener) {
        // Holds one listener at a time; setting null stops capture events from reaching the app.
        captureStatusListener = listener;
    }
}
