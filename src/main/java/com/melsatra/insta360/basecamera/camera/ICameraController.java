/*
 * Defines the contract between a camera controller and the code that drives a camera: setup, sync
 * state, per-sensor settings, capture and record commands, file queries, preview and live streams,
 * and the FMG gimbal. Results travel back through the nested callback and listener interfaces,
 * most of which pass an int error code first. Almost every method has a default body, so an
 * implementation overrides only what its device supports. By default, getters return placeholder
 * values such as -1, 0, false, "", null or IDLE, setters and commands do nothing, and many
 * callback-taking methods answer at once on the calling thread with a fixed code.
 */
package com.melsatra.insta360.basecamera.camera;

import android.os.Handler;

import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.RequestOptions;
import com.melsatra.camera.listener.ICameraLiveStateListener;
import com.melsatra.camera.stream.PreviewImageNotify;
import com.melsatra.fmg.response.FmgGetRunControlResp;
import com.melsatra.fmg.response.model.FmgAnalyticsParams;
import com.melsatra.fmg.response.model.FmgButtonAbleParams;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSetAngleSeqBean;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.insta360.basecamera.camera.setting.TimelapseParams;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.onecamera.InfoUpdateListener;
import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.cameranotification.BTPeripheral;
import com.melsatra.onecamera.cameranotification.NotifyDarkEisStatus;
import com.melsatra.onecamera.camerarequest.ButtonFollowOptions;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.onecamera.cameraresponse.CameraCaptureStatus;
import com.melsatra.onecamera.cameraresponse.FileInfo;
import com.melsatra.onecamera.cameraresponse.ResolutionLimit;
import com.melsatra.onecamera.render.RenderMode;
import com.melsatra.onestream.Gyro.OneGyroField;
import com.melsatra.onestream.ImageData;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;
import camera.control.CameraMarker;
import app.camera.sync.info.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The abstract members cover setup and teardown, the sync-status methods, freeze state,
 * fetchCameraType, onCameraInfoNotify, getVersionValidLength, onlySupportBleConnect and
 * isCaptureByUser; everything else has a default body. A new controller therefore compiles once
 * those are written, but it silently inherits the placeholder behaviour of every other member.
 */
public interface ICameraController {

    /**
     * This is an empty supertype, so one reference can hold any of the result callbacks that
     * extend it. Not every callback here extends it: CaptureCallback, the options transaction and
     * commit callbacks, and the plain listeners stand alone.
     */
    interface CameraCallback {
    }

    interface BatteryValueCallback extends CameraCallback {
        /**
         * The battery value arrives as a float next to the error code, so the value should be read
         * only after the code has been checked.
         */
        void onResult(int errorCode, float batteryValue);
    }

    /**
     * Several callbacks below share this exact single-int shape, but they are distinct types. An
     * instance of one cannot be assigned to another, although the same lambda can be written for
     * any of them.
     */
    interface CodeCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface CameraSettingCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface TimelapseOptionsCallback extends CameraCallback {
        void onResult(int errorCode, TimelapseOptionsInfo params);
    }

    interface CameraOptionsCallback extends CameraCallback {
        void onResult(int errorCode, Options options);
    }

    interface CaptureStatusCallback extends CameraCallback {
        void onResult(int errorCode, CameraCaptureStatus result);
    }

    interface CameraInfoCallback extends CameraCallback {
        void onResult(int errorCode, CameraInfo cameraInfo);
    }

    interface CameraTypeCallback extends CameraCallback {
        /**
         * The method is named onFetched here rather than onResult. FetchCallback combines this
         * interface with BaseCamera.CameraTypeCallback, so an implementation must satisfy both
         * parents.
         */
        void onFetched(int errorCode, String cameraType);
    }

    interface LongCallback extends CameraCallback {
        void onResult(int errorCode, long value);
    }

    interface MultiPhotoOptionsCallback extends CameraCallback {
        void onResult(int errorCode, MultiPhotoOptions options);
    }

    interface PhotoOptionsCallback extends CameraCallback {
        void onResult(int errorCode, PhotoOptions options);
    }

    interface StringCallback extends CameraCallback {
        void onResult(int errorCode, String result);
    }

    /**
     * This callback carries no error code and does not extend CameraCallback. It is the type
     * startCaptureWhileRecording takes, and that method's default body never calls it.
     */
    interface CaptureCallback {
        void onCapture();
    }

    interface CameraStatusCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface CameraFileCallback extends CameraCallback {
        /**
         * The defaults of getCameraFile and packLogFile call this with -14014, a null result
         * string and index 0, so a receiver must check the code before using the string.
         */
        void onResult(int errorCode, String result, int index);
    }

    interface CameraIntPairCallback extends CameraCallback {
        void onResult(int errorCode, int result);
    }

    interface CameraStateCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface CameraSensorSyncCallback extends CameraCallback {
        void onResult(int errorCode, int mode);
    }

    interface CameraSensorModeCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface GeneralCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface FormatCallback extends CameraCallback {
        void onFormatResult(int errorCode);
    }

    interface ResultCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface StatusCodeCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface ResultCodeCallback extends CameraCallback {
        void onResult(int errorCode);
    }

    interface BleRemoteControllerListener {

        /**
         * A single peripheral and an array of peripherals arrive through separate methods, so a
         * listener that shows found devices must handle both paths.
         */
        void onPeripheralFound(int errorCode, BTPeripheral peripheral);

        void onPeripheralsFound(int errorCode, BTPeripheral[] peripherals);

        void onPeripheralLost(int errorCode, BTPeripheral peripheral);

    }

    interface DarkEisStatusCallback extends CameraCallback {
        void onResult(int errorCode, NotifyDarkEisStatus.DarkEisStatus status);
    }

    interface IFetchOptionsListener {

        void onFetchOptionsResult(int errorCode);
    }

    interface SyncStatusChangeListener {

        /**
         * The current status comes before the previous one, followed by a progress int. Swapping
         * the first two arguments would invert every transition a listener sees.
         */
        void onSyncStatusChanged(BaseCamera.CameraSyncStatus curCameraSyncStatus, BaseCamera.CameraSyncStatus lastCameraSyncStatus, int progress);

    }

    interface IPreviewStatusChangedListener {

        /**
         * Only this method is abstract. The four methods below have empty defaults, so a listener
         * can handle just status changes and ignore the resolution, exposure, gyro and video data.
         */
        void onPreviewStatusChanged(BaseCamera.PreviewStatus previewStatus, int width);

        default void onResolutionUpdate(int level, int format, int videoEncodeType) {
        }

        default void onExposureData(double currMs, long offsetTimestamp) {
        }

        default void onGyroData(List<OneGyroField> gyroFields) {
        }

        default void onVideoData(byte[] data, int size, int width, long timestamp) {
        }

    }

    interface ICaptureStatusChangedListener {

        /**
         * errorStatus here and nextDelayS below are boxed Integer. A receiver must therefore check
         * them for null before unboxing, or it risks a NullPointerException.
         */
        void onCaptureStatusChanged(BaseCamera.CaptureType captureType, BaseCamera.CaptureStatus captureStatus, String[] urls, Integer errorStatus);

        void onCaptureTimeChanged(long captureTime);

        void onCaptureCountChanged(int captureCount);

        void onCaptureKeyTimePointDetailChanged(String keyTimePointDetail);

        void onCaptureSubStatusChanged(BaseCamera.CaptureSubStatus captureSubStatus, Integer nextDelayS);
    }

    interface ScriptCallback extends CameraCallback {
        void onScriptResult(int errorCode);
    }

    interface ICalibrateGyroCallback extends CameraCallback {
        /**
         * Progress and the final result arrive through separate methods. The default calibrateGyro
         * calls only the result method, with 0, and never reports progress.
         */
        void onCalibrateGyroResult(int error);

        void onCalibrateGyroProgressChanged(int progress);
    }

    interface FileDataCallback extends CameraCallback {

        void onResult(int errorCode, byte[] data);

    }

    interface FileListCallback extends CameraCallback {

        void onResult(int errorCode, List<String> list);

    }

    interface CameraWifiOpenCallback extends CameraCallback {

        void onOpenResult(int errorCode);

    }

    interface CameraWifiResetCallback extends CameraCallback {

        void onResetResult(int errorCode);

    }

    interface CameraWifiCloseCallback extends CameraCallback {

        void onCloseResult(int errorCode);

    }

    interface CameraWifiSeizableCallback extends CameraCallback {

        void onResult(int errorCode);

    }

    interface ResolutionCallback extends CameraCallback {

        void onResult(int errorCode);

    }

    /**
     * Neither this interface nor OptionsCommitCallback extends CameraCallback. The commit callback
     * carries a code, but this one carries nothing.
     */
    interface OptionsTransactionCallback {

        void onResult();

    }

    interface OptionsCommitCallback {

        void onCommitResult(int errorCode);

    }

    interface FileDeleteCallback extends CameraCallback {

        void onDeleteResult(int errorCode);

    }

    interface FileInfoListCallback extends CameraCallback {

        void onResult(int errorCode, List<FileInfo> list);

    }

    interface FileExtraMetaCallback extends CameraCallback {

        void onSetResult(int errorCode);

    }

    interface LogFileTransferCallback extends CameraCallback {

        void onTransferResult(int errorCode);

    }

    interface SingleSensorCallback extends CameraCallback {

        void onResult(int errorCode);

    }

    interface AuthorizationCancelCallback extends CameraCallback {

        void onCancelled();

    }

    interface AuthorizationRequestCallback extends CameraCallback {

        void onAuthorizationGranted();

        void onAuthorizationFailed(int errorCode);

    }

    interface AuthorizationChecker {

        /**
         * The check is made per URL string. The default setAuthorizationChecker discards the
         * checker, so a default controller never consults it.
         */
        boolean isAuthorized(String url);

    }

    /*********************** FMG Related ***********************/

    interface StandByModeCallback extends CameraCallback {
        /**
         * The default setStandByMode answers this callback with 0 straight away.
         */
        void onResult(int errorCode);
    }

    interface FmgAngleSeqCallback extends CameraCallback {

        /**
         * Progress, failure and success arrive through three separate methods rather than through
         * one code, so an implementer must handle each of them.
         */
        void onProgress(int percent);

        void onFailure(int errorCode);

        void onSuccess();

    }

    interface FmgAngleCallback extends CameraCallback {
        void onResult(int code, FmgGetRunControlResp response);
    }

    interface FmgAngleSetCallback extends CameraCallback {

        void onFailure(int errorCode);

        void onSuccess();

    }

    interface FmgAnalyticsCallback extends CameraCallback {
        void onResult(int code, FmgAnalyticsParams params);
    }

    interface FmgSettingsCallback extends CameraCallback {
        void onResult(int code, FmgSettingsParams params);
    }

    interface FmgSpeedCallback extends CameraCallback {
        void onResult(int code, FmgGetRunControlResp response);
    }

    interface FmgSpeedSetCallback extends CameraCallback {
        void onResult(int code);
    }

    interface FmgResetCallback extends CameraCallback {
        void onResult(int code);
    }

    interface FmgIdleCallback extends CameraCallback {
        void onResult(int code);
    }

    interface FmgTimeElapseCallback extends CameraCallback {
        void onResult(int code);
    }

    interface FmgUpgradeCallback extends CameraCallback {
        void onProgress(int progress);

        void onResult(int code);
    }

    interface FmgTrackSensitivityCallback extends CameraCallback {
        void onResult(int code, FmgModel.PtzTrackSensitivityMode mode);
    }

    interface FmgTrackSensitivitySetCallback extends CameraCallback {
        void onResult(int code);
    }

    interface FmgButtonClickListener {
        /**
         * The eight methods up to onButtonRelease are abstract, and the rest have defaults. A
         * lambda cannot implement this interface, so listeners have to be full classes.
         */
        void onButtonResult(int errorCode);

        /**
         * This method is overloaded with onButtonEvent(byte) further down. An argument of type
         * PtzButtonEvent selects this abstract version, while a byte selects the empty default, so
         * a raw code is dropped unless that overload is overridden.
         */
        void onButtonEvent(FmgModel.PtzButtonEvent buttonEvent);

        void onButtonClick(FmgModel.PtzButtonEvent buttonEvent);

        void onButtonDoubleClick(FmgModel.PtzButtonEvent buttonEvent);

        void onButtonTripleClick(FmgModel.PtzButtonEvent buttonEvent);

        void onButtonLongPress(FmgModel.PtzButtonEvent buttonEvent);

        void onButtonLongPressEnd(FmgModel.PtzButtonEvent buttonEvent);

        void onButtonRelease(FmgModel.PtzButtonEvent buttonEvent);

        /** The button went up: a release. */
        default void onButtonUp(FmgModel.PtzButtonEvent buttonEvent) {
            // Forwarding here lets a listener that handles only onButtonRelease still react to up
            // events. An override of onButtonUp that does not call the inherited version cuts off
            // that release call.
            onButtonRelease(buttonEvent);
        }

        default void onButtonDown(FmgModel.PtzButtonEvent buttonEvent) {
        }

        default void onButtonHold(FmgModel.PtzButtonEvent buttonEvent) {
        }

        default void onButtonMove(FmgModel.PtzButtonEvent buttonEvent) {
        }

        /** A raw button event code. */
        default void onButtonEvent(byte event) {
        }
    }

    /*********************** The names the SDK's callers use ***********************/

    /** Common type of the request listeners that FmgCameraController keys by request id. */
    interface Callback2 extends CameraCallback {
    }

    /** The step that ends a sync stage (the camera checks, the sync replies). */
    interface StageEndCallback {
        /**
         * StageEndCallback has a single abstract method, so a lambda can serve as the step that
         * ends a stage.
         */
        void onStageEnd();
    }

    /** A sync stage's end step, as FmgCameraController writes it. */
    interface VoidResultListener extends StageEndCallback {
        /**
         * onResult is the only abstract method here, because onStageEnd below forwards to it. A
         * VoidResultListener lambda can therefore be passed wherever a StageEndCallback is
         * expected.
         */
        void onResult();

        @Override
        default void onStageEnd() {
            onResult();
        }
    }

    /** fetchCameraType's callback, also usable where the camera hands back a BaseCamera.CameraTypeCallback. */
    interface FetchCallback extends CameraTypeCallback, BaseCamera.CameraTypeCallback {
    }

    /**
     * Callback2 declares nothing, so in this interface and in the pairs below the single abstract
     * method comes from the other parent, and each of them still accepts a lambda.
     */
    interface FmgFloatValueListener extends Callback2 {
        void onResult(int errorCode, float value);
    }

    /** The vertical trim reply (a float value) as the sync reads it. */
    interface VerticalTrimListener extends FmgFloatValueListener {
        /**
         * Implementers write onVerticalTrim. A caller that holds the object as an
         * FmgFloatValueListener and calls onResult reaches it through the default below, with the
         * error code and value unchanged.
         */
        void onVerticalTrim(int errorCode, float value);

        @Override
        default void onResult(int errorCode, float value) {
            onVerticalTrim(errorCode, value);
        }
    }

    /**
     * The inherited onResult(int, CameraInfo) is the method to implement. The same
     * marker-plus-result pattern repeats through FmgTimeElapseListener.
     */
    interface FmgSeqListener extends Callback2, CameraInfoCallback {
    }

    interface FmgLongValueListener extends Callback2, LongCallback {
    }

    interface FmgStringValueListener extends Callback2, StringCallback {
    }

    interface FmgSettingsListener extends Callback2, FmgSettingsCallback {
    }

    interface FmgIdleListener extends Callback2, FmgIdleCallback {
    }

    interface FmgAngleQueryListener extends Callback2, FmgAngleCallback {
    }

    interface FmgSpeedSetListener extends Callback2, FmgSpeedSetCallback {
    }

    interface FmgSpeedQueryListener extends Callback2, FmgSpeedCallback {
    }

    interface FmgDefaultSettingsListener extends Callback2, FmgResetCallback {
    }

    interface FmgAnalyticsListener extends Callback2, FmgAnalyticsCallback {
    }

    interface FmgTrackSensitivityListener extends Callback2, FmgTrackSensitivityCallback {
    }

    interface FmgTrackModeListener extends Callback2, FmgTrackSensitivitySetCallback {
    }

    interface FmgTimeElapseListener extends Callback2, FmgTimeElapseCallback {
    }

    /** Reply of setActiveTime. */
    interface FmgHandDragListener extends Callback2 {
        /**
         * The four single-int listeners from here on share one shape but are separate types. A
         * reply must be delivered to the type the request method takes.
         */
        void onResult(int errorCode);
    }

    /** Reply of a settings change. */
    interface FmgRotationListener extends Callback2 {
        void onResult(int errorCode);
    }

    /** Reply of setFmgVerticalTrimDegree. */
    interface FmgCaptureModeListener extends Callback2 {
        void onResult(int errorCode);
    }

    /** Reply of a zoom scale change. */
    interface FmgStatusListener extends Callback2 {
        void onResult(int errorCode);
    }

    /** setFmgAngle: the reply's code, then onFinished when the move ends. */
    interface FmgAngleSetListener extends Callback2 {
        /**
         * Two methods are abstract here, so no lambda fits. The request's own code and the end of
         * the move are reported separately.
         */
        void onResult(int errorCode);

        void onFinished();
    }

    /** setFmgAngleSeq: the reply's code, each index reached, then onFinished when the sequence ends. */
    interface FmgRecModeListener extends Callback2 {
        /**
         * Three abstract methods report the request's code, every index reached and the end of the
         * sequence. This is the type setFmgAngleSeq takes.
         */
        void onResult(int errorCode);

        void onIndexChanged(int index);

        void onFinished();
    }

    interface FmgUpgradeListener extends Callback2, FmgUpgradeCallback {
        /**
         * onResult forwards here, so a code sent through FmgUpgradeCallback arrives as onComplete.
         * For example, the default startFmgUpgrade calls onResult(-9999), which reaches
         * onComplete(-9999). onProgress stays abstract, so no lambda fits.
         */
        void onComplete(int errorCode);

        @Override
        default void onResult(int code) {
            onComplete(code);
        }
    }

    interface AuthorizationCancelListener extends AuthorizationCancelCallback {
    }

    /** The values the device-side controller collected. */
    interface IntResultListener {
        /**
         * The values come back as one int array with no separate error code, so its length is the
         * only count available to the receiver.
         */
        void onResult(int[] values);
    }

    interface IntListener {
        void onValue(int value);
    }

    interface IntIdListener {
        void onId(int id);
    }

    interface SingleSensorListener {
        void onSensor(int sensor);
    }

    interface SensorModeCallback {
        /**
         * Unlike CameraSensorModeCallback, this callback passes the sensor mode together with the
         * error code.
         */
        void onSensorModeResult(int errorCode, int sensorMode);
    }

    /**
     * The interface holds no state. Each implementation keeps its own references to the BaseCamera
     * and InstaCamera it is given.
     */
    void setBaseCamera(BaseCamera baseCamera);

    void setInstaCamera(InstaCamera mInstaCamera);

    void init();

    void setBaseCameraChangedCallback(IBaseCameraChangedCallback baseCameraChangedCallback);

    /**
     * By default the serial is discarded and getSerial returns "", so the default getCameraName
     * below also yields "".
     */
    default void setSerial(String serial) {
    }

    default String getSerial() {
        return "";
    }

    /**
     * 返回设备名称，默认取序列号后6位，可重写该方法
     *
     * @return 设备名称
     */
    default String getCameraName() {
        String cameraName;
        String serial = getSerial();
        // The start index is clamped at 0, so short serials are returned whole. For a 10-character
        // serial "ABCD123456", start is 10 - 6 = 4, giving "123456". For "XYZ", max(0, -3) is 0,
        // giving "XYZ". getSerial must not return null, because length() is called on it directly.
        int start = Math.max(0, serial.length() - 6);
        cameraName = serial.substring(start);
        return cameraName;
    }

    default String getFWVersion() {
        return "";
    }

    int getVersionValidLength();

    default String getUUID() {
        return "";
    }

    default long getActiveTime() {
        // The default active time is -1, which lies outside the range of a valid
        // elapsed-millisecond count and so marks an unset value to callers.
        return -1;
    }

    default void setActiveTime(long activeTime) {
    }

    default String[] getSensorSerials() {
        // A new empty array is returned on each call rather than null, so callers can loop over it
        // without a null check.
        return new String[0];
    }

    default String getVR360Senor0Serial() {
        return "";
    }

    default String getVR360Senor1Serial() {
        return "";
    }

    default String getVR180SenorSerial() {
        return "";
    }

    boolean onlySupportBleConnect();

    default void setConnectType(BaseCamera.ConnectType connectType) {
    }

    default String getCameraType() {
        return "";
    }

    void fetchCameraType(FetchCallback callback);

    /**
     * The three Wi-Fi defaults report 0 synchronously, before the method returns, without touching
     * any device. A null callback is skipped rather than throwing.
     */
    default void openCameraWifi(CameraWifiOpenCallback callback) {
        if (null != callback) {
            callback.onOpenResult(0);
        }
    }

    default void closeCameraWifi(CameraWifiCloseCallback callback) {
        if (null != callback) {
            callback.onCloseResult(0);
        }
    }

    default void resetCameraWifi(CameraWifiResetCallback callback) {
        if (null != callback) {
            callback.onResetResult(0);
        }
    }

    default void setWifiChannelCountry(String country, GeneralCallback callback) {
        if (null != callback) {
            callback.onResult(0);
        }
    }

    default String getWifiChannelCountry() {
        return "";
    }

    default void setCameraWifiSeizable(int seizable, CameraWifiSeizableCallback callback) {
        if (null != callback) {
            // Unlike the open, close and reset defaults, this default reports -14014 rather than
            // 0.
            callback.onResult(-14014);
        }
    }

    default WifiInfo getWifiInfo() {
        // Each call builds a fresh WifiInfo with an empty SSID and password, so the result is
        // never null. Edits to it do not persist between calls.
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid("");
        wifiInfo.setPwd("");
        return wifiInfo;
    }

    /**
     * The default setWifiPwd never calls its callback, unlike setWifiChannelCountry above, so a
     * caller must not wait on that callback for completion.
     */
    default void setWifiPwd(String pwd, GeneralCallback callback) {
    }

    default String getCameraHost() {
        return "";
    }

    default int getPort() {
        return 0;
    }

    default void setInternalSplicingEnable(boolean enable) {
    }

    default boolean getInternalSplicingEnable() {
        return false;
    }

    default void setExpectOutputType(int expectOutputType) {
    }

    default int getExpectOutputType() {
        return -1;
    }

    default WindowCropInfo getWindowCropInfo() {
        // The default returns null, so callers must null-check the crop info before reading it.
        return null;
    }

    default void setGpsData(byte[] gpsData) {
    }

    default void setMeteringEnableGlobal(boolean enable) {
    }

    default boolean getMeteringEnableGlobal() {
        return false;
    }

    default void setMeteringEnable(int cameraSensorId, boolean enable) {
    }

    default boolean getMeteringEnable(int cameraSensorId) {
        return false;
    }

    boolean isCaptureByUser();

    boolean isFrozen();

    void freeze();

    void unfreeze();

    void setSyncStatusChangeListener(SyncStatusChangeListener listener);

    default void setPreviewStatusChangedListener(IPreviewStatusChangedListener listener) {
    }

    default void setCaptureStatusChangeListener(ICaptureStatusChangedListener listener) {
    }

    default void setExposureOptions(int cameraSensorId, int captureMode,
                                    int sensorISO, double sensorShutter, boolean needChangeMode) {
    }

    default void setExposureEV(int cameraSensorId, int EV) {
    }

    /**
     * The per-sensor getters in this block return -1 for modes, ids and sharpness, but 0 for
     * durations, counts, ISO and shutter. A test for "no value reported" must use the sentinel of
     * the specific getter.
     */
    default int getExposureEV(int cameraSensorId) {
        return -1;
    }

    default int getExposureMode(int cameraSensorId, boolean isPhoto) {
        return -1;
    }

    default void setPhotoSize(int cameraSensorId, int mode) {
    }

    default int getPhotoSize(int cameraSensorId) {
        return -1;
    }

    default int getPhotoResolutionId(int cameraSensorId) {
        return -1;
    }

    /**
     * The default setPhotoResolutionId never calls its ResolutionCallback. setFovType,
     * setVideoSelfieMode and setVideoResolutionId behave the same way.
     */
    default void setPhotoResolutionId(int cameraSensorId, int resolutionId, ResolutionCallback callback) {
    }

    default void setRecordDurationS(int cameraSensorId, int durationS) {
    }

    default int getRecordDurationS(int cameraSensorId) {
        return 0;
    }

    default void setAccelerateFrequency(int cameraSensorId, int accelerateFrequency) {
    }

    default int getAccelerateFrequency(int cameraSensorId) {
        return 0;
    }

    default void setRawType(int cameraSensorId, int rawType) {
    }

    default int getRawType(int cameraSensorId) {
        return -1;
    }

    default void setSharpness(int cameraSensorId, int sharpness) {
    }

    default int getSharpness(int cameraSensorId) {
        return -1;
    }

    default int getISO(int cameraSensorId, boolean isPhoto) {
        return 0;
    }

    default double getShutter(int cameraSensorId, boolean isPhoto) {
        return 0;
    }

    default int getFocusSensor() {
        return -1;
    }

    default void setFocusSensor(int focusSensorId) {
    }

    default void setWhiteBalanceId(int cameraSensorId, int wbId) {
    }

    default void setWhiteBalanceValue(int cameraSensorId, int wbValue) {
    }

    default int getWhiteBalanceId(int cameraSensorId) {
        return -1;
    }

    default int getWhiteBalanceValue(int cameraSensorId) {
        return -1;
    }

    default int getGammaMode(int cameraSensorId) {
        return -1;
    }

    default void setGammaMode(int cameraSensorId, int gammaMode) {
    }

    default double getFocalLengthValue(int cameraSensorId) {
        // The focal length default is -1 as a double, so comparisons should use -1.0 rather than
        // an int value.
        return -1;
    }

    default void setFocalLengthValue(int cameraSensorId, double fLength) {
    }

    default void setAEBCaptureNum(int cameraSensorId, int AEBCaptureNum) {
    }

    default int getAEBCaptureNum(int cameraSensorId) {
        return -1;
    }

    default void setHdrStatus(int cameraSensorId, boolean isOpen) {
    }

    default boolean getHdrStatus(int cameraSensorId) {
        return false;
    }

    default int getPhotoSelfTimer(int cameraSensorId) {
        return 0;
    }

    default void setPhotoSelfTimer(int cameraSensorId, int photoSelfTimer) {
    }

    default int getBurstCaptureNum(int cameraSensorId) {
        return 0;
    }

    default void setBurstCaptureNum(int cameraSensorId, int burstCaptureNum) {
    }

    default int getBurstCacheNum(int cameraSensorId) {
        return 0;
    }

    default void setBurstCacheNum(int cameraSensorId, int burstCacheNum) {
    }

    default int getBurstCaptureTime(int cameraSensorId) {
        return 0;
    }

    default void setBurstCaptureTime(int cameraSensorId, int burstCaptureTime) {
    }

    /**
     * startSync is abstract. Progress is observable through the SyncStatusChangeListener set above
     * and through getCurCameraSyncStatus and getLastCameraSyncStatus.
     */
    void startSync();

    /**
     * The notification is passed as a raw type code, an int parameter and an untyped Object. The
     * implementation must cast obj according to the type code it receives.
     */
    void onCameraInfoNotify(int type, int param, Object obj);

    BaseCamera.CameraSyncStatus getCurCameraSyncStatus();

    BaseCamera.CameraSyncStatus getLastCameraSyncStatus();

    default void setBleRemoteControllerListener(BleRemoteControllerListener bleRemoteControllerListener) {
    }

    default void scanBleRemoteController() {
    }

    default void connectBleRemoteControl(BTPeripheral btPeripheral) {
    }

    default void disconnectBle(BTPeripheral btPeripheral) {
    }

    default int getBleRemoteType() {
        return -1;
    }

    default String getBleRemoteVersion() {
        // The BLE remote version defaults to null, while the charge box and camera version getters
        // default to "". Callers must handle both forms.
        return null;
    }

    default void setBleRemoteVersion(String version) {
    }

    default int getChargeBoxBatteryLevel() {
        return 0;
    }

    default boolean isChargeBoxConnected() {
        return false;
    }

    default int getChargeBoxUsbConnectedState() {
        return 0;
    }

    default boolean isChargeBoxCharging() {
        return false;
    }

    default boolean isChargeBoxConnectedWhenCaptureStart() {
        return false;
    }

    default String getChargeBoxFwVersion() {
        return "";
    }

    default String getChargeBoxBleVersion() {
        return "";
    }

    default int getBatteryType() {
        return -1;
    }

    /**
     * The button-mode getters here all default to -1, and each setter discards its mode, so a read
     * after a write on a default controller still returns -1.
     */
    default void setBtnClickMode(int mode) {
    }

    default int getBtnClickMode() {
        return -1;
    }

    default void setBtnDoubleClickMode(int mode) {
    }

    default int getBtnDoubleClickMode() {
        return -1;
    }

    default void setBtnLongPressMode(int mode) {
    }

    default int getBtnLongPressMode() {
        return -1;
    }

    default void setBtnTripleClickMode(int mode) {
    }

    default int getBtnTripleClickMode() {
        return -1;
    }

    default void setBtnShutdownClickMode(int mode) {
    }

    default int getBtnShutdownClickMode() {
        return -1;
    }

    default void setBtnShutdownDoubleClickMode(int mode) {
    }

    default int getBtnShutdownDoubleClickMode() {
        return -1;
    }

    default void setBtnShutdownTripleClickMode(int mode) {
    }

    default int getBtnShutdownTripleClickMode() {
        return -1;
    }

    default void setBtnShutdownLongPressMode(int mode) {
    }

    default int getBtnShutdownLongPressMode() {
        return -1;
    }

    default int getBatteryLevel() {
        return 0;
    }

    /**
     * fetchBatteryState does nothing by default, and getBatteryLevel above stays at 0.
     */
    default void fetchBatteryState() {
    }

    /**
     * The check list is discarded by default, and continueCameraCheck does nothing, so a default
     * controller runs no camera checks.
     */
    default void setCheckActivationList(List<ICameraCheck> actionList) {
    }

    default void continueCameraCheck() {
    }

    default boolean isSelfie() {
        return false;
    }

    default void notifyOTAError(CameraStatusCallback callback) {
    }

    default void setMute(boolean mute) {
    }

    default boolean isMute() {
        return false;
    }

    default int getStorageCardState() {
        return -1;
    }

    default void setKeyTimePoint(long realtimestamp, int duration, String poiType) {
    }

    default String getCaptureKeyTimePointDetail() {
        // The key-time-point detail defaults to null rather than "".
        return null;
    }

    default void startStarLapseShooting(byte[] gpsInfo) {
    }

    default void stopStarLapseShooting() {
    }

    default int getStarLapseExportType(int type) {
        return -1;
    }

    default void setStarLapseExportType(int type, int exportOptions) {
    }

    default void startOrUpdateFmgTargetFollow(FmgTargetFollowParams fmgTargetFollowParams) {
    }

    default void lostFmgTargetFollow() {
    }

    default void speculateFmgTargetFollow(FmgTargetFollowParams fmgTargetFollowParams) {
    }

    default void exitFmgTargetFollow() {
    }

    default void setFmgFollowSpeed(FmgModel.PtzFollowSpeed mode) {
    }

    default FmgModel.PtzFollowSpeed getFmgFollowSpeed() {
        // The FMG enum getters return null by default. A switch on such a result throws a
        // NullPointerException, so the result must be checked first.
        return null;
    }

    default void setFmgHorizontalDir(FmgModel.PtzRcHorizontalDir mode) {
    }

    default FmgModel.PtzRcHorizontalDir getFmgHorizontalDir() {
        return null;
    }

    default void setFmgVerticalDir(FmgModel.PtzRcVerticalDir mode) {
    }

    default FmgModel.PtzRcVerticalDir getFmgVerticalDir() {
        return null;
    }

    default void setFmgRcSpeed(FmgModel.PtzRcSpeed speed) {
    }

    default FmgModel.PtzRcSpeed getFmgRcSpeed() {
        return null;
    }

    default boolean getUnDamageZoomEnable(int cameraSensorId) {
        return false;
    }

    default void setUnDamageZoomEnable(int cameraSensorId, boolean enable) {
    }

    default FmgModel.PtzZoomSpeed getFmgZoomSpeed() {
        return null;
    }

    default void setFovType(int fovType, int cameraSensorId, ResolutionCallback callback) {
    }

    default int getFovType(int cameraSensorId) {
        return -1;
    }

    default void setFmgZoomSpeed(FmgModel.PtzZoomSpeed speed) {
    }

    default double getZoomScale(int cameraSensorId) {
        // The zoom scale defaults to 1.0 rather than to -1 like the other per-sensor getters, so
        // an unset scale looks the same as an unzoomed one.
        return 1.0;
    }

    default void setZoomScale(int cameraSensorId, double value) {
    }

    default void initFmgRecMode(FmgModel.PtzRecMode mode) {
    }

    default void startFmgRecMode(FmgModel.PtzRecMode mode) {
    }

    default void stopFmgRecMode(FmgModel.PtzRecMode mode) {
    }

    default boolean isCharging() {
        return false;
    }

    default void setSportModeLevel(int mode, int cameraSensorId) {
    }

    default void setSportModeEnable(int cameraSensorId, boolean enable) {
    }

    default int getISOTopLimit(int cameraSensorId) {
        return -1;
    }

    default void setISOTopLimit(int cameraSensorId, int isoTopLimit) {
    }

    default int getImageFlicker() {
        return -1;
    }

    default void setImageFlicker(int flicker) {
    }

    default int getFlicker(int cameraSensorId) {
        return -1;
    }

    default void setFlicker(int cameraSensorId, int flicker) {
    }

    default int getPanoExposureMode(int cameraSensorId) {
        return -1;
    }

    default void setPanoExposureMode(int cameraSensorId, int panoExposureMode) {
    }

    default boolean getCacheCaptureEnable(int cameraSensorId) {
        return false;
    }

    default void setCacheCaptureEnable(int cameraSensorId, boolean enable) {
    }

    default boolean getFlowstateEnable(int cameraSensorId) {
        return false;
    }

    default void setFlowstateEnable(int cameraSensorId, boolean enable) {
    }

    default boolean getFlowstateVideoEnable(int cameraSensorId) {
        return false;
    }

    default void setFlowstateVideoEnable(int cameraSensorId, boolean enable) {
    }

    default int getFlowStateLevel(int cameraSensorId) {
        return -1;
    }

    default void setFlowStateLevel(int cameraSensorId, int level) {
    }

    default int getFlowStateLevelByCv5(int cameraSensorId) {
        return -1;
    }

    default void setFlowStateLevelByCv5(int cameraSensorId, int level) {
    }

    default boolean getQuickCaptureEnable() {
        return false;
    }

    default void setQuickCaptureEnable(boolean enable) {
    }

    default boolean getFreeFrameGridEnable() {
        return false;
    }

    default void setFreeFrameGridEnable(boolean enable) {
    }

    default boolean getAssistiveGridEnable() {
        return false;
    }

    default void setAssistiveGridEnable(boolean enable) {
    }

    default void setVideoSelfieMode(int cameraSensorId, int mode, ResolutionCallback callback) {
    }

    default int getVideoSelfieMode(int cameraSensorId) {
        return -1;
    }

    default int getAudioCodec() {
        return -1;
    }

    default void setSubVideoMode(int subVideoMode, GeneralCallback callback) {
    }

    default int getSubVideoMode() {
        return -1;
    }

    default void setMaxRecordTime(int cameraSensorId, int maxRecordTime) {
    }

    default int getMaxRecordTime(int cameraSensorId) {
        return 0;
    }

    default boolean getDarkEisEnableGlobal() {
        return false;
    }

    default void setDarkEisEnableGlobal(boolean enable) {
    }

    default boolean getDarkEisEnable(int cameraSensorId) {
        return false;
    }

    default void setDarkEisEnable(int cameraSensorId, boolean enable) {
    }

    default void getDarkEisStatus(DarkEisStatusCallback callback) {
    }

    default long getStorageTotalSpace() {
        return -1;
    }

    default long getStorageFreeSpace() {
        return -1;
    }

    default void fetchStorageState() {
    }

    default void setFileExtraMetaData(String fileUrl, byte[] customInfo, FileExtraMetaCallback callback) {
        if (null != callback) {
            // Like the file queries further down, this default reports -14014 without contacting
            // the camera.
            callback.onSetResult(-14014);
        }
    }

    default int getBtWakeupSwState() {
        return 0;
    }

    default void setBtWakeupSwState(int state) {
    }

    default String getCameraFwVersion() {
        return "";
    }

    default String getCameraBleVersion() {
        return "";
    }

    default int getCameraSensorMode() {
        return -1;
    }

    default int getOffsetState() {
        return -1;
    }

    default void setMediaOffset(String offset) {

    }

    default String getMediaOffset() {
        return null;
    }

    default String getMediaOffsetV2() {
        return null;
    }

    default String getMediaOffsetV3() {
        return null;
    }

    /**
     * Three current offsets and three original offsets are passed together. The default discards
     * all six, so the offset getters keep returning null.
     */
    default void setAllOffset(String offset, String offsetV2, String offsetV3, String originalOffset, String originalOffsetV2, String originalOffsetV3) {
    }

    default int getCameraPosture() {
        return -1;
    }

    default int getCameraPostureWhenCaptureStart() {
        return -1;
    }

    default void forcePutPreviewImage(ImageData[] previewImageData) {
    }

    default void setOriginalOffset(String originalOffset) {
    }

    default String getOriginalOffset() {
        return null;
    }

    default String getOriginalOffsetV2() {
        return null;
    }

    default String getOriginalOffsetV3() {
        return null;
    }

    default boolean isSuperRecording() {
        return false;
    }

    default boolean isLowTemperature() {
        return false;
    }

    default boolean isHighTemperature() {
        return false;
    }

    /**
     * In most start and stop pairs the GPS bytes go to the stop call. The interval record,
     * interval shooting and star lapse pairs take them on the start call instead, so callers must
     * match each method's signature.
     */
    default void startNormalRecord() {
    }

    default void stopNormalRecord(byte[] gpsData) {
    }

    default void startMovieRecord() {
    }

    default void stopMovieRecord(byte[] gpsData) {
    }

    default void startPureRecord() {
    }

    default void stopPureRecord(byte[] gpsData) {
    }

    default void startHDRRecord() {
    }

    default void stopHDRRecord(byte[] gpsData) {
    }

    default void startSelfieRecord() {
    }

    default void stopSelfieRecord(byte[] gpsData) {
    }

    default void startSuperRecord() {
    }

    default void stopSuperRecord(byte[] gpsData) {
    }

    default void startSlowMotionRecord() {
    }

    default void stopSlowMotionRecord(byte[] gpsData) {
    }

    default void startIntervalRecord(byte[] gpsData) {
    }

    default void stopIntervalRecord() {
    }

    default void startIntervalShooting(byte[] gpsData) {
    }

    default void stopIntervalShooting() {
    }

    default void startFpvRecord() {
    }

    default void stopFpvRecord(byte[] gpsData) {
    }

    default void startBulletTime() {
    }

    default void stopBulletTime(byte[] gpsData) {
    }

    default void startLooperRecording() {
    }

    default void stopLooperRecording(byte[] gpsData) {
    }

    /**
     * The argument order differs between the capture calls. startHDRCapture takes the EV array
     * before EVNum, while startHDRPanoCapture takes EVNum first, and the sensor id sits at either
     * end of the list.
     */
    default void startNormalCapture(int cameraSensorId, byte[] gpsData, int cameraMode) {
    }

    default void startHDRCapture(int[] EVArray, int EVNum, byte[] gpsData, int cameraSensorId) {
    }

    default void startBurstCapture(int burstCaptureNum, byte[] gpsData, int cameraSensorId) {
    }

    default void startNormalPanoCapture(int panoMode, int cameraSensorId, byte[] gpsData, int cameraMode) {
    }

    default void startHDRPanoCapture(int EVNum, int[] EVArray, int panoMode, byte[] gpsData, int cameraSensorId) {
    }

    default void startNightScene(int nightSceneCaptureTime, byte[] gpsData, int cameraSensorId) {
    }

    default void startTimeShift() {
    }

    default boolean isTimeShiftRecording() {
        return false;
    }

    default void stopTimeShift(byte[] gpsData) {
    }

    default boolean isNormalCapturing() {
        // Every capture and recording status check defaults to false, including isCameraBusy, so a
        // default controller always appears idle.
        return false;
    }

    default boolean isHDRCapturing() {
        return false;
    }

    default boolean isNormalPanoCapturing() {
        return false;
    }

    default boolean isHDRPanoCapturing() {
        return false;
    }

    default boolean isNormalRecording() {
        return false;
    }

    default boolean isMovieRecording() {
        return false;
    }

    default boolean isPureRecording() {
        return false;
    }

    default boolean isHDRRecording() {
        return false;
    }

    default boolean isSelfieRecording() {
        return false;
    }

    default boolean isSlowMotionRecording() {
        return false;
    }

    default boolean isIntervalRecording() {
        return false;
    }

    default boolean isIntervalShooting() {
        return false;
    }

    default boolean isBulletTimeRecording() {
        return false;
    }

    default boolean isStarLapseShooting() { return false; }

    default boolean isLooperRecording() {
        return false;
    }

    default boolean isBurstCapturing() {
        return false;
    }

    default boolean isNightSceneCapturing() {
        return false;
    }

    default boolean isCameraBusy() {
        return false;
    }

    default BaseCamera.CaptureType getCaptureType() {
        // All three capture state getters default to IDLE, consistent with the false status checks
        // above.
        return BaseCamera.CaptureType.IDLE;
    }

    default BaseCamera.CaptureStatus getCaptureStatus() {
        return BaseCamera.CaptureStatus.IDLE;
    }

    default BaseCamera.CaptureSubStatus getCaptureSubStatus() {
        return BaseCamera.CaptureSubStatus.IDLE;
    }

    default long getCaptureTime() {
        return 0;
    }

    default int getCaptureCount() {
        return 0;
    }

    default boolean getSportModeEnable(int cameraSensorId) {
        return false;
    }

    default int getSportModeLevel(int cameraSensorId) {
        return -1;
    }

    /**
     * The heartbeat start and stop calls do nothing by default.
     */
    default void startFmgHeartBeat() {
    }

    default void stopFmgHeartBeat() {
    }

    default void setFmgCameraFacing(boolean isFront) {
    }

    /**
     * The angle, sequence, speed, query, reset and idle defaults never call their listeners. Only
     * the track sensitivity and analytics calls below answer by default.
     */
    default void setFmgAngle(float pitch, float roll, float yaw, FmgAngleSetListener callback) {
    }

    default void setFmgAngleSeq(List<FmgSetAngleSeqBean> angleSeqBeans, FmgRecModeListener callback) {
    }

    default void setFmgSpeed(float pitch, float roll, float yaw, FmgSpeedSetListener callback) {
    }

    default void getFmgSpeed(FmgSpeedQueryListener callback) {
    }

    default void getFmgAngle(FmgAngleQueryListener callback) {
    }

    default void resetFmgDefaultSettings(FmgDefaultSettingsListener callback) {
    }

    default void cancelFmgUpgrade() {
    }

    default void setFmgHvMode(FmgModel.PtzHvMode mode) {
    }

    default void setFmgVerticalTrimDegree(float degree) {
    }

    default void setFmgSoundEnable(FmgModel.PtzSoundMode mode) {
    }

    default void setFmgSwitchModeWay(FmgModel.PtzSwitchModeWay way) {

    }

    default FmgModel.PtzSwitchModeWay getFmgSwitchModeWay() {
        return null;
    }

    default FmgModel.PtzSoundMode getFmgSoundEnable() {
        return null;
    }

    default void setFmgButtonDisabled(FmgButtonAbleParams fmgButtonAbleParams) {
    }

    default void setFmgTimeElapse(FmgModel.PtzTemMode mode, FmgModel.PtzTemState state, int interval, FmgTimeElapseListener callback) {
    }

    default void setFmgTrackSensitivityMode(FmgModel.PtzTrackSensitivityMode mode, FmgTrackModeListener callback) {
        // The default reports -9999, distinct from the -14014 used by the file defaults.
        if (null != callback) {
            callback.onResult(-9999);
        }
    }

    default float getFmgVerticalTrimDegree() {
        return 0.0f;
    }

    default FmgModel.PtzHvMode getFmgHvMode() {
        return null;
    }

    default void getFmgTrackSensitivityMode(FmgTrackSensitivityListener callback) {
        // The mode comes back null along with -9999, so receivers must check the code before using
        // the mode.
        if (null != callback) {
            callback.onResult(-9999, null);
        }
    }

    default void setFmgButtonEnabled(FmgButtonAbleParams fmgButtonAbleParams) {
    }

    /**
     * Listener registration is ignored by default, so a listener added to a default controller
     * never receives button events.
     */
    default void addFmgButtonClickListener(FmgButtonClickListener listener) {
    }

    default void removeFmgButtonClickListener(FmgButtonClickListener listener) {
    }

    default FmgModel.PtzMode getFmgMode() {
        return null;
    }

    default void setFmgIdle(FmgIdleListener callback) {
    }

    default void setFmgMode(FmgModel.PtzMode mode) {
    }

    default void setFmgZoomScale(short scale) {
    }

    default void setFmgPano(FmgModel.PtzPanoMode mode) {
    }

    default void resetRecord() {
    }

    default void pauseRecord() {
    }

    default boolean isCameraRecordOnPause() {
        return false;
    }

    default void getFmgAnalyticsData(FmgAnalyticsListener callback) {
        if (null != callback) {
            // The analytics data arrives as null together with -9999.
            callback.onResult(-9999, null);
        }
    }

    default void clearFmgAnalyticsData() {
    }

    default boolean isFmgSportMode() {
        return false;
    }

    default void getFileGps(String fileUrl, FileDataCallback callback) {
        // The file queries from here down to deleteFileList all answer at once with -14014 and,
        // where there is a payload, null data. Their URL, range and timestamp arguments are
        // ignored.
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileGyroData(String fileUrl, long startTimestamp, long endTimestamp, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileThumbnail(String fileUrl, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileThumbnailExt(String fileUrl, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileTimelapseTimestamp(String fileUrl, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileExposureTimeData(String fileUrl, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileExtraHighlight(String fileUrl, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileExtraAutoEditor(String fileUrl, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileExtraMetaData(String fileUrl, FileDataCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileInfoList(FileInfoListCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    /**
     * The type, start and count arguments have no effect on the default, which always returns
     * -14014 and null.
     */
    default void getFileList(int type, int start, int count, FileListCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    default void getFileListIncludeRecording(int type, int start, int count, FileListCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null);
        }
    }

    /**
     * The callback comes before the URL list here, the reverse of the other file calls.
     */
    default void deleteFileList(FileDeleteCallback callback, List<String> fileUrls) {
        if (null != callback) {
            callback.onDeleteResult(-14014);
        }
    }

    /**
     * Both option fetches report 0 without fetching anything. A caller that then reads option
     * getters still sees their defaults.
     */
    default void fetchOptions(List<String> optionIdList, IFetchOptionsListener listener) {
        if (null != listener) {
            listener.onFetchOptionsResult(0);
        }
    }

    default void fetchAllOptions(IFetchOptionsListener listener) {
        if (null != listener) {
            listener.onFetchOptionsResult(0);
        }
    }

    default void beginOptionsTransaction() {
    }

    default void commitOptionsTransaction(OptionsCommitCallback callback) {
        // The default beginOptionsTransaction does nothing, yet this commit reports -9999. A
        // transaction against a default controller therefore ends with a nonzero code.
        if (null != callback) {
            callback.onCommitResult(-9999);
        }
    }

    /**
     * destroy is abstract, and implementations must release whatever they hold.
     */
    void destroy();

    default void setDeveloperConfigProvider(CameraMarker developerConfigProvider) {
    }

    default void fmgVibration() {
    }

    default void requestStreamIframe() {
    }

    default void setStreamEncode(boolean supportH265) {
    }

    default boolean isH265StreamEncode() {
        return false;
    }

    /**
     * The notify target and its Handler are both discarded by default.
     */
    default void setPreviewImageNotify(PreviewImageNotify mPreviewImageNotify, Handler handler) {
    }

    /**
     * 打开Live（设置Live参数）
     */
    default void startLive(int resolution,
                           int encode,
                           int bitrate,
                           int noLowLatency,
                           String optionsJson,
                           int width,
                           long handle,
                           boolean isStabilizeFov,
                           boolean isLiveSubvideo) {
    }

    /**
     * 停止Live
     */
    default void stopLive() {
    }

    /**
     * 开启拍摄获取预览流（初始化获取预览流相关逻辑）
     */
    default void openPreviewStream(StreamResolution resolution, StreamResolution secondResolution,
                                   int mode, RenderMode renderMode, boolean needHw,
                                   int iscRenderMode, boolean needVideoEncode,
                                   String optionJsonString, boolean isStart) {
    }

    /**
     * 设置预览取流的 pipeline
     */
    default void setPipeline(ICameraPreviewPipeline pipeline) {
    }

    /**
     * 关闭预览流
     */
    default void closePreviewStream() {
    }

    /**
     * The preview count defaults to -1 and the preview status to IDLE.
     */
    default int getPreviewNum() {
        return -1;
    }

    default BaseCamera.PreviewStatus getPreviewStats() {
        return BaseCamera.PreviewStatus.IDLE;
    }

    default boolean supportSwitchCameraSensorMode() {
        return false;
    }

    default void syncCameraSensorMode(CameraSensorSyncCallback callback) {
        if (null != callback) {
            // This answer pairs a success code of 0 with a mode of -1, so the mode must be checked
            // on its own.
            callback.onResult(0, -1);
        }
    }

    default void getCameraFile(int type, CameraFileCallback callback) {
        if (null != callback) {
            // The default passes -14014, a null file path and index 0, and packLogFile below does
            // the same.
            callback.onResult(-14014, null, 0);
        }
    }

    default void setAccessCameraFileState(int state) {
    }

    default void packLogFile(int type, CameraFileCallback callback) {
        if (null != callback) {
            callback.onResult(-14014, null, 0);
        }
    }

    default void deleteLogFile(int type) {
    }

    default void setLogFileTransferState(int type, int state, LogFileTransferCallback callback) {
        if (null != callback) {
            callback.onTransferResult(-14014);
        }
    }

    default String getFirmwareUploadPath() {
        return "";
    }

    default void startFmgUpgrade(byte[] upgradeData, FmgUpgradeListener callback) {
        // Through FmgUpgradeListener's default onResult, this call reaches onComplete(-9999), and
        // onProgress is never called.
        if (null != callback) {
            callback.onResult(-9999);
        }
    }

    default boolean supportUploadFileToCamera() {
        return false;
    }

    default String getCameraFileUploadPath() {
        return "";
    }

    default void runScript(ScriptCallback callback) {
    }

    default void refreshScript(ScriptCallback callback) {
    }

    /**
     * The default never invokes onCapture, so a caller waiting for it gets nothing.
     */
    default void startCaptureWhileRecording(int cameraSensorId, byte[] gpsData, CaptureCallback callback) {
    }

    default void setCameraLanguage(int language, GeneralCallback callback, RequestOptions options) {
    }

    default int getCameraLanguage() {
        return -1;
    }

    default void setVideoResolution(VideoResolution videoResolution, GeneralCallback callback) {
    }

    default void setVideoResolutionId(int resolutionId, int mode, ResolutionCallback callback) {
    }

    default VideoResolution getVideoResolution() {
        // A fresh VideoResolution(0, 0, 0) is returned on each call rather than null.
        return new VideoResolution(0, 0, 0);
    }

    default int getVideoResolutionId(int cameraSensorId) {
        return -1;
    }

    default void setVideoEncodeType(int encodeType) {
    }

    default int getVideoEncodeType() {
        return -1;
    }

    default int getVideoBitrate() {
        return -1;
    }

    default int getVideoBitrate(int cameraSensorType) {
        return -1;
    }

    default int getRemainingTime(int videoRecordMode) {
        return -1;
    }

    default void setCameraSensorMode(int sensorMode, CameraSensorModeCallback callback) {
        // The sensor-mode and single-sensor setter defaults report 0 without changing anything.
        // setCameraSingleSensorResolution, however, never calls its callback.
        if (null != callback) {
            callback.onResult(0);
        }
    }

    default boolean isCameraSingleSensorMode() {
        return false;
    }

    default boolean isCameraPowerPanoMode() {
        return false;
    }

    default int getCameraSingleSensorDimensionType(int cameraSensorId) {
        return -1;
    }

    default void setCameraSingleSensorDimensionType(int cameraSensorId, int dimensionType, int mode, SingleSensorCallback callback) {
        if (null != callback) {
            callback.onResult(0);
        }
    }

    default boolean getCameraSingleSensorFlowstateEnable(int cameraSensorId) {
        return false;
    }

    default void setCameraSingleSensorFlowstate(int cameraSensorId, int cameraColor, boolean enable, SingleSensorCallback callback) {
        if (null != callback) {
            callback.onResult(0);
        }
    }

    default void setCameraSingleSensorResolution(int cameraSensorId, int resolution, int mode, SingleSensorCallback callback) {
    }

    default int getCameraSingleSensorResolutionId(int cameraSensorId) {
        return -1;
    }

    default void setCameraSingleSensorVisionType(int cameraSensorId, int visionType, int mode) {
    }

    default int getCameraSingleSensorVisionType(int cameraSensorId) {
        return -1;
    }

    default int getSensorType() {
        return -1;
    }

    default TimelapseParams getTimelapseParams(int cameraSensorId) {
        // A new TimelapseParams is built per call, and setTimelapseParams discards its input, so
        // edits to the returned object do not persist.
        return new TimelapseParams();
    }

    default void setTimelapseParams(int cameraSensorId, TimelapseParams timelapseParams) {
    }

    default boolean isStaticTimelapseRecording() {
        return false;
    }

    default boolean isTimelapseRecording() {
        return false;
    }

    default void startTimelapse() {
    }

    default void stopTimelapse(byte[] gpsData) {
    }

    default void startStaticTimelapse() {
    }

    default void stopStaticTimelapse(byte[] gpsData) {
    }

    default int getStorageCardLocation() {
        return -1;
    }

    default void formatStorage(FormatCallback callback) {
        // The default reports 0 at once, without formatting any storage.
        if (null != callback) {
            callback.onFormatResult(0);
        }
    }

    default boolean isFpvRecording() {
        return false;
    }

    default void calibrateGyro(ICalibrateGyroCallback callback) {
        // The default reports 0 as the result and never calls onCalibrateGyroProgressChanged.
        if (null != callback) {
            callback.onCalibrateGyroResult(0);
        }
    }

    default double getGyroTimeStamp() {
        return 0;
    }

    default void fetchPhotoOptions(int mode, List<String> optionIdList, IFetchOptionsListener listener) {
        // Both fetches report 0 without fetching, whatever mode, sensor ids or option list they
        // receive.
        if (null != listener) {
            listener.onFetchOptionsResult(0);
        }
    }

    default void fetchCameraSingleSensorOptions(int[] cameraSensorIds, List<String> optionIdList, IFetchOptionsListener listener) {
        if (null != listener) {
            listener.onFetchOptionsResult(0);
        }
    }

    default boolean isCameraWorking() {
        return false;
    }

    default RenderMode getRenderMode() {
        return null;
    }

    void changeCameraSyncStatus(BaseCamera.CameraSyncStatus cameraSyncStatus);

    default List<ResolutionLimit> getResRecLimit(int type) {
        // A new mutable empty list is returned on each call, and setResRecLimit discards its
        // input.
        return new ArrayList<>();
    }

    default void setResRecLimit(int type, List<ResolutionLimit> resolutionLimits) {
    }

    default void setCameraLiveListener(ICameraLiveStateListener liveStateCallback, InfoUpdateListener listener) {
    }

    default int getSubPhotoMode() {
        return -1;
    }

    default void setSubPhotoMode(int subPhotoMode, GeneralCallback callback) {
    }

    default boolean isStreamProcessing() {
        return false;
    }

    default ButtonFollowOptions getButtonFollowOptions() {
        // A fresh ButtonFollowOptions is returned on each call. setButtonFollowOptions discards
        // its input and never calls its callback.
        return new ButtonFollowOptions();
    }

    default void setButtonFollowOptions(ButtonFollowOptions options, GeneralCallback callback) {
    }

    /**
     * Each FMG condition check defaults to false.
     */
    default boolean isFmgStalled() {
        return false;
    }

    default boolean isFmgImbalance() {
        return false;
    }

    default boolean isFmgLimitedPitch() {
        return false;
    }

    default boolean isFmgLimitedYaw() {
        return false;
    }

    default boolean isFmgSleep() {
        return false;
    }

    default boolean isFmgPayload() {
        return false;
    }

    default StreamResolution getCurFirstStreamResolution() {
        return null;
    }

    default StreamResolution getCurSecondStreamResolution() {
        return null;
    }

    default VideoResolution getCurRealCameraStreamResolution() {
        return null;
    }

    default void setAuthorizationChecker(AuthorizationChecker authorizationChecker) {
    }

    default void requestAuthorization(int type, AuthorizationRequestCallback callback) {
        // The default grants straight away and never calls onAuthorizationFailed. The two cancel
        // defaults below likewise call onCancelled at once.
        if (null != callback) {
            callback.onAuthorizationGranted();
        }
    }

    default void cancelAuthorization(AuthorizationCancelCallback callback) {
        if (null != callback) {
            callback.onCancelled();
        }
    }

    default void cancelRequestAuthorization(int type, AuthorizationCancelCallback callback) {
        if (null != callback) {
            callback.onCancelled();
        }
    }

    default StreamResolution getSecondStreamResolution() {
        return null;
    }

    /**
     * The hand-drag sets are passed as ArrayList rather than List, and both defaults discard them.
     */
    default void enableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> handDrags) {
    }

    default void disableFmgHandDrag(ArrayList<FmgModel.PtzHandDrag> handDrags) {
    }

    default void setStandByMode(int mode, StandByModeCallback callback) {
        // The default reports 0 without changing the mode.
        if (null != callback) {
            callback.onResult(0);
        }
    }

    default void updateFmgPhoneImu(float[] imu) {
    }

    /**
     * Neither script upload default calls its ScriptCallback, and runScript and refreshScript
     * above behave the same way.
     */
    default void uploadScriptCmd(byte[] data, ScriptCallback callback) {
    }

    default void uploadScriptJson(byte[] data, ScriptCallback callback) {
    }

}
