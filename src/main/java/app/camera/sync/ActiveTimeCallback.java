/*
 * Handles the camera's reply to an active-time request during option sync: a zero code stores the
 * value on the session, marks it synced and hands the caller's callback to tryCompleteSync, while
 * any other code sets the session to ERROR.
 */
package app.camera.sync;

import app.camera.sync.error.CameraErrors;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;

/**
 * 激活时间获取回调
 */
public class ActiveTimeCallback implements ICameraController.FmgLongValueListener {

    public final FmgCameraController session;
    public final ICameraController.VoidResultListener callback;

    public ActiveTimeCallback(FmgCameraController session, ICameraController.VoidResultListener callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, long activeTime) {
        // Late replies that arrive after the session has left SYNCING_OPTIONS are ignored, so they
        // cannot overwrite state.
        if (this.session.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (code == 0) {
            FmgCameraController.LOGGER.sd("FmgGetActiveTime: " + activeTime);
            this.session.activeTime = activeTime;
            FmgCameraController.setActiveTimeSynced(this.session, true);
            this.session.tryCompleteSync(this.callback);
        } else {
            this.session.setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, CameraErrors.mapErrorCode(code));
        }
    }
}
