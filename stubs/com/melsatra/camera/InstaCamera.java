// Stand-in for the camera driver's InstaCamera (native, talks to the gimbal over BLE; the device is
// not rebuilt): the gimbal calls that FmgCameraController makes. Each call is recorded, in order,
// as its name and arguments, and gets a new request id; the device's replies arrive through
// ICameraController.onCameraInfoNotify under that id.
package com.melsatra.camera;

import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class InstaCamera {

    /** Every call made, as "name [arguments]", in order. */
    public final List<String> calls = new ArrayList<>();
    /** The request id of each entry of calls. */
    public final List<Long> requestIds = new ArrayList<>();
    private final AtomicLong nextRequestId = new AtomicLong(1);

    /**
     * Ids start at 1 and rise by one per call, and the lock keeps each entry of calls at the same
     * index as its id in requestIds. Arguments are written with Arrays.deepToString, so an array
     * such as the imu floats shows its values.
     */
    private synchronized long send(String name, Object... args) {
        long requestId = nextRequestId.getAndIncrement();
        calls.add(name + " " + Arrays.deepToString(args));
        requestIds.add(requestId);
        return requestId;
    }

    /** The request id of the last call of that name, or -1. */
    public synchronized long lastRequestId(String name) {
        // Scans from the end so the newest call of that name wins; the trailing space keeps a name
        // from matching a longer name that starts with it.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith(name + " ")) {
                return requestIds.get(i);
            }
        }
        return -1;
    }

    public long getFmgDeviceInfo() { return send("getFmgDeviceInfo"); }
    public long getFmgActiveTime() { return send("getFmgActiveTime"); }
    public long getFmgUUID() { return send("getFmgUUID"); }
    public long getFmgAllSettings() { return send("getFmgAllSettings"); }
    public long getFmgVerticalTrimDegree() { return send("getFmgVerticalTrimDegree"); }
    public long setFmgVerticalTrimDegree(float degree) { return send("setFmgVerticalTrimDegree", degree); }
    public long setFmgActiveTime(long activeTime) { return send("setFmgActiveTime", activeTime); }
    public long fmgVibration() { return send("fmgVibration"); }
    public long startFmgHeartBeat() { return send("startFmgHeartBeat"); }
    public long stopFmgHeartBeat() { return send("stopFmgHeartBeat"); }
    public long setFmgRunControl(FmgModel.PtzGrfState state, float pitch, float roll, float yaw) { return send("setFmgRunControl", state, pitch, roll, yaw); }
    public long getFmgRunControl(FmgModel.PtzGrfState state) { return send("getFmgRunControl", state); }
    public long setFmgAngleSeq(List<FmgSetAngleSeqBean> seqBeanList) { return send("setFmgAngleSeq", seqBeanList); }
    public long exitFmgTargetFollow() { return send("exitFmgTargetFollow"); }
    public long lostFmgTargetFollow() { return send("lostFmgTargetFollow"); }
    public long speculateFmgTargetFollow(FmgTargetFollowParams params) { return send("speculateFmgTargetFollow", params); }
    public long startOrUpdateFmgTargetFollow(FmgTargetFollowParams params) { return send("startOrUpdateFmgTargetFollow", params); }
    public long resetFmgDefaultSettings() { return send("resetFmgDefaultSettings"); }
    public long getFmgAnalyticsData() { return send("getFmgAnalyticsData"); }
    public long clearFmgAnalyticsData() { return send("clearFmgAnalyticsData"); }
    /**
     * Only the firmware's length is recorded, not its bytes, and a null firmware throws
     * NullPointerException here.
     */
    public long startFmgUpgrade(byte[] firmware) { return send("startFmgUpgrade", firmware.length); }
    public long cancelFmgUpgrade() { return send("cancelFmgUpgrade"); }
    public long startFmgCalibrate() { return send("startFmgCalibrate"); }
    public long disableFmgHandDrag(List<FmgModel.PtzHandDrag> types) { return send("disableFmgHandDrag", types); }
    public long enableFmgHandDrag(List<FmgModel.PtzHandDrag> types) { return send("enableFmgHandDrag", types); }
    public long getFmgTrackSensitivityMode() { return send("getFmgTrackSensitivityMode"); }
    public long setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode) { return send("setFmgTrackSensitivityMode", mode); }
    public long updateFmgAppImuInfo(float[] imu) { return send("updateFmgAppImuInfo", imu); }
    public long initFmgRecMode(FmgModel.PtzRecMode mode) { return send("initFmgRecMode", mode); }
    public long startFmgRecMode(FmgModel.PtzRecMode mode) { return send("startFmgRecMode", mode); }
    public long stopFmgRecMode(FmgModel.PtzRecMode mode) { return send("stopFmgRecMode", mode); }
    public long setFmgPano(FmgModel.PtzPanoMode mode) { return send("setFmgPano", mode); }
    public long setFmgButtonEnable(FmgButtonAbleParams params) { return send("setFmgButtonEnable", params); }
    public long setFmgButtonDisable(FmgButtonAbleParams params) { return send("setFmgButtonDisable", params); }
    public long setFmgZoomScale(short scale) { return send("setFmgZoomScale", scale); }
    public long setFmgCameraFacing(short facing) { return send("setFmgCameraFacing", facing); }
    public long setFmgTimeElapse(FmgModel.PtzTemMode mode, FmgModel.PtzTemState state, int interval) { return send("setFmgTimeElapse", mode, state, interval); }
    public long setFmgSettingsMode(FmgModel.PtzMode mode) { return send("setFmgSettingsMode", mode); }
    public long setFmgSettingSoundEnable(FmgModel.PtzSoundMode mode) { return send("setFmgSettingSoundEnable", mode); }
    public long setFmgSettingRcVerticalDir(FmgModel.PtzRcVerticalDir dir) { return send("setFmgSettingRcVerticalDir", dir); }
    public long setFmgSettingRcHorizontalDir(FmgModel.PtzRcHorizontalDir dir) { return send("setFmgSettingRcHorizontalDir", dir); }
    public long setFmgSettingHvMode(FmgModel.PtzHvMode mode) { return send("setFmgSettingHvMode", mode); }
    public long setFmgSettingRcSpeed(FmgModel.PtzRcSpeed speed) { return send("setFmgSettingRcSpeed", speed); }
    public long SetFmgSettingSwitchModeWay(FmgModel.PtzSwitchModeWay way) { return send("SetFmgSettingSwitchModeWay", way); }
    public long setFmgSettingZoomSpeed(FmgModel.PtzZoomSpeed speed) { return send("setFmgSettingZoomSpeed", speed); }
    public long setFmgSettingFollowSpeed(FmgModel.PtzFollowSpeed speed) { return send("setFmgSettingFollowSpeed", speed); }
}
