/*
 * Handles the reply to a settings-parameters request during option sync, storing FmgSettingsParams
 * on the session and marking settings synced on code zero, then handing the caller's callback to
 * tryCompleteSync; a nonzero code sets ERROR instead.
 */
package app.camera.sync;

import app.camera.sync.error.CameraErrors;

import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;

/**
 * 设置参数获取回调
 */
public class SettingsParamsCallback implements ICameraController.FmgSettingsListener {

    public final FmgCameraController session;
    public final ICameraController.VoidResultListener callback;

    public SettingsParamsCallback(FmgCameraController session, ICameraController.VoidResultListener callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, FmgSettingsParams params) {
        // Replies that come while the status is anything but SYNCING_OPTIONS are dropped, so stale
        // params are never stored.
        if (this.session.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (code == 0) {
            // String concatenation prints null for a missing params object instead of throwing.
            FmgCameraController.LOGGER.sd("FmgGetSettingsParams: " + params);
            this.session.settingsParams = params;
            FmgCameraController.setSettingsSynced(this.session, true);
            this.session.tryCompleteSync(this.callback);
        } else {
            this.session.setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, CameraErrors.mapErrorCode(code));
        }
    }
}
