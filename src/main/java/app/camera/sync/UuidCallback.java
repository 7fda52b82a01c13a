/*
 * Handles the camera's UUID reply during option sync: code zero stores the string on the session,
 * marks the UUID synced and hands the caller's callback to tryCompleteSync; any other code is
 * mapped and sets ERROR.
 */
package app.camera.sync;

import app.camera.sync.error.CameraErrors;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;

/**
 * UUID 获取回调
 */
public class UuidCallback implements ICameraController.FmgStringValueListener {

    public final FmgCameraController session;
    public final ICameraController.VoidResultListener callback;

    public UuidCallback(FmgCameraController session, ICameraController.VoidResultListener callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String uuid) {
        // Once the session has left SYNCING_OPTIONS, later replies change nothing.
        if (this.session.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (code == 0) {
            FmgCameraController.LOGGER.sd("FmgGetUUID: " + uuid);
            this.session.uuid = uuid;
            FmgCameraController.setUuidSynced(this.session, true);
            this.session.tryCompleteSync(this.callback);
        } else {
            // The caller's callback is not called on failure; only the session status reports it.
            this.session.setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, CameraErrors.mapErrorCode(code));
        }
    }
}
