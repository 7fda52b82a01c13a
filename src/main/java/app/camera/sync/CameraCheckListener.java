/*
 * Bridges check progress from CameraCheckDelegate to the controller: each started check is
 * reported to the controller's cameraChangedCallback, and completion of all checks fires the
 * caller's callback.
 */
package app.camera.sync;

import app.camera.sync.check.CameraCheckDelegate;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

public class CameraCheckListener implements CameraCheckDelegate.CheckListener {
    public final BaseCameraController controller;
    public final ICameraController.VoidResultListener callback;

    public CameraCheckListener(BaseCameraController controller, ICameraController.VoidResultListener callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onCheckStarted(ICameraCheck check) {
        if (this.controller.cameraChangedCallback != null) {
            // The check is identified only by its class's fully qualified name, not by the
            // instance.
            this.controller.cameraChangedCallback.onCameraCheckStart(this.controller.cameraIdentifier, check.getClass().getName());
        }
    }

    @Override
    public void onChecksFinished() {
        // Completion is ignored unless the controller is still CHECKING, so a finish after a
        // status change does not call back.
        if (this.controller.cameraSyncStatus != BaseCamera.CameraSyncStatus.CHECKING) {
            return;
        }
        if (this.callback != null) {
            this.callback.onResult();
        }
    }
}
