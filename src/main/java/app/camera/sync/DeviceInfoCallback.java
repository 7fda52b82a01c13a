/*
 * Handles the reply to a device-info request during option sync: on code zero it stores the
 * CameraInfo on the session, marks device info synced and hands the caller's callback to
 * tryCompleteSync; any other code sets ERROR with the mapped error.
 */
package app.camera.sync;

import app.camera.sync.error.CameraErrors;
import app.camera.sync.info.CameraInfo;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;

/**
 * 设备信息获取回调
 */
public class DeviceInfoCallback implements ICameraController.FmgSeqListener {

    public final FmgCameraController session;
    public final ICameraController.VoidResultListener callback;

    public DeviceInfoCallback(FmgCameraController session,
                              ICameraController.VoidResultListener callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, CameraInfo info) {
        // Replies that arrive once the session is no longer SYNCING_OPTIONS are discarded.
        if (this.session.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
            return;
        }
        if (code == 0) {
            FmgCameraController.LOGGER.sd("FmgGetDeviceInfo: " + info.toString());
            this.session.cameraInfo = info;
            FmgCameraController.setDeviceInfoSynced(this.session, true);
            this.session.tryCompleteSync(this.callback);
        } else {
            // The caller's callback is not called on this path.
            this.session.setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, CameraErrors.mapErrorCode(code));
        }
    }
}
