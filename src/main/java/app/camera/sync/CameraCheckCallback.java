/*
 * Relays progress from the camera check run to the controller. Each check start is reported to the
 * controller's camera-changed callback, if one is set, with the check's class name. The end of the
 * run closes the stage only while the controller is still in CHECKING status.
 */
package app.camera.sync;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.IBaseCameraChangedCallback;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

import app.camera.sync.check.CameraCheckDelegate.CheckListener;

/**
 * Listener reporting camera check progress back to the controller
 */
public class CameraCheckCallback implements CheckListener {
    public final ICameraController.StageEndCallback callback;
    public final FmgCameraController controller;

    public CameraCheckCallback(FmgCameraController controller, ICameraController.StageEndCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onCheckStarted(ICameraCheck currentCheck) {
        IBaseCameraChangedCallback baseCallback = controller.baseCameraChangedCallback;
        if (baseCallback != null) {
            baseCallback.onCameraCheckStart(controller.baseCamera, currentCheck.getClass().getName());
        }
    }

    @Override
    public void onChecksFinished() {
        // A finish that arrives after the status has moved on, for example to ERROR, is dropped,
        // so the stage callback never fires outside the checking stage.
        if (controller.syncStatus != BaseCamera.CameraSyncStatus.CHECKING) {
            return;
        }

        if (callback != null) {
            callback.onStageEnd();
        }
    }
}
