/*
 * Handles the reply to the vertical trim degree query during option sync. A zero error code stores
 * the degree, marks trim as synced and lets the controller try to finish the sync. Any other code
 * moves the controller to ERROR with the mapped error code.
 */
package app.camera.sync;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;

import app.camera.sync.error.CameraErrors;

/**
 * Callback to handle the FmgGetVerticalTrimDegree response
 */
public class VerticalTrimCallback implements ICameraController.VerticalTrimListener {
    public final ICameraController.StageEndCallback callback;
    public final FmgCameraController controller;

    public VerticalTrimCallback(FmgCameraController controller, ICameraController.StageEndCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onVerticalTrim(int errorCode, float trimDegree) {
        // Replies that arrive after the controller has left SYNCING_OPTIONS are ignored, so a late
        // answer cannot change the stored trim or the sync status.
        if (controller.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }

        if (errorCode == 0) {
            FmgCameraController.LOGGER.sd("FmgGetVerticalTrimDegree: " + trimDegree);
            controller.verticalTrimDegree = trimDegree;
            FmgCameraController.setTrimSynced(controller, true);
            controller.tryCompleteSync(callback);
        } else {
            controller.setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, CameraErrors.mapErrorCode(errorCode));
        }
    }
}
