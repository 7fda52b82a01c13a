// Stand-in for the RTC SDK's RCRTCEngine (no registry serves the SDK): the SDK engine: it keeps its settings, listeners and default streams; no media server can be reached here, so joining fails.
package cn.rongcloud.rtc.api;

import android.content.Context;

import cn.rongcloud.rtc.api.callback.IRCRTCEngineEventListener;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.probe.IRCRTCProbeTestListener;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCFileVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.engine.RTCEngineImpl;

import java.io.File;

public abstract class RCRTCEngine {

    static final RTCErrorCode NOT_INIT = new RTCErrorCode(50000, "engine not initialized");
    protected static final RTCErrorCode NO_SERVER = new RTCErrorCode(50001, "media server unreachable");
    static final RTCErrorCode NOT_IN_ROOM = new RTCErrorCode(50002, "not in room");
    private static final String DEFAULT_TAG = "RongCloudRTC";

    private static RCRTCEngine instance;

    private Context context;
    private RCRTCConfig config;
    private String mediaServerUrl;
    private IRCRTCEngineEventListener eventListener;
    private IRCRTCStatusReportListener statusReportListener;
    private IRCRTCProbeTestListener probeTestListener;
    private RCRTCMicOutputStream defaultAudioStream;
    private RCRTCCameraOutputStream defaultVideoStream;
    private IAudioEffectManager audioEffectManager;
    private RCRTCRoom room;
    private boolean speakerEnabled;
    private int echoTestSeconds;

    public static synchronized RCRTCEngine getInstance() {
        if (instance == null) {
            instance = new RTCEngineImpl();
        }
        return instance;
    }

    public void init(Context context, RCRTCConfig config) {
        this.context = context;
        this.config = config;
        defaultAudioStream = new RCRTCMicOutputStream(null, DEFAULT_TAG);
        defaultAudioStream.setMicrophoneDisable(!config.isMicrophone());
        defaultVideoStream = new RCRTCCameraOutputStream(null, DEFAULT_TAG);
        audioEffectManager = new IAudioEffectManager.EffectManager();
    }

    public void unInit() {
        context = null;
        config = null;
        eventListener = null;
        statusReportListener = null;
        probeTestListener = null;
        defaultAudioStream = null;
        defaultVideoStream = null;
        audioEffectManager = null;
        room = null;
    }

    /** The settings of the last init, null when not initialized. */
    public RCRTCConfig getConfig() {
        return config;
    }

    public void setMediaServerUrl(String url) {
        this.mediaServerUrl = url;
    }

    public String getMediaServerUrl() {
        return mediaServerUrl;
    }

    public void registerEventListener(IRCRTCEngineEventListener listener) {
        this.eventListener = listener;
    }

    public IRCRTCEngineEventListener getEventListener() {
        return eventListener;
    }

    public void registerStatusReportListener(IRCRTCStatusReportListener listener) {
        this.statusReportListener = listener;
    }

    public void setRTCProbeTestListener(IRCRTCProbeTestListener listener) {
        this.probeTestListener = listener;
    }

    public RCRTCRoom getRoom() {
        return room;
    }

    public RCRTCMicOutputStream getDefaultAudioStream() {
        return defaultAudioStream;
    }

    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return defaultVideoStream;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void enableSpeaker(boolean enable) {
        this.speakerEnabled = enable;
    }

    public void joinRoom(String roomId, RCRTCRoomConfig config, IRCRTCResultDataCallback<RCRTCRoom> callback) {
        callback.onFailed(this.config == null ? NOT_INIT : NO_SERVER);
    }

    public void leaveRoom(IRCRTCResultCallback callback) {
        if (room == null) {
            callback.onFailed(NOT_IN_ROOM);
            return;
        }
        room = null;
        callback.onSuccess();
    }

    public void joinOtherRoom(String roomId, IRCRTCResultDataCallback<RCRTCOtherRoom> callback) {
        callback.onFailed(room == null ? NOT_IN_ROOM : NO_SERVER);
    }

    public void leaveOtherRoom(String roomId, boolean disband, IRCRTCResultCallback callback) {
        if (callback != null) {
            callback.onFailed(NOT_IN_ROOM);
        }
    }

    /** Opens the file as a custom video stream; null when the file can't be read. */
    public RCRTCFileVideoOutputStream createFileVideoOutputStream(String path, boolean replaceAudio, boolean playback,
                                                                  String tag, RCRTCVideoStreamConfig config) {
        String file = path.startsWith("file:") ? java.net.URI.create(path).getPath() : path;
        if (this.config == null || !new File(file).canRead()) {
            return null;
        }
        RCRTCFileVideoOutputStream stream = new RCRTCFileVideoOutputStream(null, file, tag);
        stream.setVideoConfig(config);
        return stream;
    }

    public void startRTCProbeTest(IRCRTCResultCallback callback) {
        callback.onFailed(NO_SERVER);
    }

    public void stopRTCProbeTest(IRCRTCResultCallback callback) {
        callback.onFailed(NO_SERVER);
    }

    public void startEchoTest(int seconds) {
        this.echoTestSeconds = seconds;
    }

    public void stopEchoTest() {
        this.echoTestSeconds = 0;
    }
}
