/*
 * Adapts a gimbal-type device, reached through the instaCamera field, to the ICameraController
 * sync lifecycle and command set. Commands to the device return a long request ID. The listener
 * for a command is stored in requestCallbacks under that ID, and onCameraInfoNotify later finds it
 * by message ID and request ID; one-shot replies remove the entry. Sync runs in order: startSync
 * issues five queries and waits for all five flags plus the first device status. tryCompleteSync
 * then runs startSyncLanguageAndAuth, whose camera checks end in markCameraReady and the READY
 * status. destroy reports -14014 to the pending listeners of the listed types, empties the map and
 * returns the status to IDLE.
 */
package app.camera.sync;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.camera.InstaCamera;
import com.melsatra.fmg.response.FmgGetActiveTimeResp;
import com.melsatra.fmg.response.FmgGetAnalyticsDataResp;
import com.melsatra.fmg.response.FmgGetDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetEtsResp;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.FmgGetSettingsResp;
import com.melsatra.fmg.response.FmgGetUUIDResp;
import com.melsatra.fmg.response.FmgGetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgOTACancelResp;
import com.melsatra.fmg.response.FmgOTACompleteResp;
import com.melsatra.fmg.response.FmgOTAProgressChangedResp;
import com.melsatra.fmg.response.FmgSetActiveTimeResp;
import com.melsatra.fmg.response.FmgSetAngleSeqResp;
import com.melsatra.fmg.response.FmgSetEtsResp;
import com.melsatra.fmg.response.FmgSetResetSettingsResp;
import com.melsatra.fmg.response.FmgSetRunControlResp;
import com.melsatra.fmg.response.FmgSetSettingsResp;
import com.melsatra.fmg.response.FmgSetTimeElapseResp;
import com.melsatra.fmg.response.FmgSetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgZoomScaleResp;
import com.melsatra.fmg.response.model.FmgAnalyticsParams;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgCalibrateState;
import com.melsatra.fmg.response.model.FmgDeviceStatus;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgResetSettingsParams;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.BaseCamera.CameraTypeCallback;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;
import com.melsatra.insta360.basecamera.camera.IBaseCameraChangedCallback;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.cameraresponse.AsyncReqResult;

import app.camera.sync.check.CameraCheckDelegate;
import app.camera.sync.info.CameraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fixed overrides further down report the device as BLE-only and capture-by-user, with a version
 * length of 4. fetchCameraType always answers with the FMG camera type.
 */
public final class FmgCameraController implements ICameraController {

    /**
     * One static logger is shared by all instances. It is used for status transitions, dropped
     * calls and failed optimistic settings.
     */
    public static final CameraLogger LOGGER = CameraLogger.getLogger(FmgCameraController.class);

    public InstaCamera instaCamera;
    public BaseCamera baseCamera;
    public BaseCamera.ConnectType connectType;
    public BaseCamera.CameraSyncStatus syncStatus;
    /**
     * setSyncStatus copies the previous syncStatus here before overwriting it, so the listener
     * always receives both the new and the old value.
     */
    public BaseCamera.CameraSyncStatus lastSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    /**
     * Set through setCheckActivationList and passed unchanged to each new CameraCheckDelegate. It
     * is null if that setter was never called.
     */
    public List<ICameraCheck> checkList;
    public SyncStatusChangeListener syncStatusChangeListener;
    /**
     * When true, startCameraCheck still moves the status to CHECKING but creates no delegate.
     * unfreeze relies on that CHECKING status to know that a check run has to be restarted.
     */
    public boolean frozen;
    /**
     * Non-null only between startCameraCheck and the next cancelCameraCheck. Cancelling clears the
     * delegate's running flag and drops the reference, so a later continueCameraCheck has nothing
     * to resume.
     */
    public CameraCheckDelegate cameraCheckDelegate;
    /**
     * Maps request IDs returned by instaCamera to the listener that will receive the reply. Most
     * reply cases remove the entry. OTA progress and angle-sequence messages only read it, so
     * later messages for the same request still find it. destroy drains whatever is left.
     */
    public final HashMap<Long, ICameraController.Callback2> requestCallbacks = new HashMap<>();
    /**
     * Bound to the main looper. In this class it only carries the sync timeout, which destroy
     * removes together with anything else posted to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Sync state tracking
    public boolean deviceInfoSynced = false;
    /**
     * startSettingsSync resets these five flags and syncReady to false. tryCompleteSync runs the
     * stage callback only when all six are true.
     */
    public boolean activeTimeSynced = false;
    public boolean uuidSynced = false;
    public boolean settingsSynced = false;
    public boolean trimSynced = false;
    /**
     * Set when the first device status (message 2000) arrives while the status is SYNCING_OPTIONS.
     * It is the sixth condition that tryCompleteSync checks.
     */
    public boolean syncReady = false;

    // Internal data (cached or computed)
    public CameraInfo cameraInfo;
    /**
     * Latest device status from message 2000; null until the first one after startSettingsSync.
     * Status getters fall back to a default while it is null: false for most flags, 0 for battery,
     * true for imbalance.
     */
    public FmgDeviceStatus deviceStatus;
    /**
     * Starts at -1 and is reset to -1 by each startSettingsSync. setActiveTime writes it before
     * the device confirms and restores the old value if the reply carries an error.
     */
    public long activeTime = -1;
    /**
     * Starts empty and is reset to empty by each startSettingsSync; getUUID returns it as it
     * stands.
     */
    public String uuid = "";
    /**
     * Cache of the device settings. The setter methods change it before sending and roll it back
     * on failure. Message 2000 writes ptzMode and ptzHvMode into it, and a successful reset
     * (message 1020) replaces it. Most setters do nothing while it is null.
     */
    public FmgSettingsParams settingsParams;
    /**
     * Reset to 0 at the start of each sync. Updated optimistically by setFmgVerticalTrimDegree and
     * replaced by a successful settings reset.
     */
    public float verticalTrimDegree;

    /**
     * Receives the change notifications raised from message 2000, but only while the status is
     * READY. Every call is guarded, so leaving it null just silences them.
     */
    public IBaseCameraChangedCallback baseCameraChangedCallback;
    /**
     * Passes through WAITING_CAMERA_READY on the way to READY, so the listener sees both
     * transitions with error 0. startCameraCheck hands this method to CameraCheckCallback as the
     * final step of a check run.
     */
    private void markCameraReady() {
        setSyncStatus(BaseCamera.CameraSyncStatus.WAITING_CAMERA_READY, 0);
        setSyncStatus(BaseCamera.CameraSyncStatus.READY, 0);
    }

    /**
     * At most one gyro calibration is tracked at a time. calibrateGyro stores a callback only when
     * this is null. The field is cleared on a start failure (1010), when progress reaches 100
     * (1011), or in destroy, and each of these first delivers a final result.
     */
    public ICameraController.ICalibrateGyroCallback calibrateGyroCallback;
    /**
     * Set by setFmgAngle, possibly to null. Message 2010 with a state other than the in-progress
     * one calls onFinished on it once and clears it.
     */
    public FmgAngleSetListener angleCallback;
    /**
     * add and remove lock on this list. Dispatch in onCameraInfoNotify iterates over a copy, so a
     * listener may remove itself while it is being called.
     */
    public final List<FmgButtonClickListener> buttonClickListeners;
    /**
     * Request ID of the angle sequence in flight, or -1 when none is in flight. Message 2010 uses
     * it to find the FmgRecModeListener for index updates and completion.
     */
    public long angleSeqId;
    /**
     * Holds the stage callback from startSettingsSync, so that the device-status branch of
     * onCameraInfoNotify can call tryCompleteSync with the same continuation as the query
     * callbacks.
     */
    public VoidResultListener settingsSyncCallback;

    /**
     * syncTimeoutRunnable is a final field built from an instance method reference, so it must be
     * assigned here rather than at its declaration further down.
     */
    public FmgCameraController() {
        this.syncStatus = BaseCamera.CameraSyncStatus.IDLE;

        this.buttonClickListeners = new ArrayList<>();
        this.angleSeqId = -1;
        // A single Runnable instance is kept so that removeCallbacks in tryCompleteSync matches
        // the exact object that postDelayed scheduled.
        syncTimeoutRunnable = this::onSyncTimeout;
    }

    /**
     * Each of these static setters stores the flag on the given controller and returns the same
     * value, so a caller can set a flag and test it in one expression.
     */
    public static boolean setSettingsSynced(FmgCameraController controller, boolean synced) {
        controller.settingsSynced = synced;
        return synced;
    }

    public static boolean setTrimSynced(FmgCameraController controller, boolean synced) {
        controller.trimSynced = synced;
        return synced;
    }

    public static boolean setDeviceInfoSynced(FmgCameraController controller, boolean synced) {
        controller.deviceInfoSynced = synced;
        return synced;
    }

    public static boolean setActiveTimeSynced(FmgCameraController controller, boolean synced) {
        controller.activeTimeSynced = synced;
        return synced;
    }

    public static boolean setUuidSynced(FmgCameraController controller, boolean synced) {
        controller.uuidSynced = synced;
        return synced;
    }

    @Override
    public void init() {

    }

    /**
     * The callback is cast without a check, so it must be a CameraTypeCallback. The answer is
     * synchronous, with error 0 and the FMG type.
     */
    @Override
    public void fetchCameraType(ICameraController.FetchCallback callback) {
        ((CameraTypeCallback) callback).onFetched(0, CameraType.FMG.type);
    }

    /**
     * The final step is captured before any state changes. The old check run is cancelled first,
     * so two delegates never run at the same time.
     */
    public void startCameraCheck() {
        ICameraController.VoidResultListener finalRunnable = this::markCameraReady;
        cancelCameraCheck();
        // CHECKING is set even when frozen, so that unfreeze can see the check still has to run
        // and call this method again.
        setSyncStatus(BaseCamera.CameraSyncStatus.CHECKING, 0);
        if (this.frozen) {
            LOGGER.sd("startCameraCheckInner, but camera is frozen");
            return;
        }
        // A new delegate is built for each run, over the current baseCamera and checkList.
        // CameraCheckCallback receives markCameraReady to run when the checks succeed.
        cameraCheckDelegate = new CameraCheckDelegate(baseCamera, checkList, new CameraCheckCallback(this, finalRunnable));
        cameraCheckDelegate.startChecks();
    }

    /**
     * Stops the current check run by clearing its running flag and dropping the reference. Calling
     * it with no delegate does nothing.
     */
    public final void cancelCameraCheck() {
        if (cameraCheckDelegate != null) {
            if (cameraCheckDelegate.running.get()) {
                cameraCheckDelegate.running.set(false);
            }
            cameraCheckDelegate = null;
        }
    }

    @Override
    public void continueCameraCheck() {
        // Resuming only makes sense while checks are active. In any other status the call is
        // logged and ignored, even if a stale delegate exists.
        if (syncStatus != BaseCamera.CameraSyncStatus.CHECKING) {
            LOGGER.sd("continueCameraCheck, but status not match, syncStatus: " + syncStatus);
            return;
        }
        if (cameraCheckDelegate != null) {
            cameraCheckDelegate.continueCurrentCheck();
        }else{
            LOGGER.sd("continueCameraCheck, but CameraCheckDelegate is null");
        }
    }

    /**
     * Freezing twice has no extra effect. The first call cancels the running check but leaves the
     * status at CHECKING, so unfreeze can restart it.
     */
    @Override
    public void freeze() {
        if (!frozen) {
            frozen = true;
            cancelCameraCheck();
        }
    }

    @Override
    public void unfreeze() {
        // Only a real transition out of frozen restarts checks, and only when the status is still
        // CHECKING. The restart builds a new delegate instead of resuming the old one.
        if (frozen) {
            frozen = false;
            if (this.syncStatus == BaseCamera.CameraSyncStatus.CHECKING) {
                startCameraCheck();
            }
        }
    }

    /**
     * No check is made that the status actually changed, so the listener is called even for a
     * transition to the same value. The only nonzero errorCode passed here comes from the sync
     * timeout.
     */
    public final void setSyncStatus(BaseCamera.CameraSyncStatus newStatus, int errorCode) {
        LOGGER.sd("changeCameraSyncStatus, newCameraSyncStatus: [" + newStatus + "], oldCameraSyncStatus: [" + syncStatus + "], connectType: [" + connectType + "]");
        this.lastSyncStatus = syncStatus;
        this.syncStatus = newStatus;
        if (syncStatusChangeListener != null) {
            syncStatusChangeListener.onSyncStatusChanged(syncStatus, lastSyncStatus, errorCode);
        }
    }

    @Override
    public void changeCameraSyncStatus(BaseCamera.CameraSyncStatus status) {
        setSyncStatus(status, 0);
    }

    @Override
    public BaseCamera.CameraSyncStatus getCurCameraSyncStatus() {
        return syncStatus;
    }

    @Override
    public BaseCamera.CameraSyncStatus getLastCameraSyncStatus() {
        return lastSyncStatus;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public void setSyncStatusChangeListener(SyncStatusChangeListener listener) {
        this.syncStatusChangeListener = listener;
    }

    @Override
    public void setBaseCamera(BaseCamera baseCamera) {
        this.baseCamera = baseCamera;
    }

    @Override
    public void setInstaCamera(InstaCamera instaCamera) {
        this.instaCamera = instaCamera;
    }

    /**
     * Tears down one connection session. The guard makes a repeated call, or a call before any
     * sync, a logged no-op.
     */
    @Override
    public void destroy() {
        LOGGER.sd("destroy");
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE ||
                syncStatus == BaseCamera.CameraSyncStatus.CLOSING) {
            LOGGER.sd("destroy, but syncStatus has already been " + syncStatus);
            return;
        }
        // CLOSING is set first. From then on onCameraInfoNotify drops every incoming message, so
        // no reply can reach a listener while the map is being drained.
        setSyncStatus(BaseCamera.CameraSyncStatus.CLOSING, 0);
        this.frozen = false;
        cancelCameraCheck();
        // Cancels the pending sync timeout, if any, so it cannot fire after teardown.
        mainHandler.removeCallbacksAndMessages(null);
        angleSeqId = -1;
        angleCallback = null;
        buttonClickListeners.clear();
        // The calibration callback is kept outside requestCallbacks, so it is failed and cleared
        // on its own path.
        if (calibrateGyroCallback != null) {
            calibrateGyroCallback.onCalibrateGyroResult(-14014);
            calibrateGyroCallback = null;
        }
        // The values are copied before iterating, so a listener that touches requestCallbacks from
        // inside its callback cannot disturb the loop. The checks are independent ifs, not
        // else-ifs: a listener that implements several of these interfaces is called once per
        // matching type, each time with -14014.
        if (requestCallbacks.values().size() > 0) {
            List<Callback2> callbacks = new ArrayList<>(requestCallbacks.values());
            for (Callback2 callback : callbacks) {
                if (callback instanceof FmgUpgradeListener) {
                    ((FmgUpgradeListener) callback).onComplete(-14014);
                }
                if (callback instanceof FmgSeqListener) {
                    ((FmgSeqListener) callback).onResult(-14014, null);
                }
                if (callback instanceof FmgLongValueListener) {
                    ((FmgLongValueListener) callback).onResult(-14014, -1L);
                }
                if (callback instanceof FmgHandDragListener) {
                    ((FmgHandDragListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgStringValueListener) {
                    ((FmgStringValueListener) callback).onResult(-14014, null);
                }
                if (callback instanceof FmgSettingsListener) {
                    ((FmgSettingsListener) callback).onResult(-14014, null);
                }
                if (callback instanceof FmgRotationListener) {
                    ((FmgRotationListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgFloatValueListener) {
                    ((FmgFloatValueListener) callback).onResult(-14014, 0.0F);
                }
                if (callback instanceof FmgCaptureModeListener) {
                    ((FmgCaptureModeListener) callback).onResult(-14014);
                }
                if (callback instanceof ICalibrateGyroCallback) {
                    ((ICalibrateGyroCallback) callback).onCalibrateGyroResult(-14014);
                }
                if (callback instanceof FmgAnalyticsListener) {
                    ((FmgAnalyticsListener) callback).onResult(-14014, null);
                }
                if (callback instanceof FmgTrackModeListener) {
                    ((FmgTrackModeListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgTrackSensitivityListener) {
                    ((FmgTrackSensitivityListener) callback).onResult(-14014, null);
                }
                if (callback instanceof FmgAngleSetListener) {
                    ((FmgAngleSetListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgSpeedSetListener) {
                    ((FmgSpeedSetListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgIdleListener) {
                    ((FmgIdleListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgAngleQueryListener) {
                    ((FmgAngleQueryListener) callback).onResult(-14014, null);
                }
                if (callback instanceof FmgSpeedQueryListener) {
                    ((FmgSpeedQueryListener) callback).onResult(-14014, null);
                }
                if (callback instanceof FmgTimeElapseListener) {
                    ((FmgTimeElapseListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgDefaultSettingsListener) {
                    ((FmgDefaultSettingsListener) callback).onResult(-14014);
                }
                if (callback instanceof FmgRecModeListener) {
                    ((FmgRecModeListener) callback).onResult(-14014);
                }
            }
        }
        // The map is emptied only after every listener has been notified, so request IDs issued
        // before this point can no longer resolve.
        requestCallbacks.clear();
        // IDLE comes last. Almost every command method returns early on IDLE; startFmgUpgrade and
        // cancelFmgUpgrade have no such check.
        setSyncStatus(BaseCamera.CameraSyncStatus.IDLE, 0);
    }

    @Override
    public void setConnectType(BaseCamera.ConnectType connectType) {
        this.connectType = connectType;
    }

    @Override
    public void setCheckActivationList(List<ICameraCheck> checkList) {
        this.checkList = checkList;
    }

    @Override
    public void setBaseCameraChangedCallback(IBaseCameraChangedCallback callback) {
        this.baseCameraChangedCallback = callback;
    }

    @Override
    public boolean isCaptureByUser() {
        return true;
    }

    @Override
    public int getVersionValidLength() {
        return 4;
    }

    @Override
    public boolean onlySupportBleConnect() {
        return true;
    }

    /**
     * The SSID is the Wi-Fi prefix looked up for getCameraType(), then getCameraName(), then the
     * fixed ".OSC" suffix. Before sync, cameraInfo is null, so getCameraType() is empty and the
     * prefix lookup gets an empty type. The password is always empty.
     */
    @Override
    public WifiInfo getWifiInfo() {
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid(CameraWifiPrefix.getCameraWifiPrefixByCameraType(getCameraType()).prefix + getCameraName() + ".OSC");
        wifiInfo.setPwd("");
        return wifiInfo;
    }

    // ========== Camera Info Getters ==========

    @Override
    public String getCameraType() {
        // cameraInfo is reset to null by startSettingsSync and is not assigned anywhere in this
        // class, so these getters return empty strings unless other code sets the field.
        return cameraInfo != null ? cameraInfo.cameraType : "";
    }

    @Override
    public String getFWVersion() {
        return cameraInfo != null ? cameraInfo.fwVersion : "";
    }

    @Override
    public String getSerial() {
        return cameraInfo != null ? cameraInfo.serial : "";
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public int getBatteryLevel() {
        // Returns 0 for battery and false for the other flags until the first device status
        // arrives, and again after each startSettingsSync clears deviceStatus.
        return deviceStatus != null ? deviceStatus.batteryLevel : 0;
    }

    @Override
    public boolean isCharging() {
        return deviceStatus != null ? deviceStatus.isCharging : false;
    }

    @Override
    public boolean isHighTemperature() {
        return deviceStatus != null ? deviceStatus.isOverTemp : false;
    }

    @Override
    public boolean isLowTemperature() {
        return deviceStatus != null ? deviceStatus.isLowTemp : false;
    }

    // ========== Data Callback Interface Methods ==========

    @Override
    public void onCameraInfoNotify(int msgID, int errCode, Object response) {
        // Every device message and reply passes through here. In CLOSING or IDLE everything is
        // dropped, including replies whose listeners are still in requestCallbacks.
        if (syncStatus == BaseCamera.CameraSyncStatus.CLOSING || syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        LOGGER.sd("onCameraInfoNotify, type: " + msgID + ", error: " + errCode + ", obj: " + response);
        // In most cases the response is cast to the type for that message, the listener is removed
        // by requestID, and it is called only if it implements the expected interface. A listener
        // of another type is removed without being called.
        switch (msgID) {
            case 1001: {
                final FmgOTAProgressChangedResp resp = (FmgOTAProgressChangedResp) response;
                // OTA progress uses get instead of remove, so the same listener keeps receiving
                // progress and later the completion. The fraction is scaled and truncated: a
                // percent of 0.456 gives 45.6 and is reported as 45.
                ICameraController.Callback2 listener = requestCallbacks.get(resp.requestID);
                if (listener instanceof FmgUpgradeListener) {
                    ((FmgUpgradeListener) listener).onProgress((int) (resp.percent * 100.0F));
                }
                break;
            }
            case 1000: {
                final FmgOTACompleteResp resp = (FmgOTACompleteResp) response;
                // Completion removes the listener, so progress messages after it find nothing.
                ICameraController.Callback2 listener = requestCallbacks.remove(resp.requestID);
                if (listener instanceof FmgUpgradeListener) {
                    ((FmgUpgradeListener) listener).onComplete(resp.errorCode);
                }
                break;
            }
            case 1002: {
                // A cancel confirmation only drops the listener. No upgrade listener is told about
                // the cancel here.
                final FmgOTACancelResp resp = (FmgOTACancelResp) response;
                requestCallbacks.remove(resp.requestID);
                break;
            }
            case 1003: {
                final FmgGetDeviceInfoResp deviceInfoResp = (FmgGetDeviceInfoResp) response;
                ICameraController.Callback2 deviceInfoListener = requestCallbacks.remove(deviceInfoResp.requestID);
                // The CameraInfo is built and handed over even when errCode is nonzero, so the
                // listener must check the code. The local variable shadows the field, which this
                // case leaves unchanged.
                if (deviceInfoListener instanceof FmgSeqListener) {
                    CameraInfo cameraInfo = new CameraInfo();
                    cameraInfo.cameraType = deviceInfoResp.cameraType;
                    cameraInfo.serial = deviceInfoResp.serial;
                    cameraInfo.fwVersion = deviceInfoResp.fwVersion;
                    ((FmgSeqListener) deviceInfoListener).onResult(errCode, cameraInfo);
                }
                break;
            }
            case 1004: {
                final FmgSetActiveTimeResp setActiveTimeResp = (FmgSetActiveTimeResp) response;
                ICameraController.Callback2 setActiveTimeListener = requestCallbacks.remove(setActiveTimeResp.requestID);
                // Replies to setActiveTime arrive here. Its anonymous FmgHandDragListener restores
                // the previous activeTime on a nonzero code.
                if (setActiveTimeListener instanceof FmgHandDragListener) {
                    ((FmgHandDragListener) setActiveTimeListener).onResult(errCode);
                }
                break;
            }
            case 1005: {
                final FmgGetActiveTimeResp activeTimeResp = (FmgGetActiveTimeResp) response;
                ICameraController.Callback2 getActiveTimeListener = requestCallbacks.remove(activeTimeResp.requestID);
                // The active time from the device goes only to the listener, for example the
                // sync-stage ActiveTimeCallback. This case does not write the activeTime field.
                if (getActiveTimeListener instanceof FmgLongValueListener) {
                    ((FmgLongValueListener) getActiveTimeListener).onResult(errCode, activeTimeResp.activeTime);
                }
                break;
            }
            case 1006: {
                final FmgGetSettingsResp getSettingsResp = (FmgGetSettingsResp) response;
                ICameraController.Callback2 getAllSettingsListener = requestCallbacks.remove(getSettingsResp.requestID);
                if (getAllSettingsListener instanceof FmgSettingsListener) {
                    ((FmgSettingsListener) getAllSettingsListener).onResult(errCode, getSettingsResp.settingsParams);
                }
                break;
            }
            case 1007: {
                final FmgSetSettingsResp setSettingsResp = (FmgSetSettingsResp) response;
                ICameraController.Callback2 setSettingsListener = requestCallbacks.remove(setSettingsResp.requestID);
                // The settings setters below register FmgRotationListener instances, so all their
                // replies end here and trigger the rollback on a nonzero code.
                if (setSettingsListener instanceof FmgRotationListener) {
                    ((FmgRotationListener) setSettingsListener).onResult(errCode);
                }
                break;
            }
            case 1020: {
                final FmgSetResetSettingsResp fmgSetResetSettingsResp = (FmgSetResetSettingsResp) response;
                ICameraController.Callback2 resetFmgDefaultSettingsListener = requestCallbacks.remove(fmgSetResetSettingsResp.requestID);
                // Only a successful reset replaces the cache: both settingsParams and
                // verticalTrimDegree are overwritten with the reset values. The listener is
                // notified on success and on failure.
                if (errCode == 0) {
                    FmgResetSettingsParams fmgResetSettingsParams = fmgSetResetSettingsResp.resetSettingsParams;
                    if (syncStatus != BaseCamera.CameraSyncStatus.IDLE) {
                        settingsParams = fmgResetSettingsParams.fmgSettingsParams;
                        verticalTrimDegree = fmgResetSettingsParams.degrees;
                    }
                }
                if (resetFmgDefaultSettingsListener instanceof FmgDefaultSettingsListener) {
                    ((FmgDefaultSettingsListener) resetFmgDefaultSettingsListener).onResult(errCode);
                }
                break;
            }
            case 1008: {
                final FmgGetVerticalTrimDegreeResp getVerticalTrimDegreeResp = (FmgGetVerticalTrimDegreeResp) response;
                ICameraController.Callback2 getFmgVerticalTrimDegreeListener = requestCallbacks.remove(getVerticalTrimDegreeResp.requestID);
                // The trim degree is forwarded only to the listener, as during sync. It is not
                // copied into verticalTrimDegree here.
                if (getFmgVerticalTrimDegreeListener instanceof FmgFloatValueListener) {
                    ((FmgFloatValueListener) getFmgVerticalTrimDegreeListener).onResult(errCode, getVerticalTrimDegreeResp.degree);
                }
                break;
            }
            case 1009: {
                final FmgSetVerticalTrimDegreeResp setVerticalTrimDegreeResp = (FmgSetVerticalTrimDegreeResp) response;
                ICameraController.Callback2 setFmgVerticalTrimDegreeListener = requestCallbacks.remove(setVerticalTrimDegreeResp.requestID);
                // Replies to setFmgVerticalTrimDegree arrive as FmgCaptureModeListener, whose
                // onResult restores the previous degree on failure.
                if (setFmgVerticalTrimDegreeListener instanceof FmgCaptureModeListener) {
                    ((FmgCaptureModeListener) setFmgVerticalTrimDegreeListener).onResult(errCode);
                }
                break;
            }
            // Acknowledges the calibration start. Code 0 reports progress 0 and keeps the callback
            // for later progress. Any other code ends the calibration with that code and clears
            // the callback, so calibrateGyro can be called again.
            case 1010: {
                if (calibrateGyroCallback != null) {
                    if (errCode == 0) {
                        calibrateGyroCallback.onCalibrateGyroProgressChanged(0);
                    } else {
                        calibrateGyroCallback.onCalibrateGyroResult(errCode);
                        calibrateGyroCallback = null;
                    }
                }
                break;
            }
            // Progress below 100 is only forwarded. At 100 or more, progress is forwarded, then
            // the final result with errCode, and the callback is cleared. For example, 40 gives
            // one progress call, and 100 gives a progress call and then the result.
            case 1011: {
                if (calibrateGyroCallback != null) {
                    FmgCalibrateState calibrateState = (FmgCalibrateState) response;
                    calibrateGyroCallback.onCalibrateGyroProgressChanged(calibrateState.percentage);
                    if (calibrateState.percentage >= 100) {
                        calibrateGyroCallback.onCalibrateGyroResult(errCode);
                        calibrateGyroCallback = null;
                    }
                }
                break;
            }
            case 1029: {
                final FmgSetAngleSeqResp setAngleSeqResp = (FmgSetAngleSeqResp) response;
                // On success the entry stays in the map, because the same listener must later
                // receive index changes and the finish from message 2010. On error the entry and
                // angleSeqId are reset before the listener hears the code.
                ICameraController.Callback2 setFmgAngleSeqListener = requestCallbacks.get(setAngleSeqResp.requestID);
                if (errCode != 0) {
                    requestCallbacks.remove(setAngleSeqResp.requestID);
                    angleSeqId = -1;
                }
                if (setFmgAngleSeqListener instanceof FmgRecModeListener) {
                    ((FmgRecModeListener) setFmgAngleSeqListener).onResult(errCode);
                }
                break;
            }
            case 1016: {
                final FmgZoomScaleResp zoomScaleResp = (FmgZoomScaleResp) response;
                ICameraController.Callback2 zoomScaleListener = requestCallbacks.remove(zoomScaleResp.requestID);
                if (zoomScaleListener instanceof FmgStatusListener) {
                    ((FmgStatusListener) zoomScaleListener).onResult(errCode);
                }
                break;
            }
            case 1017: {
                // One run-control reply serves set-angle, set-speed and idle requests. The
                // listener's type decides which onResult runs.
                final FmgSetRunControlResp runControlResp = (FmgSetRunControlResp) response;
                ICameraController.Callback2 runControlListener = requestCallbacks.remove(runControlResp.requestID);
                if (runControlListener instanceof FmgAngleSetListener) {
                    ((FmgAngleSetListener) runControlListener).onResult(errCode);
                }
                if (runControlListener instanceof FmgSpeedSetListener) {
                    ((FmgSpeedSetListener) runControlListener).onResult(errCode);
                }
                if (runControlListener instanceof FmgIdleListener) {
                    ((FmgIdleListener) runControlListener).onResult(errCode);
                }
                break;
            }
            case 1018: {
                final FmgGetRunControlResp fmgGetRunControlResp = (FmgGetRunControlResp) response;
                // Get-angle and get-speed share one reply type. The whole response object is
                // passed on, and the listener's type decides the callback.
                ICameraController.Callback2 getAngleListener = requestCallbacks.remove(fmgGetRunControlResp.requestID);
                if (getAngleListener instanceof FmgAngleQueryListener) {
                    ((FmgAngleQueryListener) getAngleListener).onResult(errCode, fmgGetRunControlResp);
                }
                if (getAngleListener instanceof FmgSpeedQueryListener) {
                    ((FmgSpeedQueryListener) getAngleListener).onResult(errCode, fmgGetRunControlResp);
                }
                break;
            }
            case 1019: {
                final FmgSetTimeElapseResp timeElapseResp = (FmgSetTimeElapseResp) response;
                ICameraController.Callback2 listener = requestCallbacks.remove(timeElapseResp.requestID);
                if (listener instanceof FmgTimeElapseListener) {
                    ((FmgTimeElapseListener) listener).onResult(errCode);
                }
                break;
            }
            case 2001: {
                // Each button event is delivered to a snapshot of the listeners, so a listener
                // that adds or removes listeners during delivery only affects later events.
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    listener.onButtonUp((FmgModel.PtzButtonEvent) response);
                }
                break;
            }
            case 2002: {
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    listener.onButtonDown((FmgModel.PtzButtonEvent) response);
                }
                break;
            }
            case 2003: {
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    listener.onButtonClick((FmgModel.PtzButtonEvent) response);
                }
                break;
            }
            case 2006: {
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    listener.onButtonDoubleClick((FmgModel.PtzButtonEvent) response);
                }
                break;
            }
            case 2007: {
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    listener.onButtonHold((FmgModel.PtzButtonEvent) response);
                }
                break;
            }
            // Both message IDs are delivered to every listener as a move event.
            case 2004:
            case 2005: {
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    listener.onButtonMove((FmgModel.PtzButtonEvent) response);
                }
                break;
            }
            case 2008: {
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    // This message carries a Byte rather than a button event object, and its raw
                    // value is passed through.
                    listener.onButtonEvent(((Byte) response).byteValue());
                }
                break;
            }
            case 2009: {
                List<FmgButtonClickListener> clone = new ArrayList<>(buttonClickListeners);
                for (FmgButtonClickListener listener : clone) {
                    listener.onButtonLongPress((FmgModel.PtzButtonEvent) response);
                }
                break;
            }
            case 2010: {
                // The error code carries the sequence state here. The in-progress value forwards
                // the Integer response as the current index and keeps the listener. Any other
                // value ends both the single-angle move and the angle sequence.
                if (errCode == FmgModel.PtzAngleSqeState.GRF_ANGLE_SEQ_PROCESS.getNativeValue()) {
                    if (angleSeqId != -1) {
                        ICameraController.Callback2 listener = requestCallbacks.get(angleSeqId);
                        if (listener instanceof FmgRecModeListener) {
                            ((FmgRecModeListener) listener).onIndexChanged((Integer) response);
                        }
                    }
                } else {
                    if (angleCallback != null) {
                        ICameraController.FmgAngleSetListener angleSetListener = angleCallback;
                        // The field is cleared before onFinished is called. A setFmgAngle made
                        // from inside onFinished therefore keeps its new callback instead of
                        // having it erased afterwards.
                        angleCallback = null;
                        angleSetListener.onFinished();
                    }
                    if (angleSeqId != -1) {
                        // The sequence listener is removed and angleSeqId reset, so later 2010
                        // messages find nothing to update.
                        ICameraController.Callback2 listener = requestCallbacks.remove(angleSeqId);
                        if (listener instanceof FmgRecModeListener) {
                            ((FmgRecModeListener) listener).onFinished();
                        }
                        angleSeqId = -1;
                    }
                }
                break;
            }
            case 1031: {
                final FmgGetEtsResp fmgGetEtsResp = (FmgGetEtsResp) response;
                // The track sensitivity mode read from the device is passed to the listener.
                // Nothing is cached here.
                ICameraController.Callback2 removeFmgTrackSensitivityListener = requestCallbacks.remove(fmgGetEtsResp.requestID);
                if (removeFmgTrackSensitivityListener instanceof FmgTrackSensitivityListener) {
                    ((FmgTrackSensitivityListener) removeFmgTrackSensitivityListener).onResult(errCode, fmgGetEtsResp.mode);
                }
                break;
            }
            case 1032: {
                final FmgSetEtsResp fmgSetEtsResp = (FmgSetEtsResp) response;
                ICameraController.Callback2 removeFmgTrackModeListener = requestCallbacks.remove(fmgSetEtsResp.requestID);
                if (removeFmgTrackModeListener instanceof FmgTrackModeListener) {
                    ((FmgTrackModeListener) removeFmgTrackModeListener).onResult(errCode);
                }
                break;
            }
            case 1026: {
                final FmgGetAnalyticsDataResp fmgGetAnalyticsDataResp = (FmgGetAnalyticsDataResp) response;
                ICameraController.Callback2 removeFmgAnalyticsListener = requestCallbacks.remove(fmgGetAnalyticsDataResp.requestID);
                if (removeFmgAnalyticsListener instanceof FmgAnalyticsListener) {
                    FmgAnalyticsParams fmgAnalyticsParams = fmgGetAnalyticsDataResp.fmgAnalyticsParams;
                    ((FmgAnalyticsListener) removeFmgAnalyticsListener).onResult(errCode, fmgAnalyticsParams);
                }
                break;
            }
            case 1027: {
                AsyncReqResult asyncReqResult = (AsyncReqResult) response;
                // This reply only drops the matching listener and notifies nobody.
                requestCallbacks.remove(asyncReqResult.requestID);
                break;
            }
            case 1028: {
                FmgGetUUIDResp fmgGetUUIDResp = (FmgGetUUIDResp) response;
                ICameraController.Callback2 removeFmgUUIDListener = requestCallbacks.remove(fmgGetUUIDResp.requestID);
                if (removeFmgUUIDListener instanceof FmgStringValueListener) {
                    ((FmgStringValueListener) removeFmgUUIDListener).onResult(errCode, fmgGetUUIDResp.uuid);
                }
                break;
            }
            case 2000: {
                FmgDeviceStatus newStatus = (FmgDeviceStatus) response;

                // Statuses are accepted only when syncStatus is between SYNCING_OPTIONS and READY,
                // inclusive, by enum order. Earlier or later statuses are dropped, and
                // deviceStatus is left unchanged. This depends on the declaration order of
                // CameraSyncStatus.
                if (syncStatus.ordinal() < BaseCamera.CameraSyncStatus.SYNCING_OPTIONS.ordinal()) {
                    return;
                }
                if (syncStatus.ordinal() > BaseCamera.CameraSyncStatus.READY.ordinal()) {
                    return;
                }
                // The previous status is kept for the comparisons below. When it is null, every
                // "oldStatus == null ||" branch fires, so the first status in READY raises every
                // change callback once.
                FmgDeviceStatus oldStatus = deviceStatus;
                deviceStatus = newStatus;

                // Between SYNCING_OPTIONS and READY, for example during CHECKING, deviceStatus is
                // updated silently and no change callback fires.
                if (syncStatus == BaseCamera.CameraSyncStatus.READY) {
                    // Battery update
                    if (oldStatus == null ||
                            oldStatus.batteryLevel != newStatus.batteryLevel ||
                            oldStatus.isCharging != newStatus.isCharging) {
                        LOGGER.sd("onFmgBatteryUpdate, batteryLevel = " + newStatus.batteryLevel + ", isCharging = " + newStatus.isCharging);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onCameraBatteryUpdate(baseCamera);
                        }
                    }

                    // Temperature update
                    if (oldStatus == null || oldStatus.isOverTemp != newStatus.isOverTemp) {
                        if (baseCameraChangedCallback != null) {
                            // Only a change of isOverTemp triggers this callback, with 3 when over
                            // temperature and 0 otherwise. Low temperature is reported by its own
                            // branch below.
                            baseCameraChangedCallback.onCameraTemperatureChanged(baseCamera, newStatus.isOverTemp ? 3 : 0);
                        }
                    }

                    // PTZ mode changed
                    if (oldStatus == null || oldStatus.ptzMode != newStatus.ptzMode ||
                            oldStatus.sportMode != newStatus.sportMode) {
                        LOGGER.sd("onFmgModeChanged, mode = " + newStatus.ptzMode);
                        if (settingsParams != null) {
                            // The settings cache follows the mode reported by the device, so
                            // getFmgMode shows it even if the last setFmgMode call is still
                            // pending.
                            settingsParams.ptzMode = newStatus.ptzMode;
                        }
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgModeChanged(baseCamera);
                        }
                    }

                    // Yaw limit, reported on every update after the first
                    if (oldStatus != null) {
                        LOGGER.sd("onFmgLimitChanged, isLimited = " + newStatus.isLimitedYaw);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgLimitYawChanged(baseCamera);
                        }
                    }

                    // Pitch limit, reported on every update after the first
                    if (oldStatus != null) {
                        LOGGER.sd("onFmgLimitChanged, isLimited = " + newStatus.isLimitedPitch);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgLimitPitchChanged(baseCamera);
                        }
                    }

                    // Stall state changed
                    if (oldStatus == null || oldStatus.isStalled != newStatus.isStalled) {
                        LOGGER.sd("onFmgStallChanged, isStalled = " + newStatus.isStalled);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgStallChanged(baseCamera);
                        }
                    }

                    // Payload changed
                    if (oldStatus == null || oldStatus.hasPayload != newStatus.hasPayload) {
                        LOGGER.sd("onFmgPayloadChanged, hasPayload = " + newStatus.hasPayload);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgPayloadChanged(baseCamera);
                        }
                    }

                    // Imbalance changed
                    if (oldStatus == null || oldStatus.imbalance != newStatus.imbalance) {
                        LOGGER.sd("onFmgImbalanceChanged, imbalance = " + newStatus.imbalance);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgImbalanceChanged(baseCamera);
                        }
                    }

                    // Low temperature changed
                    if (oldStatus == null || oldStatus.isLowTemp != newStatus.isLowTemp) {
                        LOGGER.sd("onFmgImbalanceChanged, isLowTemp = " + newStatus.isLowTemp);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgLowTemperatureChanged(baseCamera);
                        }
                    }

                    // Sleep state changed
                    if (oldStatus == null || oldStatus.sleep != newStatus.sleep) {
                        LOGGER.sd("onFmgSleepChanged, sleep = " + newStatus.sleep);
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgSleepChanged(baseCamera);
                        }
                    }

                    // HV mode changed
                    if (oldStatus == null || oldStatus.hvMode != newStatus.hvMode) {
                        LOGGER.sd("onFmgHvModeChanged, hvMode = " + newStatus.hvMode);
                        if (settingsParams != null) {
                            // The HV mode from the device overwrites the cached setting in the
                            // same way, keeping getFmgHvMode in step.
                            settingsParams.ptzHvMode = newStatus.hvMode;
                        }
                        if (baseCameraChangedCallback != null) {
                            baseCameraChangedCallback.onFmgHvModeChanged(baseCamera);
                        }
                    }
                } else if (oldStatus == null && syncStatus == BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
                    // First device status received during sync
                    LOGGER.d("onDeviceStatusUpdate when SYNCING_OPTIONS");
                    // This runs only for the first status during SYNCING_OPTIONS, since later ones
                    // have a non-null oldStatus. The stored stage callback is then retried in case
                    // the five queries have already finished.
                    syncReady = true;
                    tryCompleteSync(settingsSyncCallback);
                }
                break;
            }
            default:
                break;
        }
    }

    // ========== Delegation to InstaCamera ==========


    @Override
    public void fmgVibration() {
        // Like most commands below, this returns silently while IDLE and otherwise requires
        // instaCamera to be set.
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.fmgVibration();
    }

    @Override
    public void setFmgIdle(FmgIdleListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // Idle is a run-control request with all three axes at zero. Its reply comes back as
        // message 1017.
        long idleRequestId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_IDLE, 0.0F, 0.0F, 0.0F);
        if (listener != null) {
            // A listener is stored only when given. Without one, the 1017 reply finds no entry and
            // is ignored.
            requestCallbacks.put(idleRequestId, listener);
        }
    }

    @Override
    public void startFmgHeartBeat() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.startFmgHeartBeat();
    }

    @Override
    public void stopFmgHeartBeat() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.stopFmgHeartBeat();
    }

    @Override
    public void getFmgAngle(FmgAngleQueryListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // Angle and speed queries both go through getFmgRunControl with a different state. Both
        // replies arrive as message 1018.
        long getAngleRequestId = instaCamera.getFmgRunControl(FmgModel.PtzGrfState.GRF_ANGLE);
        if (listener != null) {
            requestCallbacks.put(getAngleRequestId, listener);
        }
    }

    @Override
    public void setFmgSpeed(float pitch, float roll, float yaw, FmgSpeedSetListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long speedRequestId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_SPEED, pitch, roll, yaw);
        if (listener != null) {
            requestCallbacks.put(speedRequestId, listener);
        }
    }

    @Override
    public void getFmgSpeed(FmgSpeedQueryListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long getSpeedRequestId = instaCamera.getFmgRunControl(FmgModel.PtzGrfState.GRF_SPEED);
        if (listener != null) {
            requestCallbacks.put(getSpeedRequestId, listener);
        }
    }

    @Override
    public void setFmgAngle(float pitch, float roll, float yaw, FmgAngleSetListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // The listener is kept in two places. angleCallback receives onFinished from message 2010,
        // and the map entry receives onResult from the 1017 reply. A null listener also clears any
        // earlier angleCallback.
        this.angleCallback = listener;
        long angleRequestId = instaCamera.setFmgRunControl(FmgModel.PtzGrfState.GRF_ANGLE, pitch, roll, yaw);
        if (listener != null) {
            requestCallbacks.put(angleRequestId, listener);
        }
    }

    @Override
    public void setFmgAngleSeq(List<FmgSetAngleSeqBean> seqBeanList, FmgRecModeListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // angleSeqId is overwritten with the new request, and the listener is stored even if null.
        // A null entry never passes the instanceof checks in message 2010.
        angleSeqId = instaCamera.setFmgAngleSeq(seqBeanList);
        requestCallbacks.put(angleSeqId, listener);
    }

    @Override
    public void exitFmgTargetFollow() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.exitFmgTargetFollow();
    }

    @Override
    public void lostFmgTargetFollow() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.lostFmgTargetFollow();
    }

    @Override
    public void resetFmgDefaultSettings(FmgDefaultSettingsListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long resetRequestId = instaCamera.resetFmgDefaultSettings();
        if (listener != null) {
            requestCallbacks.put(resetRequestId, listener);
        }
    }

    @Override
    public void setActiveTime(final long activeTime) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // The new value is written before the device answers. For example, with activeTime 100,
        // setActiveTime(200) reads 200 at once; if the reply error is nonzero, the value returns
        // to 100.
        final long oldActiveTime = this.activeTime;
        this.activeTime = activeTime;
        long setActiveTimeRequestId = instaCamera.setFmgActiveTime(activeTime);
        requestCallbacks.put(setActiveTimeRequestId, new FmgHandDragListener() {
            @Override
            public void onResult(int errorCode) {
                if (errorCode != 0) {
                    LOGGER.sw("setActiveTime failed, errorCode: " + errorCode);
                    FmgCameraController.this.activeTime = oldActiveTime;
                }
            }
        });
    }

    @Override
    public long getActiveTime() {
        return activeTime;
    }

    @Override
    public void getFmgAnalyticsData(FmgAnalyticsListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long getAnalyticsDataRequestId = instaCamera.getFmgAnalyticsData();
        // The listener is stored even if null. The 1026 reply then finds null and notifies no one.
        requestCallbacks.put(getAnalyticsDataRequestId, listener);
    }

    @Override
    public void clearFmgAnalyticsData() {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.clearFmgAnalyticsData();
    }

    @Override
    public void startFmgUpgrade(byte[] fmwData, FmgUpgradeListener listener) {
        // No IDLE check here: the upgrade is sent in any status. Progress and completion reach the
        // listener through messages 1001 and 1000.
        long upgradeRequestId = instaCamera.startFmgUpgrade(fmwData);
        requestCallbacks.put(upgradeRequestId, listener);
    }

    @Override
    public void cancelFmgUpgrade() {
        instaCamera.cancelFmgUpgrade();
    }

    @Override
    public void calibrateGyro(ICalibrateGyroCallback callback) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // While a calibration is in progress, a second call is ignored entirely. Its callback is
        // never called, and no new calibration starts.
        if (calibrateGyroCallback == null) {
            calibrateGyroCallback = callback;
            instaCamera.startFmgCalibrate();
        }
    }

    @Override
    public void disableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> types) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.disableFmgHandDrag(types);
    }

    @Override
    public void enableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> types) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.enableFmgHandDrag(types);
    }

    @Override
    public void getFmgTrackSensitivityMode(FmgTrackSensitivityListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long getTrackModeRequestId = instaCamera.getFmgTrackSensitivityMode();
        if (listener != null) {
            requestCallbacks.put(getTrackModeRequestId, listener);
        }
    }

    @Override
    public void setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode, FmgTrackModeListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long setTrackModeRequestId = instaCamera.setFmgTrackSensitivityMode(mode);
        if (listener != null) {
            requestCallbacks.put(setTrackModeRequestId, listener);
        }
    }

    @Override
    public void speculateFmgTargetFollow(FmgTargetFollowParams fmgTargetFollowParams) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.speculateFmgTargetFollow(fmgTargetFollowParams);
    }

    @Override
    public void startOrUpdateFmgTargetFollow(FmgTargetFollowParams fmgTargetFollowParams) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.startOrUpdateFmgTargetFollow(fmgTargetFollowParams);
    }

    @Override
    public void updateFmgPhoneImu(float[] imu) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.updateFmgAppImuInfo(imu);
    }

    @Override
    public void initFmgRecMode(FmgModel.PtzRecMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.initFmgRecMode(mode);
    }

    @Override
    public void startFmgRecMode(FmgModel.PtzRecMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.startFmgRecMode(mode);
    }

    @Override
    public void stopFmgRecMode(FmgModel.PtzRecMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.stopFmgRecMode(mode);
    }

    @Override
    public void setFmgPano(FmgModel.PtzPanoMode mode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgPano(mode);
    }

    @Override
    public void setFmgButtonEnabled(FmgButtonAbleParams params) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgButtonEnable(params);
    }

    @Override
    public void setFmgButtonDisabled(FmgButtonAbleParams params) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgButtonDisable(params);
    }

    @Override
    public void setFmgZoomScale(short scale) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        instaCamera.setFmgZoomScale(scale);
    }

    @Override
    public void setFmgCameraFacing(boolean isFront) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // The facing is sent as a short: 1 for front, 0 otherwise.
        instaCamera.setFmgCameraFacing(isFront ? (short) 1 : (short) 0);
    }

    @Override
    public void setFmgTimeElapse(FmgModel.PtzTemMode mode, FmgModel.PtzTemState state, int interval, FmgTimeElapseListener listener) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        long timeElapseRequestId = instaCamera.setFmgTimeElapse(mode, state, interval);
        if (listener != null) {
            requestCallbacks.put(timeElapseRequestId, listener);
        }
    }

    @Override
    public void setFmgMode(final FmgModel.PtzMode ptzMode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzMode oldMode = null;
        // Nothing is sent when the cache is still null or the mode is null. Inside this guard
        // settingsParams is non-null, so oldMode always comes from the cache.
        if (settingsParams != null && ptzMode != null) {
            oldMode = settingsParams != null ? settingsParams.ptzMode : deviceStatus != null ? deviceStatus.ptzMode : null;
            settingsParams.ptzMode = ptzMode;
            final FmgModel.PtzMode finalOldMode = oldMode;
            long runControlRequestId = instaCamera.setFmgSettingsMode(ptzMode);
            // The reply arrives as message 1007. On a nonzero code the cached mode returns to its
            // previous value, but only if that value was non-null.
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgMode failed, errorCode: " + errorCode);
                        if (settingsParams != null && finalOldMode != null) {
                            settingsParams.ptzMode = finalOldMode;
                        }
                    }
                }
            });
        }
    }

    @Override
    public FmgModel.PtzMode getFmgMode() {
        return settingsParams != null ? settingsParams.ptzMode : deviceStatus != null ? deviceStatus.ptzMode : null;
    }

    @Override
    public boolean isFmgImbalance() {
        // Unlike the other status flags, imbalance reads as true until a device status has
        // arrived.
        return deviceStatus != null ? deviceStatus.imbalance : true;
    }

    @Override
    public boolean isFmgPayload() {
        return deviceStatus != null ? deviceStatus.hasPayload : false;
    }

    @Override
    public boolean isFmgLimitedYaw() {
        return deviceStatus != null ? deviceStatus.isLimitedYaw : false;
    }

    @Override
    public boolean isFmgLimitedPitch() {
        return deviceStatus != null ? deviceStatus.isLimitedPitch : false;
    }

    @Override
    public boolean isFmgSportMode() {
        return deviceStatus != null ? deviceStatus.sportMode : false;
    }

    @Override
    public boolean isFmgStalled() {
        return deviceStatus != null ? deviceStatus.isStalled : false;
    }

    @Override
    public boolean isFmgSleep() {
        return deviceStatus != null ? deviceStatus.sleep : false;
    }

    @Override
    public void setFmgSoundEnable(final FmgModel.PtzSoundMode ptzSoundEnable) {
        // Sound is the only setter that also returns when the cache is null. Its rollback restores
        // the old value even if it was null.
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE || settingsParams == null) {
            return;
        }
        final FmgModel.PtzSoundMode finalOldSoundEnable = settingsParams != null ? settingsParams.ptzSoundEnable : null;
        settingsParams.ptzSoundEnable = ptzSoundEnable;
        long soundEnableRequestId = instaCamera.setFmgSettingSoundEnable(ptzSoundEnable);
        requestCallbacks.put(soundEnableRequestId, new FmgRotationListener() {
            @Override
            public void onResult(int errorCode) {
                if (errorCode != 0) {
                    LOGGER.sw("setFmgSoundEnable failed, errorCode: " + errorCode);
                    if (settingsParams != null) {
                        settingsParams.ptzSoundEnable = finalOldSoundEnable;
                    }
                }
            }
        });
    }

    @Override
    public FmgModel.PtzSoundMode getFmgSoundEnable() {
        return settingsParams != null ? settingsParams.ptzSoundEnable : null;
    }

    @Override
    public void setFmgVerticalDir(final FmgModel.PtzRcVerticalDir ptzRcVerticalDir) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzRcVerticalDir oldRcVerticalDir = null;
        // The same optimistic pattern applies to the direction, speed and mode setters below. The
        // cache is written and the request sent only when both the cache and the argument are
        // non-null. A failed 1007 reply restores the saved value.
        if (settingsParams != null && ptzRcVerticalDir != null) {
            oldRcVerticalDir = settingsParams != null ? settingsParams.ptzRcVerticalDir : null;
            settingsParams.ptzRcVerticalDir = ptzRcVerticalDir;
            final FmgModel.PtzRcVerticalDir finalOldRcVerticalDir = oldRcVerticalDir;
            long runControlRequestId = instaCamera.setFmgSettingRcVerticalDir(ptzRcVerticalDir);
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgVerticalDir failed, errorCode: " + errorCode);
                        if (settingsParams != null && finalOldRcVerticalDir != null) {
                            settingsParams.ptzRcVerticalDir = finalOldRcVerticalDir;
                        }
                    }
                }
            });
        }
    }

    @Override
    public FmgModel.PtzRcVerticalDir getFmgVerticalDir() {
        return settingsParams != null ? settingsParams.ptzRcVerticalDir : null;
    }

    @Override
    public void setFmgHorizontalDir(final FmgModel.PtzRcHorizontalDir horizontalDir) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzRcHorizontalDir oldRcHorizontalDir = null;
        if (settingsParams != null && horizontalDir != null) {
            oldRcHorizontalDir = settingsParams != null ? settingsParams.ptzRcHorizontalDir : null;
            settingsParams.ptzRcHorizontalDir = horizontalDir;
            final FmgModel.PtzRcHorizontalDir finalOldRcHorizontalDir = oldRcHorizontalDir;
            long runControlRequestId = instaCamera.setFmgSettingRcHorizontalDir(horizontalDir);
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgHorizontalDir failed, errorCode: " + errorCode);
                        if (settingsParams != null && finalOldRcHorizontalDir != null) {
                            settingsParams.ptzRcHorizontalDir = finalOldRcHorizontalDir;
                        }
                    }
                }
            });
        }
    }

    @Override
    public FmgModel.PtzRcHorizontalDir getFmgHorizontalDir() {
        return settingsParams != null ? settingsParams.ptzRcHorizontalDir : null;
    }

    @Override
    public void setFmgHvMode(final FmgModel.PtzHvMode fmgHvMode) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzHvMode oldHvMode = null;
        if (settingsParams != null && fmgHvMode != null) {
            // The rollback here does not check the saved value for null, so a failure can put null
            // back into ptzHvMode.
            oldHvMode = settingsParams != null ? settingsParams.ptzHvMode : null;
            settingsParams.ptzHvMode = fmgHvMode;
            final FmgModel.PtzHvMode finalOldHvMode = oldHvMode;
            long runControlRequestId = instaCamera.setFmgSettingHvMode(fmgHvMode);
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgHvMode failed, errorCode: " + errorCode);
                        if (settingsParams != null) {
                            settingsParams.ptzHvMode = finalOldHvMode;
                        }
                    }
                }
            });
        }
    }

    @Override
    public FmgModel.PtzHvMode getFmgHvMode() {
        return settingsParams != null ? settingsParams.ptzHvMode : null;
    }

    @Override
    public FmgModel.PtzRcSpeed getFmgRcSpeed() {
        return settingsParams != null ? settingsParams.ptzRcSpeed : null;
    }

    @Override
    public void setFmgRcSpeed(final FmgModel.PtzRcSpeed ptzRcSpeed) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzRcSpeed oldRcSpeed = null;
        if (settingsParams != null && ptzRcSpeed != null) {
            oldRcSpeed = settingsParams != null ? settingsParams.ptzRcSpeed : null;
            settingsParams.ptzRcSpeed = ptzRcSpeed;
            final FmgModel.PtzRcSpeed finalOldRcSpeed = oldRcSpeed;
            long runControlRequestId = instaCamera.setFmgSettingRcSpeed(ptzRcSpeed);
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgRcSpeed failed, errorCode: " + errorCode);
                        if (settingsParams != null && finalOldRcSpeed != null) {
                            settingsParams.ptzRcSpeed = finalOldRcSpeed;
                        }
                    }
                }
            });
        }
    }

    @Override
    public FmgModel.PtzSwitchModeWay getFmgSwitchModeWay() {
        return settingsParams != null ? settingsParams.ptzSwitchModeWay : null;
    }

    @Override
    public void setFmgSwitchModeWay(final FmgModel.PtzSwitchModeWay switchModeWay) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzSwitchModeWay oldSwitchModeWay = null;
        if (settingsParams != null && switchModeWay != null) {
            // The rollback is also unconditional here. The request goes through the capitalised
            // SetFmgSettingSwitchModeWay method of instaCamera.
            oldSwitchModeWay = settingsParams != null ? settingsParams.ptzSwitchModeWay : null;
            settingsParams.ptzSwitchModeWay = switchModeWay;
            final FmgModel.PtzSwitchModeWay finalOldSwitchModeWay = oldSwitchModeWay;
            long runControlRequestId = instaCamera.SetFmgSettingSwitchModeWay(switchModeWay);
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgSettingSwitchModeWay failed, errorCode: " + errorCode);
                        if (settingsParams != null) {
                            settingsParams.ptzSwitchModeWay = finalOldSwitchModeWay;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setFmgZoomSpeed(final FmgModel.PtzZoomSpeed fmgZoomSpeed) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzZoomSpeed oldZoomSpeed = null;
        if (settingsParams != null && fmgZoomSpeed != null) {
            oldZoomSpeed = settingsParams != null ? settingsParams.ptzZoomSpeed : null;
            settingsParams.ptzZoomSpeed = fmgZoomSpeed;
            final FmgModel.PtzZoomSpeed finalOldZoomSpeed = oldZoomSpeed;
            long runControlRequestId = instaCamera.setFmgSettingZoomSpeed(fmgZoomSpeed);
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgZoomSpeed failed, errorCode: " + errorCode);
                        if (settingsParams != null && finalOldZoomSpeed != null) {
                            settingsParams.ptzZoomSpeed = finalOldZoomSpeed;
                        }
                    }
                }
            });
        }
    }

    @Override
    public FmgModel.PtzZoomSpeed getFmgZoomSpeed() {
        return settingsParams != null ? settingsParams.ptzZoomSpeed : null;
    }

    @Override
    public void setFmgFollowSpeed(final FmgModel.PtzFollowSpeed fmgFollowSpeed) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        FmgModel.PtzFollowSpeed oldFollowSpeed = null;
        if (settingsParams != null && fmgFollowSpeed != null) {
            oldFollowSpeed = settingsParams != null ? settingsParams.ptzFollowSpeed : null;
            settingsParams.ptzFollowSpeed = fmgFollowSpeed;
            final FmgModel.PtzFollowSpeed finalOldFollowSpeed = oldFollowSpeed;
            long runControlRequestId = instaCamera.setFmgSettingFollowSpeed(fmgFollowSpeed);
            requestCallbacks.put(runControlRequestId, new FmgRotationListener() {
                @Override
                public void onResult(int errorCode) {
                    if (errorCode != 0) {
                        LOGGER.sw("setFmgFollowSpeed failed, errorCode: " + errorCode);
                        if (settingsParams != null && finalOldFollowSpeed != null) {
                            settingsParams.ptzFollowSpeed = finalOldFollowSpeed;
                        }
                    }
                }
            });
        }
    }

    @Override
    public FmgModel.PtzFollowSpeed getFmgFollowSpeed() {
        return settingsParams != null ? settingsParams.ptzFollowSpeed : null;
    }

    @Override
    public void setFmgVerticalTrimDegree(final float degree) {
        if (syncStatus == BaseCamera.CameraSyncStatus.IDLE) {
            return;
        }
        // The degree is applied optimistically. For example, with 2.0 cached, setting 5.0 shows
        // 5.0 at once, and a failed 1009 reply restores 2.0.
        final float oldDegree = verticalTrimDegree;
        verticalTrimDegree = degree;
        long trimRequestId = instaCamera.setFmgVerticalTrimDegree(degree);
        requestCallbacks.put(trimRequestId, new FmgCaptureModeListener() {
            @Override
            public void onResult(int errorCode) {
                if (errorCode != 0) {
                    LOGGER.sw("setFmgVerticalTrimDegree failed, errorCode: " + errorCode);
                    verticalTrimDegree = oldDegree;
                }
            }
        });
    }

    @Override
    public float getFmgVerticalTrimDegree() {
        return verticalTrimDegree;
    }

    @Override
    public void addFmgButtonClickListener(FmgButtonClickListener listener) {
        // The contains check keeps each listener in the list at most once, so repeated adds do not
        // cause repeated deliveries.
        synchronized (buttonClickListeners) {
            if (!buttonClickListeners.contains(listener)) {
                buttonClickListeners.add(listener);
            }
        }
    }

    @Override
    public void removeFmgButtonClickListener(FmgButtonClickListener listener) {
        synchronized (buttonClickListeners) {
            buttonClickListeners.remove(listener);
        }
    }

    @Override
    public void startSync() {
        startSettingsSync();
    }

    /**
     * The stage callback is captured and stored before any request is sent, so both the query
     * callbacks and the device-status branch continue to startSyncLanguageAndAuth.
     */
    public final void startSettingsSync() {
        VoidResultListener callback = this::startSyncLanguageAndAuth;
        settingsSyncCallback = callback;

        setSyncStatus(BaseCamera.CameraSyncStatus.SYNCING_OPTIONS, 0);
        // The timeout is armed for 30 seconds (30000 ms). It is removed only by tryCompleteSync
        // once all six conditions hold, or by destroy.
        mainHandler.postDelayed(syncTimeoutRunnable, 30000L);

        // All cached data is cleared before the requests go out, so values from an earlier session
        // cannot count as synced. With deviceStatus null, the next status message is treated as
        // the first one.
        cameraInfo = null;
        deviceStatus = null;
        activeTime = -1;
        uuid = "";
        settingsParams = null;
        verticalTrimDegree = 0;

        deviceInfoSynced = false;
        activeTimeSynced = false;
        uuidSynced = false;
        settingsSynced = false;
        trimSynced = false;
        syncReady = false;

        // Each query's returned request ID becomes the map key for its callback, which gets this
        // controller and the same stage continuation.
        requestCallbacks.put(instaCamera.getFmgDeviceInfo(), new DeviceInfoCallback(this, callback));
        requestCallbacks.put(instaCamera.getFmgActiveTime(), new ActiveTimeCallback(this, callback));
        requestCallbacks.put(instaCamera.getFmgUUID(), new UuidCallback(this, callback));
        requestCallbacks.put(instaCamera.getFmgAllSettings(), new SettingsParamsCallback(this, callback));
        requestCallbacks.put(instaCamera.getFmgVerticalTrimDegree(), new VerticalTrimCallback(this, callback));

        // deviceStatus was cleared above, so this branch runs only if a status message set it
        // while the requests were being issued.
        if (deviceStatus != null) {
            syncReady = true;
            tryCompleteSync(callback);
        }
    }

    // Runs the callback once every sync request and the first device status have arrived
    public final void tryCompleteSync(StageEndCallback callback) {
        // Completion is not recorded, so the callback runs on every call made while all six
        // conditions are true.
        boolean allSynced = deviceInfoSynced && activeTimeSynced && uuidSynced && settingsSynced && trimSynced && syncReady;

        if (allSynced) {
            // The timeout is removed here, so it covers only the SYNCING_OPTIONS stage. A later
            // check stage is not timed out by this runnable.
            mainHandler.removeCallbacks(syncTimeoutRunnable);
            if (callback != null) {
                callback.onStageEnd();
            }
        }
    }
    /**
     * The status passes through the language and authorization stages one after another with no
     * work between them. startCameraCheck then moves it to CHECKING and runs the checks, which end
     * in markCameraReady.
     */
    private void startSyncLanguageAndAuth() {
        setSyncStatus(BaseCamera.CameraSyncStatus.SYNC_CAMERA_LANGUAGE, 0);
        setSyncStatus(BaseCamera.CameraSyncStatus.AUTHORIZATION, 0);
        startCameraCheck();
    }
    /**
     * Built in the constructor from onSyncTimeout. It is posted by startSettingsSync and removed
     * by tryCompleteSync or destroy.
     */
    public final Runnable syncTimeoutRunnable;

    private void onSyncTimeout() {
        if (syncStatus != BaseCamera.CameraSyncStatus.READY) {
            LOGGER.sd("SyncTimeout, sync status = " + syncStatus + ", connect type = " + connectType);
            // Only statuses strictly between IDLE and READY by enum order become ERROR, with code
            // -14169. For example, SYNCING_OPTIONS becomes ERROR, while IDLE and any status
            // declared after READY are left unchanged.
            if (syncStatus.ordinal() > BaseCamera.CameraSyncStatus.IDLE.ordinal()
                    && syncStatus.ordinal() < BaseCamera.CameraSyncStatus.READY.ordinal()) {
                setSyncStatus(BaseCamera.CameraSyncStatus.ERROR, -14169);
            }
        }
    }
}
