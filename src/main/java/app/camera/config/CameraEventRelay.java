/*
 * Receives camera change events from the SDK and forwards a chosen subset to every
 * ICameraChangedCallback registered on the InstaCameraManager. Each forward is posted to the
 * manager's handler, so listeners run on that handler's thread rather than the thread that raised
 * the event. Status changes are relayed only when readiness flips, and only after the camera's
 * options are fetched again; the listener then also gets fresh SD card, storage and battery
 * values. Gimbal, exposure, temperature, upgrade and similar events are received and dropped.
 */
package app.camera.config;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.IBaseCameraChangedCallback;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.cameranotification.NotifyDetectFace;
import com.melsatra.onecamera.cameranotification.UpgradeState;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;

/**
 * 事件转发器
 */
public class CameraEventRelay implements IBaseCameraChangedCallback {

    /**
     * Source of the callback list, the handler and the storage and battery getters used when
     * dispatching; every forward reads them through this one manager.
     */
    public final InstaCameraManager cameraManager;

    public CameraEventRelay(InstaCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onFmgPayloadChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgModeChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgLimitYawChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgLimitPitchChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgStallChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgImbalanceChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgLowTemperatureChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgSleepChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onFmgHvModeChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onCameraPreviewStreamParamsChanged(BaseCamera baseCamera,
                                                   boolean enablePreviewStream) {
        for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
            // One task is posted per callback, so each listener gets its own handler message and
            // the order of registration is kept.
            cameraManager.handler.post(() -> callback.onCameraPreviewStreamParamsChanged(baseCamera, enablePreviewStream));
        }
    }

    @Override
    public void onCameraSDCardStateChanged(BaseCamera baseCamera, int oldState, int newState) {
        // A state of 0 is taken as the card being usable; every other code counts as unusable.
        boolean enableOld = oldState == 0;
        boolean enableNew = newState == 0;
        // XOR sends an event only when usability flips. For example, old 0 and new 3 gives true ^
        // false, so listeners receive false, while old 2 and new 5 gives false ^ false and nothing
        // is sent.
        if (enableOld ^ enableNew) {
            for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
                // Copied into a local so the lambda captures a plain value.
                boolean enable = enableNew;
                cameraManager.handler.post(() -> callback.onCameraSDCardStateChanged(enable));
            }
        }
    }

    @Override
    public void onCameraSensorModeChanged(BaseCamera baseCamera) {
        for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
            // The sensor mode is read when the posted task runs on the handler, not when the event
            // arrives.
            cameraManager.handler.post(() -> callback.onCameraSensorModeChanged(baseCamera.getCameraSensorMode()));
        }
    }

    @Override
    public void onCameraSyncStatusChanged(BaseCamera baseCamera,
                                          BaseCamera.CameraSyncStatus cameraSyncStatus, int code) {
    }

    @Override
    public void onCameraStatusChanged(BaseCamera baseCamera, BaseCamera.CameraStatus newState, int errorCode) {
        // The status passed in is compared with the camera's current status. For example, a passed
        // READY with a current non-READY status gives true ^ false, so ready is false.
        boolean readyOld = newState == BaseCamera.CameraStatus.READY;
        boolean readyNew = baseCamera.getCameraStatus() == BaseCamera.CameraStatus.READY;
        if (readyOld ^ readyNew) {
            boolean ready = readyNew;
            //就绪状态发生变化时刷新一下
            baseCamera.fetchAllOptions(new ICameraController.IFetchOptionsListener() {

                @Override
                public void onFetchOptionsResult(int errCode) {
                    // Listeners are notified whatever errCode the fetch returned.
                    for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
                        cameraManager.handler.post(() -> dispatchStatus(callback, ready));
                    }
                }

                // Sends the status first; when the camera became ready it also sends SD card
                // state, storage and battery, read from the manager at the moment the task runs.
                private void dispatchStatus(ICameraChangedCallback callback, boolean ready) {
                    callback.onCameraStatusChanged(ready);
                    if (ready) {
                        callback.onCameraSDCardStateChanged(cameraManager.isSdCardEnabled());
                        callback.onCameraStorageChanged(cameraManager.getCameraStorageFreeSpace(), cameraManager.getCameraStorageTotalSpace());
                        callback.onCameraBatteryUpdate(cameraManager.getCameraCurrentBatteryLevel(), cameraManager.isCameraCharging());
                    }
                }
            });
        }
        // Checked on its own, apart from the readiness test, so an ERROR status always reaches
        // listeners with the given error code, whether or not readiness changed.
        if (baseCamera.getCameraStatus() == BaseCamera.CameraStatus.ERROR) {
            for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
                cameraManager.handler.post(() -> callback.onCameraConnectError(errorCode));
            }
        }
    }

    @Override
    public void onCameraExposureUpdate(BaseCamera baseCamera, int exposureSeq) {

    }

    @Override
    public void onCameraBatteryUpdate(BaseCamera baseCamera) {
        for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
            // Level and charging flag are read from the camera when the task runs, so a fast
            // series of updates can deliver the latest values more than once.
            cameraManager.handler.post(() -> callback.onCameraBatteryUpdate(baseCamera.getBatteryLevel(), baseCamera.isCharging()));
        }
    }

    @Override
    public void onCameraBatteryLow(BaseCamera baseCamera) {
        for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
            cameraManager.handler.post(callback::onCameraBatteryLow);
        }
    }

    @Override
    public void onCameraStorageChanged(BaseCamera baseCamera, long freeSpace, long totalSpace) {
        for (ICameraChangedCallback callback : cameraManager.cameraChangedCallbacks) {
            // The freeSpace and totalSpace arguments are not forwarded; the task reads the
            // camera's own getters when it runs on the handler.
            cameraManager.handler.post(() -> callback.onCameraStorageChanged(baseCamera.getStorageFreeSpace(), baseCamera.getStorageTotalSpace()));
        }
    }

    @Override
    public void onCameraTemperatureChanged(BaseCamera baseCamera, int temperature) {

    }

    @Override
    public void onCameraAuthorizationStateChanged(BaseCamera baseCamera,
                                                  int state) {

    }

    @Override
    public void onCameraCheckStart(BaseCamera baseCamera, String checkRegion) {

    }

    @Override
    public void onCameraUpgradeStateChanged(BaseCamera baseCamera,
                                            UpgradeState upgradeState) {

    }

    @Override
    public void onCameraDarkEisStatusChanged(BaseCamera baseCamera,
                                             NotifyDarkEisStatus notifyDarkEisStatus) {

    }

    @Override
    public void onCameraDetectFaceChanged(BaseCamera baseCamera,
                                          NotifyDetectFace notifyDetectFace) {

    }

    @Override
    public void readyToCaptureWhileRecording(BaseCamera baseCamera) {

    }

    @Override
    public void onCameraLiveviewBeginRotate(BaseCamera baseCamera) {

    }

    @Override
    public void onCameraChargeBoxConnectedStateUpdate(BaseCamera baseCamera) {

    }

    @Override
    public void onCameraChargeBoxVersionChanged(BaseCamera baseCamera) {

    }

    @Override
    public void onCameraCaptureStatusChanged(BaseCamera baseCamera,
                                             BaseCamera.CaptureType captureType) {

    }

}
