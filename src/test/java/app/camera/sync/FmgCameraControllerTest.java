/*
 * Drives FmgCameraController against an InstaCamera that records every call as "name [args]" and
 * the last request id issued for each request name. Replies come back through onCameraInfoNotify,
 * with a numeric code paired with a response object. Sync sends five requests. After all replies
 * and a device status notify, the controller passes through its sync stages, runs the activation
 * checks in order and reaches READY. Status changes are logged as "last>cur", plus the code when
 * it is nonzero, and base camera callbacks are logged as method names. The tests cover the normal
 * sync, waiting checks, timeout and error mapping, failing pending requests on destroy, gimbal
 * commands, buttons, and rollback of a refused setting.
 */
package app.camera.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.camera.InstaCamera;
import com.melsatra.fmg.response.FmgGetActiveTimeResp;
import com.melsatra.fmg.response.FmgGetAnalyticsDataResp;
import com.melsatra.fmg.response.FmgGetDeviceInfoResp;
import com.melsatra.fmg.response.FmgGetSettingsResp;
import com.melsatra.fmg.response.FmgGetUUIDResp;
import com.melsatra.fmg.response.FmgGetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.FmgSetAngleSeqResp;
import com.melsatra.fmg.response.FmgSetRunControlResp;
import com.melsatra.fmg.response.FmgSetVerticalTrimDegreeResp;
import com.melsatra.fmg.response.model.FmgAnalyticsParams;
import com.melsatra.fmg.response.model.FmgCalibrateState;
import com.melsatra.fmg.response.model.FmgDeviceStatus;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.BaseCameraController;
import com.melsatra.insta360.basecamera.camera.IBaseCameraChangedCallback;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

import app.camera.sync.callback.CheckContinuation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FmgCameraControllerTest {

    private final InstaCamera device = new InstaCamera();
    private final FmgCameraController controller = new FmgCameraController();
    private final List<String> statuses = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    /** A check that passes at once, or that waits until it is continued. */
    private static class Check implements ICameraCheck {
        final boolean waits;
        /**
         * Stored so that continueCheck can resume the chain after a waiting check.
         */
        CheckContinuation continuation;

        Check(boolean waits) {
            this.waits = waits;
        }

        public void startCheck(BaseCamera camera, CheckContinuation continuation) {
            this.continuation = continuation;
            // A non-waiting check continues inside startCheck, so the next check starts in the
            // same call stack.
            if (!waits) {
                continuation.startNextCheck();
            }
        }

        public boolean isWaiting() {
            return waits;
        }

        public void continueCheck() {
            continuation.startNextCheck();
        }
    }

    @Before
    public void setUp() {
        controller.setInstaCamera(device);
        controller.setBaseCamera(new BaseCamera(BaseCamera.ConnectType.BLE, new BaseCameraController()));
        // For example, a failure is logged as "SYNCING_OPTIONS>ERROR -14169", while a zero code
        // adds nothing.
        controller.setSyncStatusChangeListener((cur, last, code) -> statuses.add(last + ">" + cur + (code != 0 ? " " + code : "")));
        // Logs the method name, plus the second argument when there is more than one, such as the
        // check's class name for onCameraCheckStart.
        controller.setBaseCameraChangedCallback((IBaseCameraChangedCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IBaseCameraChangedCallback.class},
                (proxy, method, args) -> events.add(method.getName() + (args.length > 1 ? " " + args[1] : ""))));
    }

    /**
     * A reply must carry the id of the request it answers, so each reply takes the last id the
     * device issued under that request name.
     */
    private long id(String request) {
        return device.lastRequestId(request);
    }

    /** The gimbal's replies to the five sync requests, the trim one with the given code. */
    private void replySyncRequests(int trimCode) {
        FmgGetDeviceInfoResp info = new FmgGetDeviceInfoResp();
        info.requestID = id("getFmgDeviceInfo");
        // The serial's last six characters, 123456, reappear in the wifi SSID checked later.
        info.cameraType = "FMG";
        info.serial = "SN0123456";
        info.fwVersion = "1.2.3";
        controller.onCameraInfoNotify(1003, 0, info);
        FmgGetActiveTimeResp activeTime = new FmgGetActiveTimeResp();
        activeTime.requestID = id("getFmgActiveTime");
        activeTime.activeTime = 1700000000L;
        controller.onCameraInfoNotify(1005, 0, activeTime);
        FmgGetUUIDResp uuid = new FmgGetUUIDResp();
        uuid.requestID = id("getFmgUUID");
        uuid.uuid = "U-1";
        controller.onCameraInfoNotify(1028, 0, uuid);
        FmgGetSettingsResp settings = new FmgGetSettingsResp();
        settings.requestID = id("getFmgAllSettings");
        settings.settingsParams = new FmgSettingsParams();
        controller.onCameraInfoNotify(1006, 0, settings);
        FmgGetVerticalTrimDegreeResp trim = new FmgGetVerticalTrimDegreeResp();
        trim.requestID = id("getFmgVerticalTrimDegree");
        trim.degree = 1.5F;
        // Only the trim reply takes trimCode as its result. The other four succeed with 0.
        controller.onCameraInfoNotify(1008, trimCode, trim);
    }

    private static FmgDeviceStatus status(int batteryLevel) {
        FmgDeviceStatus status = new FmgDeviceStatus();
        status.batteryLevel = batteryLevel;
        return status;
    }

    /**
     * Brings the controller to READY with whatever check list is set. It then clears the recorded
     * calls, ids and events, so later assertions see only the test's own commands.
     */
    private void syncToReady() {
        controller.startSync();
        replySyncRequests(0);
        // The status notify after the replies is what completes the sync.
        controller.onCameraInfoNotify(2000, 0, status(80));
        assertEquals(BaseCamera.CameraSyncStatus.READY, controller.getCurCameraSyncStatus());
        device.calls.clear();
        device.requestIds.clear();
        events.clear();
    }

    @Test
    public void syncTakesTheRepliesAndStatusThroughTheStagesToReady() {
        controller.setCheckActivationList(Collections.singletonList(new Check(false)));
        controller.startSync();
        // All five requests go out from startSync before any reply arrives.
        assertEquals(Arrays.asList("getFmgDeviceInfo []", "getFmgActiveTime []", "getFmgUUID []",
                "getFmgAllSettings []", "getFmgVerticalTrimDegree []"), device.calls);
        replySyncRequests(0);
        // With every reply in, the sync waits in SYNCING_OPTIONS until a device status arrives.
        assertEquals(BaseCamera.CameraSyncStatus.SYNCING_OPTIONS, controller.getCurCameraSyncStatus());
        controller.onCameraInfoNotify(2000, 0, status(80));

        // One status notify runs the remaining stages through to READY in a single pass.
        assertEquals(Arrays.asList("IDLE>SYNCING_OPTIONS", "SYNCING_OPTIONS>SYNC_CAMERA_LANGUAGE",
                "SYNC_CAMERA_LANGUAGE>AUTHORIZATION", "AUTHORIZATION>CHECKING", "CHECKING>WAITING_CAMERA_READY",
                "WAITING_CAMERA_READY>READY"), statuses);
        // The one check passes at once, so only its start event is logged.
        assertEquals(Collections.singletonList("onCameraCheckStart " + Check.class.getName()), events);
        assertEquals("FMG", controller.getCameraType());
        assertEquals("U-1", controller.getUUID());
        assertEquals(1700000000L, controller.getActiveTime());
        assertEquals(1.5F, controller.getFmgVerticalTrimDegree(), 0);
        assertEquals(80, controller.getBatteryLevel());
        // The SSID combines the serial's last six characters, 123456 from SN0123456, with a fixed
        // prefix and suffix.
        assertEquals("Flow 123456.OSC", controller.getWifiInfo().getSsid());
        String[] type = new String[1];
        // The callback has already run when fetchCameraType returns, because the result is read on
        // the next line.
        controller.fetchCameraType((ICameraController.FetchCallback) (code, cameraType) -> type[0] = cameraType);
        assertEquals("FMG", type[0]);

        // the sync timeout was cancelled; later status changes reach the camera callback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Idling past the timeout no longer changes the status.
        assertEquals(BaseCamera.CameraSyncStatus.READY, controller.getCurCameraSyncStatus());
        controller.onCameraInfoNotify(2000, 0, status(60));
        assertTrue(events.contains("onCameraBatteryUpdate"));
    }

    @Test
    public void severalChecksRunInOrderAndAWaitingCheckHoldsTheSyncUntilContinued() {
        // The middle check waits, so it stops the chain until it is continued.
        controller.setCheckActivationList(Arrays.asList(new Check(false), new Check(true), new Check(false)));
        controller.startSync();
        replySyncRequests(0);
        controller.onCameraInfoNotify(2000, 0, status(80));
        // The first two checks have started. The third has not, because the second is still
        // waiting.
        assertEquals(2, events.size());
        assertEquals(BaseCamera.CameraSyncStatus.CHECKING, controller.getCurCameraSyncStatus());

        // Continuing starts the third check, which passes at once and lets the sync finish.
        controller.continueCameraCheck();
        assertEquals(3, events.size());
        assertEquals(BaseCamera.CameraSyncStatus.READY, controller.getCurCameraSyncStatus());
    }

    @Test
    public void aMissingReplyTimesOutToError() {
        controller.startSync();
        replySyncRequests(0);
        // No status notify follows the replies, so after 30 seconds the sync fails with -14169.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("SYNCING_OPTIONS>ERROR -14169", statuses.get(statuses.size() - 1));
    }

    @Test
    public void aFailedReplyEndsTheSyncWithTheMappedCode() {
        controller.startSync();
        // A failed trim reply ends the sync at once: its code -214 is reported as -14041, with no
        // timeout needed.
        replySyncRequests(-214);
        assertEquals("SYNCING_OPTIONS>ERROR -14041", statuses.get(statuses.size() - 1));
    }

    @Test
    public void destroyFailsEveryPendingRequest() {
        // The four requests below are left unanswered, so they are still pending at destroy.
        syncToReady();
        List<String> results = new ArrayList<>();
        controller.getFmgAnalyticsData((code, params) -> results.add("analytics " + code));
        controller.startFmgUpgrade(new byte[4], new ICameraController.FmgUpgradeListener() {
            public void onProgress(int progress) { results.add("upgrade " + progress + "%"); }
            public void onComplete(int errorCode) { results.add("upgrade " + errorCode); }
        });
        controller.calibrateGyro(new ICameraController.ICalibrateGyroCallback() {
            public void onCalibrateGyroResult(int error) { results.add("calibrate " + error); }
            public void onCalibrateGyroProgressChanged(int progress) { }
        });

        controller.setFmgSpeed(1, 2, 3, code -> results.add("speed " + code));

        // destroy completes every pending listener with -14014 and returns the status to IDLE. The
        // results are sorted because the test fixes no order between them.
        controller.destroy();
        Collections.sort(results);
        assertEquals(Arrays.asList("analytics -14014", "calibrate -14014", "speed -14014", "upgrade -14014"), results);
        assertEquals(BaseCamera.CameraSyncStatus.IDLE, controller.getCurCameraSyncStatus());
        controller.setFmgIdle(null);
        // After destroy the command reaches no device, so only the four earlier calls are
        // recorded.
        assertEquals(4, device.calls.size());
    }

    @Test
    public void gimbalCommandsGoToTheDeviceAndTheirRepliesToTheListeners() {
        syncToReady();
        List<String> results = new ArrayList<>();
        // The angle is sent as a GRF_ANGLE run control with the values as floats.
        controller.setFmgAngle(10, 0, 20, new ICameraController.FmgAngleSetListener() {
            public void onResult(int errorCode) { results.add("angle " + errorCode); }
            public void onFinished() { results.add("angle finished"); }
        });
        FmgSetRunControlResp runControl = new FmgSetRunControlResp();
        runControl.requestID = id("setFmgRunControl");
        // The run control reply gives onResult 0, and a later 2010 notify with a null payload
        // gives onFinished.
        controller.onCameraInfoNotify(1017, 0, runControl);
        controller.onCameraInfoNotify(2010, 0, null);

        controller.setFmgAngleSeq(Collections.singletonList(new FmgSetAngleSeqBean()), new ICameraController.FmgRecModeListener() {
            public void onResult(int errorCode) { results.add("seq " + errorCode); }
            public void onIndexChanged(int index) { results.add("seq at " + index); }
            public void onFinished() { results.add("seq finished"); }
        });
        FmgSetAngleSeqResp seq = new FmgSetAngleSeqResp();
        seq.requestID = id("setFmgAngleSeq");
        controller.onCameraInfoNotify(1029, 0, seq);
        // A 2010 notify with the sequence-process code and index 1 reports that index. A following
        // 2010 with code 0 finishes the sequence.
        controller.onCameraInfoNotify(2010, FmgModel.PtzAngleSqeState.GRF_ANGLE_SEQ_PROCESS.getNativeValue(), 1);
        controller.onCameraInfoNotify(2010, 0, null);

        controller.calibrateGyro(new ICameraController.ICalibrateGyroCallback() {
            public void onCalibrateGyroResult(int error) { results.add("calibrate " + error); }
            public void onCalibrateGyroProgressChanged(int progress) { results.add("calibrate " + progress + "%"); }
        });
        FmgCalibrateState calibrate = new FmgCalibrateState();
        calibrate.percentage = 100;
        // A report at 100 percent first gives the progress and then a result of 0.
        controller.onCameraInfoNotify(1011, 0, calibrate);

        controller.getFmgAnalyticsData((code, params) -> results.add("analytics " + code + " " + (params != null)));
        FmgGetAnalyticsDataResp analytics = new FmgGetAnalyticsDataResp();
        analytics.requestID = id("getFmgAnalyticsData");
        analytics.fmgAnalyticsParams = new FmgAnalyticsParams();
        controller.onCameraInfoNotify(1026, 0, analytics);

        // With null listeners these still reach the device. Speed and idle both go out as
        // setFmgRunControl, with idle sending zeros.
        controller.setFmgSpeed(1, 2, 3, null);
        controller.setFmgIdle(null);
        controller.setFmgPano(null);
        controller.setFmgZoomScale((short) 3);
        controller.startOrUpdateFmgTargetFollow(null);
        controller.setFmgTimeElapse(null, null, 5, null);
        // Indexes 0 to 3 hold the angle, sequence, calibration and analytics calls, so these six
        // follow them.
        assertEquals(Arrays.asList("setFmgRunControl [GRF_SPEED, 1.0, 2.0, 3.0]", "setFmgRunControl [GRF_IDLE, 0.0, 0.0, 0.0]",
                "setFmgPano [null]", "setFmgZoomScale [3]", "startOrUpdateFmgTargetFollow [null]",
                "setFmgTimeElapse [null, null, 5]"), device.calls.subList(4, 10));
        assertEquals("setFmgRunControl [GRF_ANGLE, 10.0, 0.0, 20.0]", device.calls.get(0));
        assertEquals(Arrays.asList("angle 0", "angle finished", "seq 0", "seq at 1", "seq finished",
                "calibrate 100%", "calibrate 0", "analytics 0 true"), results);

        // buttons: a release, a click and a raw event reach each listener
        List<String> buttons = new ArrayList<>();
        controller.addFmgButtonClickListener((ICameraController.FmgButtonClickListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ICameraController.FmgButtonClickListener.class},
                (proxy, method, args) -> {
                    // Default interface methods run their own body, so only abstract methods are
                    // recorded.
                    if (method.isDefault()) {
                        return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    buttons.add(method.getName() + " " + args[0]);
                    return null;
                }));
        controller.onCameraInfoNotify(2001, 0, null);
        controller.onCameraInfoNotify(2003, 0, null);
        controller.onCameraInfoNotify(2008, 0, (byte) 5);
        // The raw 2008 event goes through a default method, so nothing is recorded for it.
        assertEquals(Arrays.asList("onButtonRelease null", "onButtonClick null"), buttons);

        // a setting is shown at once and rolled back when the gimbal refuses it
        controller.setFmgVerticalTrimDegree(4F);
        // The new value is visible before the gimbal replies.
        assertEquals(4F, controller.getFmgVerticalTrimDegree(), 0);
        FmgSetVerticalTrimDegreeResp trim = new FmgSetVerticalTrimDegreeResp();
        trim.requestID = id("setFmgVerticalTrimDegree");
        // A nonzero reply restores the 1.5 taken during sync.
        controller.onCameraInfoNotify(1009, -1, trim);
        assertEquals(1.5F, controller.getFmgVerticalTrimDegree(), 0);
    }
}
