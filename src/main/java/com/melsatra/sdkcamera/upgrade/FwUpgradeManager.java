/*
 * Runs at most one firmware upload at a time to the primary active camera through a single shared
 * instance. startUpgrade checks three things in order: that no upload is running, that a camera is
 * connected and that the battery is high enough. It reports -1000, -1001 or -1002 when a check
 * fails. Otherwise it starts a FirmwareUploadTask whose progress and outcome are re-posted to the
 * caller on the main thread. upgradeTask is the shared state: it is set from start until a
 * success, failure or cancel callback clears it, and isUpgrading and cancelUpgrade both read it.
 */
package com.melsatra.sdkcamera.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import app.firmware.upload.FirmwareUploadTask;

public class FwUpgradeManager {

    public static final CameraLogger logger = CameraLogger.getLogger(FwUpgradeManager.class);

    /**
     * Bound to the main looper, so every caller callback runs on the main thread whichever thread
     * the task reports from.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while an upload is in flight, and it is the only thing isUpgrading checks.
     */
    public FirmwareUploadTask upgradeTask = null;

    /**
     * Holder idiom: the single instance is created the first time getInstance touches this class.
     */
    public static class InstanceHolder {
        public static final FwUpgradeManager instance = new FwUpgradeManager();
    }

    public static FwUpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    public void cancelUpgrade() {
        // Copied to a local so the null check and both calls act on the same task even if a
        // terminal callback clears the field meanwhile.
        FirmwareUploadTask task = upgradeTask;
        if (task != null) {
            // The field is not cleared here; only the listener's terminal callbacks below reset
            // it.
            task.cancel(false);
            task.disconnect();
        }
    }

    public boolean isUpgrading() {
        return upgradeTask != null;
    }

    public void startUpgrade(String filePath, FwUpgradeListener callback) {
        if (isUpgrading()) {
            logger.d("startUpgrade, but already in upgrading");
            if (callback != null) {
                callback.onUpgradeFail(-1000, "already in upgrading");
            }
            return;
        }
        BaseCamera camera = CameraManager.getInstance().getPrimaryActiveCamera(false);
        if (camera == null) {
            logger.d("startUpgrade, but camera not connected");
            if (callback != null) {
                callback.onUpgradeFail(-1001, "camera not connected");
            }
            return;
        }
        // NANOS cameras and cameras of unknown type skip the battery check
        boolean nanoSGroup = false;
        if (CameraType.NANOS.type.equals(camera.getCameraType()) || TextUtils.isEmpty(camera.getCameraType())) {
            nanoSGroup = true;
        }
        // For other cameras, a level of 12 or below while not charging fails: 12 uncharged fails,
        // 13 passes, and 5 while charging passes.
        if (!nanoSGroup
                && camera.getBatteryLevel() <= 12 && !camera.isCharging()) {
            logger.d("startUpgrade, but camera low power");
            if (callback != null) {
                callback.onUpgradeFail(-1002, "camera low power");
            }
            return;
        }
        logger.d("startUpgrade");
        // The wrapping listener logs each event, forwards it through mainHandler and, on the three
        // terminal events, clears upgradeTask so a new upgrade can start.
        upgradeTask = new FirmwareUploadTask(camera, filePath, new FwUpgradeListener() {
            @Override
            public void onUpgradeProgress(double progress) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onUpgradeProgress(progress));
                }
            }

            @Override
            public void onUpgradeSuccess() {
                logger.d("onUpgradeSuccess");
                if (callback != null) {
                    mainHandler.post(callback::onUpgradeSuccess);
                }
                upgradeTask = null;
            }

            @Override
            public void onUpgradeFail(int error, String msg) {
                logger.d("onUpgradeFail, errorCode: " + error + ", message: " + msg);
                if (callback != null) {
                    mainHandler.post(() -> callback.onUpgradeFail(error, msg));
                }
                upgradeTask = null;
            }

            @Override
            public void onUpgradeCancel() {
                logger.d("onUpgradeCancel");
                if (callback != null) {
                    mainHandler.post(callback::onUpgradeCancel);
                }
                upgradeTask = null;
            }
        });
        // The task takes its camera and file path from the constructor, so no arguments are
        // passed.
        upgradeTask.execute(new String[0]);
    }


}
