// Stand-in for the RTC SDK's RCRTCEngine (no registry serves the SDK): the SDK engine over an in-memory RTC service: it keeps its settings, listeners, default streams and the rooms of the service; a server's answer comes later, on the main looper. The host (a test or the example) plays the other side (remote users, live mix, reports) through the calls under "the service's other side".
package cn.rongcloud.rtc.api;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.api.callback.IRCRTCEngineEventListener;
import cn.rongcloud.rtc.api.callback.IRCRTCOtherRoomEventsListener;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.probe.IRCRTCProbeTestListener;
import cn.rongcloud.rtc.api.probe.RCRTCProbeStatusResult;
import cn.rongcloud.rtc.api.report.RCRTCLiveAudioState;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.api.stream.RCRTCAudioInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCFileVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCStream;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.engine.RTCEngineImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public abstract class RCRTCEngine {

    static final RTCErrorCode NOT_INIT = new RTCErrorCode(50000, "engine not initialized");
    protected static final RTCErrorCode NO_SERVER = new RTCErrorCode(50001, "media server unreachable");
    static final RTCErrorCode NOT_IN_ROOM = new RTCErrorCode(50002, "not in room");
    static final RTCErrorCode NOT_CONNECTED = new RTCErrorCode(50004, "no user connected");
    static final RTCErrorCode IN_ROOM = new RTCErrorCode(50005, "already in a room");
    static final RTCErrorCode NOT_PROBING = new RTCErrorCode(50006, "no probe running");
    static final RTCErrorCode PROBING = new RTCErrorCode(50013, "a probe is running");
    private static final String DEFAULT_TAG = "RongCloudRTC";
    private static final String LIVE_TAG = "RongCloudMCULive";

    private static RCRTCEngine instance;
    private static String userId;

    private Context context;
    private RCRTCConfig config;
    private String mediaServerUrl;
    private IRCRTCEngineEventListener eventListener;
    private IRCRTCStatusReportListener statusReportListener;
    private IRCRTCProbeTestListener probeTestListener;
    private RCRTCMicOutputStream defaultAudioStream;
    private RCRTCCameraOutputStream defaultVideoStream;
    private IAudioEffectManager audioEffectManager;
    private final Map<String, RCRTCRoom> rooms = new HashMap<>();
    private final Map<String, RCRTCOtherRoom> otherRooms = new HashMap<>();
    private RCRTCRoom room;
    private boolean probing;
    private int echoTestSeconds;

    public static synchronized RCRTCEngine getInstance() {
        if (instance == null) {
            instance = new RTCEngineImpl();
        }
        return instance;
    }

    /** A service answers later: the task runs on the main looper, as the SDK's callbacks reach the app. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void init(Context context, RCRTCConfig config) {
        this.context = context;
        this.config = config;
        defaultAudioStream = new RCRTCMicOutputStream(userId, DEFAULT_TAG);
        defaultAudioStream.setMicrophoneDisable(!config.isMicrophone());
        defaultVideoStream = new RCRTCCameraOutputStream(userId, DEFAULT_TAG);
        audioEffectManager = new IAudioEffectManager.EffectManager();
    }

    public void unInit() {
        if (defaultVideoStream != null) {
            defaultVideoStream.stopCamera();
        }
        if (room != null) {
            room.leave();
        }
        context = null;
        config = null;
        eventListener = null;
        statusReportListener = null;
        probeTestListener = null;
        defaultAudioStream = null;
        defaultVideoStream = null;
        audioEffectManager = null;
        room = null;
        rooms.clear();
        otherRooms.clear();
        probing = false;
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

    /** Routes the call audio to the loudspeaker through the device's AudioManager. */
    public void enableSpeaker(boolean enable) {
        if (context != null) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(enable);
        }
    }

    /** Joins as the connected user; the users and streams already in the room are in it at once. */
    public void joinRoom(String roomId, RCRTCRoomConfig config, IRCRTCResultDataCallback<RCRTCRoom> callback) {
        RTCErrorCode error = this.config == null ? NOT_INIT : userId == null ? NOT_CONNECTED
                : room != null ? IN_ROOM : null;
        if (error != null) {
            post(() -> callback.onFailed(error));
            return;
        }
        RCRTCRoom joined = serviceRoom(roomId);
        joined.join(new RCRTCLocalUser(userId, defaultAudioStream, defaultVideoStream), UUID.randomUUID().toString());
        room = joined;
        post(() -> callback.onSuccess(joined));
    }

    public void leaveRoom(IRCRTCResultCallback callback) {
        if (room == null) {
            post(() -> callback.onFailed(NOT_IN_ROOM));
            return;
        }
        room.leave();
        room = null;
        otherRooms.clear();
        post(callback::onSuccess);
    }

    /** Joins another room beside the main one (a sub-room); the main room is bound to it. */
    public void joinOtherRoom(String roomId, IRCRTCResultDataCallback<RCRTCOtherRoom> callback) {
        if (room == null || room.getRoomId().equals(roomId) || otherRooms.containsKey(roomId)) {
            post(() -> callback.onFailed(room == null ? NOT_IN_ROOM : IN_ROOM));
            return;
        }
        RCRTCOtherRoom other = new RCRTCOtherRoom(serviceRoom(roomId));
        otherRooms.put(roomId, other);
        room.getOtherRoomIds().add(roomId);
        post(() -> callback.onSuccess(other));
    }

    public void leaveOtherRoom(String roomId, boolean disband, IRCRTCResultCallback callback) {
        RCRTCOtherRoom other = otherRooms.remove(roomId);
        if (other != null) {
            room.getOtherRoomIds().remove(roomId);
        }
        if (callback != null) {
            post(() -> {
                if (other == null) {
                    callback.onFailed(NOT_IN_ROOM);
                } else {
                    callback.onSuccess();
                }
            });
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

    /** Probes the media server; the results come from the service (the host's probeReport/probeFinish). */
    public void startRTCProbeTest(IRCRTCResultCallback callback) {
        boolean started = mediaServerUrl != null && !probing;
        probing |= started;
        post(() -> {
            if (started) {
                callback.onSuccess();
            } else {
                callback.onFailed(mediaServerUrl == null ? NO_SERVER : PROBING);
            }
        });
    }

    public void stopRTCProbeTest(IRCRTCResultCallback callback) {
        boolean stopped = probing;
        probing = false;
        post(() -> {
            if (stopped) {
                callback.onSuccess();
            } else {
                callback.onFailed(NOT_PROBING);
            }
        });
    }

    public void startEchoTest(int seconds) {
        // Only the seconds are stored here. The SDK's echo test records the microphone and plays
        // it back, but this stub captures and plays no audio. getEchoTestSeconds reads the stored
        // value back, and stopEchoTest sets it to 0.
        this.echoTestSeconds = seconds;
    }

    public void stopEchoTest() {
        this.echoTestSeconds = 0;
    }

    /** Seconds of the running echo test, 0 when none runs. */
    public int getEchoTestSeconds() {
        return echoTestSeconds;
    }

    /** True when the stream is one the service holds for the local user: a remote, live mix or CDN stream. */
    boolean holds(RCRTCInputStream stream) {
        if (room == null) {
            return false;
        }
        List<RCRTCBaseRoom> all = new ArrayList<RCRTCBaseRoom>(otherRooms.values());
        all.add(room);
        for (RCRTCBaseRoom each : all) {
            for (RCRTCRemoteUser user : each.getRemoteUsers()) {
                if (user.getStreams().contains(stream)) {
                    return true;
                }
            }
        }
        return room.getLiveStreams().contains(stream) || stream == room.getCDNStream();
    }

    private RCRTCRoom serviceRoom(String roomId) {
        return rooms.computeIfAbsent(roomId, RCRTCRoom::new);
    }

    /** Hands an event of the room to the local user's listener there, when the local user is in it. */
    private void dispatch(String roomId, Consumer<IRCRTCRoomEventsListener> main,
                          BiConsumer<IRCRTCOtherRoomEventsListener, RCRTCOtherRoom> other) {
        post(() -> {
            if (room != null && room.getRoomId().equals(roomId) && room.roomListener != null) {
                main.accept(room.roomListener);
            }
            RCRTCOtherRoom sub = otherRooms.get(roomId);
            if (other != null && sub != null && sub.listener != null) {
                other.accept(sub.listener, sub);
            }
        });
    }

    // The service's other side: what remote users and the server do, called by the host.

    /** Connects the local user to the service (the IM connection the SDK rides on). */
    public static void connect(String localUserId) {
        userId = localUserId;
    }

    public RCRTCRemoteUser remoteJoin(String roomId, String remoteUserId) {
        RCRTCRemoteUser user = new RCRTCRemoteUser(remoteUserId);
        serviceRoom(roomId).remoteUsers.put(remoteUserId, user);
        dispatch(roomId, l -> l.onUserJoined(user), (l, sub) -> l.onUserJoined(sub, user));
        return user;
    }

    public void remoteLeave(String roomId, String remoteUserId) {
        RCRTCRemoteUser user = serviceRoom(roomId).remoteUsers.remove(remoteUserId);
        if (user != null) {
            dispatch(roomId, l -> l.onUserLeft(user), (l, sub) -> l.onUserLeft(sub, user));
        }
    }

    /** A remote user in the room publishes streams of the tag ("RongCloudRTC" is the default stream). */
    public void remotePublish(String roomId, String remoteUserId, String tag, RCRTCMediaType... media) {
        RCRTCRemoteUser user = serviceRoom(roomId).getRemoteUser(remoteUserId);
        if (user == null) {
            throw new IllegalArgumentException(remoteUserId + " is not in " + roomId);
        }
        RCRTCStream.RCRTCType type = DEFAULT_TAG.equals(tag) ? RCRTCStream.RCRTCType.DEFAULT
                : RCRTCStream.RCRTCType.CUSTOMIZED;
        List<RCRTCInputStream> streams = new ArrayList<>();
        for (RCRTCMediaType each : media) {
            streams.add(each == RCRTCMediaType.AUDIO ? new RCRTCAudioInputStream(remoteUserId, tag, type)
                    : new RCRTCVideoInputStream(remoteUserId, tag, type));
        }
        user.getStreams().addAll(streams);
        dispatch(roomId, l -> l.onRemoteUserPublishResource(user, streams),
                (l, sub) -> l.onRemoteUserPublishResource(sub, user, streams));
    }

    /** A remote user's audio frame arrives: it passes its stream's listener, then the main room's mix; answers the bytes played. */
    public byte[] remoteAudioFrame(String roomId, String remoteUserId, String tag, RCRTCAudioFrame frame) {
        RCRTCAudioInputStream stream = (RCRTCAudioInputStream) serviceRoom(roomId).getRemoteUser(remoteUserId)
                .getStream(tag, RCRTCMediaType.AUDIO);
        RCRTCAudioFrame heard = frame.withBytes(stream.receive(frame));
        return room != null && room.getRoomId().equals(roomId) ? room.play(heard) : heard.getBytes();
    }

    /** The room's live mix (MCU) streams appear, and with innerCdn its CDN stream. */
    public void remotePublishLive(String roomId, boolean innerCdn, RCRTCMediaType... media) {
        RCRTCRoom target = serviceRoom(roomId);
        List<RCRTCInputStream> streams = new ArrayList<>();
        for (RCRTCMediaType each : media) {
            streams.add(each == RCRTCMediaType.AUDIO
                    ? new RCRTCAudioInputStream(roomId, LIVE_TAG, RCRTCStream.RCRTCType.LIVE)
                    : new RCRTCVideoInputStream(roomId, LIVE_TAG, RCRTCStream.RCRTCType.LIVE));
        }
        target.getLiveStreams().addAll(streams);
        dispatch(roomId, l -> l.onPublishLiveStreams(streams), null);
        if (innerCdn) {
            target.cdnStream = new RCRTCCDNInputStream(roomId, LIVE_TAG);
            dispatch(roomId, l -> l.onPublishCDNStream(target.cdnStream), null);
        }
    }

    public void remoteSendSEI(String roomId, String remoteUserId, String sei) {
        dispatch(roomId, l -> l.onReceiveSEI(remoteUserId + "_" + DEFAULT_TAG, sei),
                (l, sub) -> l.onReceiveSEI(sub, remoteUserId, sei));
    }

    /** A user of another room asks the local user to join rooms. */
    public void remoteRequestJoin(String fromRoomId, String fromUserId, String extra) {
        if (room != null) {
            room.getLocalUser().requestsReceived.add(fromRoomId + "/" + fromUserId);
            dispatch(room.getRoomId(), l -> l.onRequestJoinOtherRoom(fromRoomId, fromUserId, extra), null);
        }
    }

    public void remoteCancelRequest(String fromRoomId, String fromUserId, String extra) {
        if (room != null && room.getLocalUser().requestsReceived.remove(fromRoomId + "/" + fromUserId)) {
            dispatch(room.getRoomId(), l -> l.onCancelRequestOtherRoom(fromRoomId, fromUserId, extra), null);
        }
    }

    /** The invited user answers the local user's request; false when no such request is pending. */
    public boolean remoteRespond(String roomId, String invitedUserId, boolean agree, String extra) {
        if (room == null || !room.getLocalUser().requestsSent.remove(roomId + "/" + invitedUserId)) {
            return false;
        }
        String localRoomId = room.getRoomId();
        dispatch(localRoomId, l -> l.onResponseJoinOtherRoom(localRoomId, userId, roomId, invitedUserId, agree,
                extra), null);
        return true;
    }

    /** The owner of a sub-room the local user is bound to disbands it. */
    public void remoteFinishOtherRoom(String roomId, String ownerUserId) {
        if (room != null) {
            dispatch(room.getRoomId(), l -> l.onFinishOtherRoom(roomId, ownerUserId), null);
        }
    }

    public void report(StatusReport report) {
        post(() -> {
            if (statusReportListener != null) {
                statusReportListener.onConnectionStats(report);
            }
        });
    }

    public void reportLiveAudioStates(List<RCRTCLiveAudioState> states) {
        post(() -> {
            if (statusReportListener != null) {
                statusReportListener.reportLiveAudioStates(states);
            }
        });
    }

    public void probeReport(List<RCRTCProbeStatusResult> results) {
        post(() -> {
            if (probing && probeTestListener != null) {
                probeTestListener.onRTCProbeStatus(results);
            }
        });
    }

    /** Ends the running probe: complete, or interrupted with the error. */
    public void probeFinish(RTCErrorCode error) {
        post(() -> {
            if (probing && probeTestListener != null) {
                if (error == null) {
                    probeTestListener.onRTCProbeCompete();
                } else {
                    probeTestListener.onRTCProbeInterrupted(error);
                }
            }
            probing = false;
        });
    }

    /** Whether a media server can be reached: here, whether one is set. */
    protected boolean hasServer() {
        return mediaServerUrl != null;
    }
}
