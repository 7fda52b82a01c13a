/*
 * Bridges a React Native JavaScript layer to a scanner SDK, exposing Wi-Fi, connection, scan,
 * copy, upload and repair operations as promise-returning native methods. Every exported method
 * except robotInit first runs needInit, which rejects and stops the call when location services
 * are off or the SDK is not usable. Each method then calls the WeleControl singleton. Synchronous
 * results settle the promise at once. Asynchronous SDK callbacks are turned into WritableMaps,
 * emitted as "robotStateChanged" events tagged with a "type", and used to settle the promise at a
 * terminal callback. The hasInit and hasConnected flags are the only state the methods share.
 */
package com.dratavex.react.wifi.WifiRobot;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardevik.bim.MainApplication;
import com.gardevik.bim.R;
import com.ralvotix.core.WeleControl;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.SearchId;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.recover.RepairCallback;
import com.ralvotix.core.recover.base.RecoverTask;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;
import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.all.UploadCallback;
import com.ralvotix.core.wifi.ConnectBackCallback;
import com.ralvotix.core.wifi.ConnectCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Registered as a lifecycle listener in the constructor, so the host's destroy event reaches
 * onHostDestroy, which tears down the scanner connection.
 */
public class RNWifiRobotModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Kept so checkGPS can fetch the system LocationManager from the same context the module was
     * built with.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Mirrors the last answer from WeleCore.weleCoreUsable(); checkInit overwrites it on each
     * call, so it holds the most recently observed value rather than a separate source of truth.
     */
    public Boolean hasInit = false;
    /**
     * Set true only by the connect-success paths in robotConnect. It is set false by connect
     * failures, errors, lost connection and every disconnect outcome. robotInfo reports it as
     * "connected2" next to the SDK's own answer.
     */
    public Boolean hasConnected = false;

    public RNWifiRobotModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Without this registration onHostDestroy would never fire, and the scanner link would be
        // left up when the host is destroyed.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // The key under which JavaScript finds this module among the native modules, so renaming
        // it breaks every JS caller.
        return "RNWifiRobot";
    }

    /**
     * Builds a fresh map holding "type" and then merges the message into it, so message keys
     * override "type" if they collide. The caller's map is copied, not moved, so callers can still
     * put more keys into it or resolve it afterwards. All status traffic goes out under the single
     * event name "robotStateChanged". JS tells the streams apart by type: connectStatus,
     * scanStatus, copyStatus, uploadStatus or repairStatus.
     */
    public void sendStateChangedEvent(String eventId, WritableMap message) {
        WritableMap map = Arguments.createMap();
        map.putString("type", eventId);
        map.merge(message);
        Log.d("robotStateChanged", map.toString());
        this.getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("robotStateChanged", map);
    }

    /**
     * Uses fastjson to turn a JSON array text into ScanRecord objects. Malformed text throws a
     * runtime exception, which robotUploadSync's catch turns into a promise rejection.
     */
    public List<ScanRecord> parseRecords(String recordString) {
        return JSON.parseArray(recordString, ScanRecord.class);
    }

    /**
     * Passes the seven string entries "A" to "G" positionally to the SearchId constructor, so
     * their order must match the constructor's parameter order.
     */
    public SearchId toSearchId(ReadableMap query) {
        if (query != null) {
            return new SearchId(
                    query.getString("A"),
                    query.getString("B"),
                    query.getString("C"),
                    query.getString("D"),
                    query.getString("E"),
                    query.getString("F"),
                    query.getString("G")
            );
        }
        // A null query yields a SearchId built by the no-argument constructor, so JS may omit the
        // query object entirely.
        return new SearchId();
    }

    /**
     * Same map-building and merge steps as sendStateChangedEvent, but emitted under the event name
     * "deviceStateChanged", which JS must subscribe to separately.
     */
    public void sendCaptureStatusEvent(String eventId, WritableMap message) {
        WritableMap map = Arguments.createMap();
        map.putString("type", eventId);
        map.merge(message);
        Log.d("deviceStateChanged", map.toString());
        this.getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("deviceStateChanged", map);
    }

    /**
     * APP切后台
     */
    @Override
    public void onHostPause() {

    }

    /**
     * APP恢复前台
     */
    @Override
    public void onHostResume() {

    }

    /**
     * APP退出，断开连接
     */
    @Override
    public void onHostDestroy() {
        // Passes a null promise. robotDisConnect's callbacks and catch check for null before
        // settling, so the disconnect runs with no JS caller waiting. The extra catch keeps any
        // exception from escaping the lifecycle callback.
        try {
            robotDisConnect(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queries the SDK directly each time instead of relying on the flag, so a core that became
     * usable or unusable outside robotInit is still picked up.
     */
    private boolean checkInit() {
        hasInit = WeleCore.weleCoreUsable();
        return hasInit;
    }

    /**
     * Returns true only after it has already rejected the promise, and callers return immediately
     * so the promise is never settled twice. Location is checked first, so with location off and
     * the SDK uninitialised the caller sees the location message, not the init message.
     */
    private boolean needInit(Promise promise) {
        if (checkGPS(promise)) return true;

        if (!checkInit()) {
            // The concatenation yields the error code string "-10000".
            promise.reject("-" + 10000, "SDK未初始化-需要在有网络条件下进行初始化");
            return true;
        }
        return false;
    }

    /**
     * SDK初始化
     */
    @ReactMethod
    public void robotInit(ReadableMap options, Promise promise) {
        // An SDK that is already usable short-circuits to true, so the options passed on a repeat
        // call are ignored and no second init runs.
        if (checkInit()) {
            promise.resolve(true);
            return;
        }
        try {
            // The location check comes before the option reads. Without location services, init is
            // rejected before any SDK work begins.
            if (checkGPS(promise)) return;
            String license = options.getString("license");
            String eid = options.getString("eid");
            String uid = options.getString("uid");
            String host = options.getString("host");
            String token = options.getString("token");
            // The five option strings go positionally into WeleInitInfo, so their order must
            // follow its constructor.
            WeleInitInfo info = new WeleInitInfo(license, eid, uid, host, token);
            // Initialisation completes asynchronously against the application instance. The
            // promise is settled only inside these callbacks, not when init returns.
            WeleCore.init(MainApplication.instance, info, new GetCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.d("robotInit onSuccess", s);
                    promise.resolve(true);
                    // The flag is updated after the promise settles. Later calls still go through
                    // checkInit, so they re-read the SDK's state either way.
                    hasInit = true;
                }

                @Override
                public void onFailure(String s) {
                    Log.d("robotInit onFailure", s);
                    promise.reject("-1", s);
                    hasInit = false;
                }
            });
        } catch (RuntimeException e) {
            Log.d("weleInit", e.getMessage());
            e.printStackTrace();
            hasInit = false;
            promise.reject(e);
        }

    }

    /**
     * 检查GPS
     */
    private boolean checkGPS(Promise promise) {
        // Rejects only when both the GPS and the network providers are disabled; either one being
        // enabled passes. For example, GPS off and network on gives gps=false and network=true, so
        // the condition is false and no rejection happens.
        LocationManager locationManager = (LocationManager) reactContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            // The message comes from a localized string resource, so its text follows the device
            // language.
            promise.reject("-1", this.getReactApplicationContext().getResources().getString(R.string.定位或者网络服务未开启));
            return true;
        }
        return false;
    }

    /**
     * Wi-Fi信息
     */
    @ReactMethod
    public void wifiInfo(Promise promise) {
        try {
            if (needInit(promise)) return;

            // Takes four separate reads of the singleton into one snapshot. The values are not
            // read atomically, so the states can change between reads.
            String nowWifi = WeleControl.getInstance().getNowWifi();
            Boolean connectedScanner = WeleControl.getInstance().connectedScanner();
            Boolean uploading = WeleControl.getInstance().UploadingNow();
            Boolean copying = WeleControl.getInstance().CopyingNow();
            WritableMap map = Arguments.createMap();
            map.putString("ssid", nowWifi);
            map.putBoolean("connected", connectedScanner);
            map.putBoolean("uploading", uploading);
            map.putBoolean("copying", copying);
            // A constant tag, so JS code shared across platforms can see which native side
            // answered.
            map.putString("platform", "android");
            promise.resolve(map);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * Wi-Fi SSID列表
     */
    @ReactMethod
    public void wifiGetList(Promise promise) {
        try {
            if (needInit(promise)) return;

            // The SDK returns the list synchronously as a single string. It is resolved unparsed,
            // so JS must decode it.
            String wifiList = WeleControl.getInstance().getWifiList();
            Log.d("wifi", wifiList);
            promise.resolve(wifiList);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 扫描Wi-Fi SSID列表
     */
    @ReactMethod
    public void wifiScan(Promise promise) {
        try {
            if (needInit(promise)) return;

            // Unlike wifiGetList, this waits for the SDK callback. Success resolves the list
            // string unparsed. Failure rejects with code "-1" and the cause appended to a fixed
            // prefix.
            WeleControl.getInstance().getWifiListNotImmediately(new GetCallback() {
                @Override
                public void onSuccess(String wifiList) {
                    promise.resolve(wifiList);
                }

                @Override
                public void onFailure(String cause) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("code", 0);
                    promise.reject("-1", "Wi-Fi 扫描失败" + cause);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 扫描仪信息
     */
    @ReactMethod
    public void robotInfo(Promise promise) {
        try {
            if (needInit(promise)) return;
            // "connected" comes from the SDK and "connected2" from this module's flag. They can
            // disagree, for instance after the SDK link drops without onLostConnect having reached
            // this module.
            Boolean connectedScanner = WeleControl.getInstance().connectedScanner();
            Boolean uploading = WeleControl.getInstance().UploadingNow();
            Boolean copying = WeleControl.getInstance().CopyingNow();
            WritableMap map = Arguments.createMap();

            map.putBoolean("connected", connectedScanner);

            map.putBoolean("connected2", hasConnected);

            map.putBoolean("uploading", uploading);
            map.putBoolean("copying", copying);
            promise.resolve(map);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 连接扫描仪
     */
    @ReactMethod
    public void robotConnect(String ssid, String pwd, Promise promise) {
        try {
            if (needInit(promise)) return;

            // Only the SSID is handed to the SDK here. Each outcome emits a connectStatus event
            // before settling the promise: state 1 success, 3 failure, 4 error, 5 lost.
            WeleControl.getInstance().connectScanner(ssid, new ConnectCallback() {
                @Override
                public void onConnectSuccess() {
                    hasConnected = true;
                    WritableMap map = Arguments.createMap();
                    map.putString("ssid", ssid);
                    map.putInt("state", 1);

                    sendStateChangedEvent("connectStatus", map);
                    // "code" is added after the event was sent, and the event received a merged
                    // copy, so only the promise's map carries code 0.
                    map.putInt("code", 0);
                    promise.resolve(map);
                }

                @Override
                public void onConnectFailure(int errorCode, String errorMsg) {
                    hasConnected = false;
                    WritableMap map = Arguments.createMap();
                    map.putString("ssid", ssid);
                    map.putInt("state", 3);
                    map.putInt("errorCode", errorCode);
                    map.putString("errorMsg", errorMsg);
                    sendStateChangedEvent("connectStatus", map);

                    // The numeric SDK error code becomes the string rejection code, for example 12
                    // becomes "12".
                    promise.reject(String.valueOf(errorCode), errorMsg);
                }

                @Override
                public void onConnectError(String errorMsg) {
                    hasConnected = false;
                    WritableMap map = Arguments.createMap();
                    map.putString("ssid", ssid);
                    // An error whose message equals the localized resource string is treated as
                    // success (state 1, resolved with code 0). Any other message is a real error
                    // with state 4 and code "-1". The comparison ignores case but depends on the
                    // resource text matching the SDK's message exactly.
                    if (!errorMsg.equalsIgnoreCase(RNWifiRobotModule.this.getReactApplicationContext().getResources().getString(R.string.已连接至扫描仪))) {
                        map.putInt("state", 4);
                        map.putInt("errorCode", -1);
                        map.putString("errorMsg", errorMsg);
                        sendStateChangedEvent("connectStatus", map);
                        promise.reject("-1", errorMsg);
                    } else {
                        hasConnected = true;
                        map.putInt("state", 1);
                        sendStateChangedEvent("connectStatus", map);
                        map.putInt("code", 0);
                        promise.resolve(map);
                    }
                }

                // Can fire long after the promise settled, so it only emits state 5 and leaves the
                // promise untouched.
                @Override
                public void onLostConnect() {
                    hasConnected = false;
                    WritableMap map = Arguments.createMap();
                    map.putString("ssid", ssid);
                    map.putInt("state", 5);
                    sendStateChangedEvent("connectStatus", map);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous throw from connectScanner also clears the flag, so robotInfo's
            // "connected2" never stays true after a failed attempt.
            hasConnected = false;
            promise.reject(e);
        }
    }

    /**
     * 查询扫描仪连接状态
     */
    @ReactMethod
    public void robotIsConnect(Promise promise) {
        // Resolves the SDK's own connection answer, not hasConnected. The null guards cover
        // callers that pass no promise.
        try {
            if (needInit(promise)) return;
            if (promise != null)
                promise.resolve(WeleControl.getInstance().connectedScanner());
        } catch (Exception e) {
            e.printStackTrace();
            if (promise != null) promise.reject(e);
        }
    }

    /**
     * 断开扫描仪连接
     */
    @ReactMethod
    public void robotDisConnect(Promise promise) {
        try {
            if (needInit(promise)) return;
            // Asks the SDK to reconnect the phone to its previous Wi-Fi. Outcomes emit
            // connectStatus states 0 (success), 6 (failure) or 7 (error). All three clear
            // hasConnected, so the flag is false afterwards whatever the result.
            WeleControl.getInstance().connectBack(new ConnectBackCallback() {
                @Override
                public void onConnectSuccess(String connectedWifi) {
                    hasConnected = false;
                    WritableMap map = Arguments.createMap();
                    map.putInt("code", 0);
                    map.putInt("state", 0);
                    sendStateChangedEvent("connectStatus", map);
                    // The guard exists for the onHostDestroy path, which passes null.
                    if (promise != null)
                        promise.resolve(map);
                }

                @Override
                public void onConnectFailure(int errorCode, String errorMsg) {
                    hasConnected = false;
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 6);
                    map.putInt("errorCode", errorCode);
                    map.putString("errorMsg", errorMsg);
                    sendStateChangedEvent("connectStatus", map);
                    if (promise != null)
                        promise.reject(String.valueOf(errorCode), errorMsg);
                }

                @Override
                public void onConnectError(int errorCode, String errorMsg) {
                    hasConnected = false;
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 7);
                    map.putInt("errorCode", errorCode);
                    map.putString("errorMsg", errorMsg);
                    sendStateChangedEvent("connectStatus", map);
                    if (promise != null)
                        promise.reject(String.valueOf(errorCode), errorMsg);

                }
            });
        } catch (Exception e) {
            hasConnected = false;
            e.printStackTrace();
            if (promise != null) promise.reject(e);
        }
    }

    /**
     * 开始扫描
     */
    @ReactMethod
    public void robotStartScan(String taskStr, Promise promise) {
        // Hands the raw task string to the SDK. One promise spans the whole scan-then-copy
        // pipeline: it resolves only on onCopyFinish. It rejects on unknown type, not connected,
        // scan not started, scan failure, copy start not OK, or copy failure. All intermediate
        // steps travel only as scanStatus or copyStatus events.
        try {
            if (needInit(promise)) return;
            WeleControl.getInstance().totalScanWork(taskStr, new TotalWorkCallback() {
                @Override
                public void onUnKnowType() {
                    WritableMap map = Arguments.createMap();
                    map.putInt("code", 0);
                    map.putInt("state", 5);
                    // Writing a string under "code" after the int replaces it, so the event and
                    // the rejection message both carry "UnKnowType".
                    map.putString("code", "UnKnowType");
                    sendStateChangedEvent("scanStatus", map);
                    // The rejection code "5" matches the emitted state, so JS can match either
                    // one.
                    promise.reject("5", map.getString("code"));
                }

                @Override
                public void onNotConnect(String reason) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("code", 0);
                    map.putInt("state", 6);
                    map.putString("code", "notConnect");
                    sendStateChangedEvent("scanStatus", map);
                    // Rejects with "6" and the text "notConnect" taken back from the map. The
                    // SDK's reason argument is not included in either the event or the rejection.
                    promise.reject("6", map.getString("code"));
                }

                @Override
                public void onConnected() {
                    // A progress notice only; the pipeline continues, so the promise stays
                    // pending.
                    WritableMap map = Arguments.createMap();
                    map.putInt("code", 0);
                    map.putInt("state", 7);
                    map.putString("code", "Connected");
                    sendStateChangedEvent("scanStatus", map);
                }

                @Override
                public void onScanStart(StationInfo info) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 1);
                    // File and scan record ids are copied into every scan event that has a
                    // StationInfo, letting JS correlate events with rows from robotGetScanList.
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putBoolean("isStart", true);
                    map.putString("code", "ScanStart");
                    sendStateChangedEvent("scanStatus", map);
                }

                @Override
                public void onScanUnStart(StationInfo info, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 8);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putBoolean("isStart", false);
                    map.putString("errorMsg", errorMsg);
                    map.putString("code", "ScanUnStart");
                    sendStateChangedEvent("scanStatus", map);
                    promise.reject("8", errorMsg);
                }

                @Override
                public void onScanProcess(StationInfo info, String process) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 2);
                    map.putString("code", "ScanProcess");
                    // The SDK's progress string is forwarded as is under "progress", along with
                    // the station's toString text, and nothing is parsed here.
                    map.putString("progress", process);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("stationInfo", info.toString());
                    sendStateChangedEvent("scanStatus", map);
                }

                // Finishing the scan does not settle the promise, because the copy phase follows
                // and the result is delivered at onCopyFinish.
                @Override
                public void onScanFinish(StationInfo info) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 4);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("code", "ScanFinish");
                    sendStateChangedEvent("scanStatus", map);
                }

                @Override
                public void onScanFailure(StationInfo info, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 3);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("errorMsg", errorMsg);
                    map.putString("code", "ScanFailure");
                    sendStateChangedEvent("scanStatus", map);
                    promise.reject("3", errorMsg);
                }

                @Override
                public void onCopyStart(StationInfo info, boolean isOK, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    // isOK picks the state: true gives 1001 with isStart true. False gives 1005
                    // with isStart false, and the promise is rejected with code "1005".
                    map.putInt("state", isOK ? 1001 : 1005);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putBoolean("isStart", isOK);
                    map.putString("errorMsg", errorMsg);
                    map.putString("code", "CopyStart");
                    sendStateChangedEvent("copyStatus", map);
                    if (!isOK) {
                        promise.reject("1005", errorMsg);
                    }
                }

                @Override
                public void onCopyProcess(StationInfo info, String process) {
                    WritableMap map = Arguments.createMap();
                    // Copy progress reuses state 2, as scan progress does. The two are told apart
                    // only by the event type copyStatus versus scanStatus and by the code
                    // "CopyProcess".
                    map.putInt("state", 2);
                    map.putString("code", "CopyProcess");
                    map.putString("progress", process);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("stationInfo", info.toString());
                    sendStateChangedEvent("copyStatus", map);
                }

                @Override
                public void onCopyFinish(StationInfo info) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 4);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("code", "CopyFinish");
                    sendStateChangedEvent("copyStatus", map);
                    // The event got a merged copy, so this same map can still be handed to the
                    // promise as the pipeline's result.
                    promise.resolve(map);
                }

                @Override
                public void onCopyFailure(StationInfo info, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    // This failure event carries no record ids, only the state, code and message,
                    // unlike the other copy events.
                    map.putInt("state", 3);
                    map.putString("code", "CopyFailure");
                    map.putString("errorMsg", errorMsg);
                    sendStateChangedEvent("copyStatus", map);
                    promise.reject("3", errorMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 开始多点扫描
     */
    @ReactMethod
    public void robotMoreScan(String taskStr, Promise promise) {
        try {
            if (needInit(promise)) return;
            // Runs the multi-point variant through totalMoreScanWork, with the same event types,
            // state numbers, rejection codes and settle points as robotStartScan. These maps never
            // hold an int "code" before the string one.
            WeleControl.getInstance().totalMoreScanWork(taskStr, new TotalWorkCallback() {
                @Override
                public void onUnKnowType() {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 5);
                    map.putString("code", "UnKnowType");
                    sendStateChangedEvent("scanStatus", map);
                    promise.reject("5", map.getString("code"));
                }

                @Override
                public void onNotConnect(String reason) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 6);
                    map.putString("code", "notConnect");
                    sendStateChangedEvent("scanStatus", map);
                    // As in the single-point path, the SDK's reason is dropped and JS receives
                    // "notConnect".
                    promise.reject("6", map.getString("code"));
                }

                @Override
                public void onConnected() {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 7);
                    map.putString("code", "Connected");
                    sendStateChangedEvent("scanStatus", map);
                }

                @Override
                public void onScanStart(StationInfo info) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 1);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putBoolean("isStart", true);
                    map.putString("code", "ScanStart");
                    sendStateChangedEvent("scanStatus", map);
                }

                @Override
                public void onScanUnStart(StationInfo info, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 8);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putBoolean("isStart", false);
                    map.putString("errorMsg", errorMsg);
                    map.putString("code", "ScanUnStart");
                    sendStateChangedEvent("scanStatus", map);
                    promise.reject("8", errorMsg);
                }

                @Override
                public void onScanProcess(StationInfo info, String process) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 2);
                    map.putString("code", "ScanProcess");
                    map.putString("progress", process);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("stationInfo", info.toString());
                    sendStateChangedEvent("scanStatus", map);
                }

                @Override
                public void onScanFinish(StationInfo info) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 4);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("code", "ScanFinish");
                    sendStateChangedEvent("scanStatus", map);
                }

                @Override
                public void onScanFailure(StationInfo info, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 3);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("errorMsg", errorMsg);
                    map.putString("code", "ScanFailure");
                    sendStateChangedEvent("scanStatus", map);
                    promise.reject("3", errorMsg);
                }

                @Override
                public void onCopyStart(StationInfo info, boolean isOK, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    // 1001 when copying may begin and 1005 when it cannot; only the 1005 case
                    // rejects.
                    map.putInt("state", isOK ? 1001 : 1005);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putBoolean("isStart", isOK);
                    map.putString("errorMsg", errorMsg);
                    map.putString("code", "CopyStart");
                    sendStateChangedEvent("copyStatus", map);
                    if (!isOK) {
                        promise.reject("1005", errorMsg);
                    }
                }

                @Override
                public void onCopyProcess(StationInfo info, String process) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 2);
                    map.putString("code", "CopyProcess");
                    map.putString("progress", process);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("stationInfo", info.toString());
                    sendStateChangedEvent("copyStatus", map);
                }

                @Override
                public void onCopyFinish(StationInfo info) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 4);
                    map.putString("fileRecordId", info.getFileRecordId());
                    map.putString("scanRecordId", info.getScanRecordId());
                    map.putString("code", "CopyFinish");
                    sendStateChangedEvent("copyStatus", map);
                    // Resolves with the copy-finish map after the event copy has been emitted.
                    promise.resolve(map);
                }

                @Override
                public void onCopyFailure(StationInfo info, String errorMsg) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", 3);
                    map.putString("code", "CopyFailure");
                    map.putString("errorMsg", errorMsg);
                    sendStateChangedEvent("copyStatus", map);
                    promise.reject("3", errorMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 停止扫描
     */
    @ReactMethod
    public void robotStopScan(Promise promise) {
        try {
            if (needInit(promise)) return;
            // Cancellation outcomes get distinct codes: resolve with code 0 on success, reject
            // "-2" on failure and "-3" on error. This method does not settle any promise left
            // pending by robotStartScan or robotMoreScan.
            WeleControl.getInstance().cancelScan(new CancelScanCallback() {
                @Override
                public void onCancelSuccess() {
                    WritableMap map = Arguments.createMap();
                    map.putInt("code", 0);
                    promise.resolve(map);
                }

                @Override
                public void onCancelFail(String cause) {
                    promise.reject("-2", cause);
                }

                @Override
                public void onCancelError(String cause) {
                    promise.reject("-3", cause);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 获取任务列表
     */
    @ReactMethod
    public void robotGetScanList(ReadableMap query, Promise promise) {
        try {
            if (needInit(promise)) return;
            SearchId searchId = toSearchId(query);

            // Looks up records by the SearchId; a null query yields the no-argument form.
            List<ScanRecord> recordList = WeleControl.getInstance().getScanRecordListByAllId(searchId);

            WritableMap map = Arguments.createMap();
            // fastjson's IgnoreErrorGetter makes serialization skip getters that throw instead of
            // failing the whole list. The result is sent as a JSON string under "list", so JS must
            // parse it.
            String jsonString = JSON.toJSONString(recordList, SerializerFeature.IgnoreErrorGetter);
            map.putString("list", jsonString);
            promise.resolve(map);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 清除任务列表
     */
    @ReactMethod
    public void deleteScanRecordSync(ReadableMap query, Promise promise) {
        try {
            if (needInit(promise)) return;
            SearchId searchId = toSearchId(query);
            // Deletion runs synchronously, and the promise resolves with null once the call
            // returns without throwing.
            WeleControl.getInstance().deleteScanRecord(searchId);

            promise.resolve(null);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 开始上传
     */
    @ReactMethod
    public void robotUploadSync(String taskStr, Promise promise) {
        try {
            if (needInit(promise)) return;
            // Accepts a JSON array of ScanRecord objects, such as the "list" string
            // robotGetScanList returns, so records can be passed back without rebuilding them in
            // JS.
            List<ScanRecord> records = parseRecords(taskStr);
            // The promise rejects only when the upload cannot start and resolves at
            // onUploadFinish. Start and progress are reported only through uploadStatus events,
            // each carrying one entry per task.
            WeleControl.getInstance().mixUpload(records, new UploadCallback() {
                @Override
                public void onUploadUnStart(String errorMsg) {
                    WritableMap data = Arguments.createMap();
                    data.putString("errorMsg", errorMsg);
                    data.putString("state", "unStart");
                    data.putString("code", "UploadUnStart");
                    sendStateChangedEvent("uploadStatus", data);
                    promise.reject("-1", errorMsg);
                }

                @Override
                public void onUploadStart(Set<UploadTask> tasks) {
                    WritableMap data = Arguments.createMap();
                    WritableArray array = Arguments.createArray();

                    tasks.stream().forEach(it -> {
                        Log.d("onUploadStart:", it.toString());
                        WritableMap map = Arguments.createMap();
                        map.putString("failReason", it.getFailReason());
                        map.putString("scanRecordId", it.getScanRecordId());
                        map.putString("status", it.getStatus().name());
                        map.putString("process", it.getProcess());
                        map.putBoolean("unHandle", it.getUnHandle());
                        array.pushMap(map);
                    });

                    data.putArray("tasks", array);
                    data.putString("state", "start");
                    data.putString("code", "uploadStart");
                    sendStateChangedEvent("uploadStatus", data);

                }

                @Override
                public void onUploadProcess(Set<UploadTask> tasks) {
                    WritableMap data = Arguments.createMap();
                    WritableArray array = Arguments.createArray();

                    tasks.stream().forEach(it -> {
                        Log.d("onUploadProcess:", it.toString());
                        WritableMap map = Arguments.createMap();
                        map.putString("failReason", it.getFailReason());
                        map.putString("scanRecordId", it.getScanRecordId());
                        map.putString("status", it.getStatus().name());
                        map.putString("process", it.getProcess());
                        map.putBoolean("unHandle", it.getUnHandle());
                        array.pushMap(map);
                    });

                    data.putArray("tasks", array);
                    data.putString("state", "process");
                    data.putString("code", "uploadProcess");
                    sendStateChangedEvent("uploadStatus", data);
                }

                @Override
                public void onUploadFinish(Set<UploadTask> tasks) {
                    WritableMap data = Arguments.createMap();
                    WritableArray array = Arguments.createArray();
                    tasks.stream().forEach(it -> {
                        Log.d("onUploadFinish:", it.toString());
                        WritableMap map = Arguments.createMap();
                        map.putString("failReason", it.getFailReason());
                        map.putString("scanRecordId", it.getScanRecordId());
                        // Status is written as the fixed text "Uploaded" instead of the task's own
                        // enum name. failReason is still forwarded, so JS should check it per
                        // task.
                        map.putString("status", "Uploaded");
                        map.putString("process", it.getProcess());
                        map.putBoolean("unHandle", it.getUnHandle());
                        array.pushMap(map);
                    });
                    // The array is consumed when put into the event map, so the promise gets a copy.
                    ArrayList<Object> taskList = array.toArrayList();
                    data.putArray("tasks", array);
                    data.putString("state", "finish");
                    data.putString("code", "UploadFinish");
                    sendStateChangedEvent("uploadStatus", data);
                    // Resolves with a copy of the task array that was just emitted in the event.
                    promise.resolve(Arguments.makeNativeArray(taskList));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 取消上传
     */
    @ReactMethod
    public void robotCancelUpload(Promise promise) {
        try {
            if (needInit(promise)) return;
            // Cancellation is a synchronous call, and the promise resolves with null right after
            // it.
            WeleControl.getInstance().cancelAllUpload();

            promise.resolve(null);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 检查任务是否存在修补数据
     */
    @ReactMethod
    public void robotCheckRepair(ReadableMap query, Promise promise) {
        try {
            if (needInit(promise)) return;
            SearchId searchId = toSearchId(query);

            // Resolves the SDK's answer as is for the record selected by the query.
            promise.resolve(WeleControl.getInstance().checkHaveFixData(searchId));
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 开始修补
     */
    @ReactMethod
    public void robotRepairSync(ReadableMap query, Promise promise) {
        try {
            if (needInit(promise)) return;
            SearchId searchId = toSearchId(query);
            // Repair follows the upload pattern: reject "-1" with a repairStatus event when it
            // cannot start, events on start and progress, and resolve at finish.
            WeleControl.getInstance().startMixRepairData(searchId, new RepairCallback() {
                @Override
                public void onRepairUnStart(String errorMsg) {
                    WritableMap data = Arguments.createMap();
                    data.putString("errorMsg", errorMsg);
                    data.putString("state", "unStart");
                    data.putString("code", "RepairUnStart");
                    sendStateChangedEvent("repairStatus", data);
                    promise.reject("-1", errorMsg);
                }

                @Override
                public void onRepairStart(Set<RecoverTask> tasks) {
                    WritableMap data = Arguments.createMap();
                    WritableArray array = Arguments.createArray();
                    tasks.stream().forEach(it -> {
                        Log.d("onRepairStart:", it.toString());
                        WritableMap map = Arguments.createMap();
                        // Each repair task is reported with its file record id, scan record id,
                        // status enum name and progress string.
                        map.putString("fileRecordId", it.getFileRecordId());
                        map.putString("scanRecordId", it.getScanRecordId());
                        map.putString("status", it.getStatus().name());
                        map.putString("process", it.getProcess());
                        map.putString("fileRecordId", it.getFileRecordId());
                        array.pushMap(map);
                    });
                    data.putArray("tasks", array);
                    data.putString("state", "start");
                    data.putString("code", "RepairStart");
                    sendStateChangedEvent("repairStatus", data);
                }

                @Override
                public void onRepairProcess(Set<RecoverTask> tasks) {
                    WritableMap data = Arguments.createMap();
                    WritableArray array = Arguments.createArray();
                    tasks.stream().forEach(it -> {
                        Log.d("onRepairProcess:", it.toString());
                        WritableMap map = Arguments.createMap();
                        map.putString("fileRecordId", it.getFileRecordId());
                        map.putString("scanRecordId", it.getScanRecordId());
                        map.putString("status", it.getStatus().name());
                        map.putString("process", it.getProcess());
                        array.pushMap(map);
                    });
                    // Progress is only emitted; the promise stays pending until onRepairFinish or
                    // onRepairUnStart.
                    data.putArray("tasks", array);
                    data.putString("state", "process");
                    data.putString("code", "RepairProcess");
                    sendStateChangedEvent("repairStatus", data);

                }

                @Override
                public void onRepairFinish(Set<RecoverTask> tasks) {
                    WritableMap data = Arguments.createMap();
                    WritableArray array = Arguments.createArray();
                    tasks.stream().forEach(it -> {
                        Log.d("onRepairFinish:", it.toString());
                        WritableMap map = Arguments.createMap();
                        map.putString("fileRecordId", it.getFileRecordId());
                        map.putString("scanRecordId", it.getScanRecordId());
                        map.putString("status", it.getStatus().name());
                        map.putString("process", it.getProcess());
                        array.pushMap(map);
                    });
                    data.putArray("tasks", array);
                    data.putString("state", "finish");
                    data.putString("code", "RepairFinish");
                    sendStateChangedEvent("repairStatus", data);
                    // Resolves with the whole finish map, including its tasks array. The event
                    // received a merged copy, so JS gets the same content twice: once as an event
                    // and once as the promise result.
                    promise.resolve(data);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }


}
