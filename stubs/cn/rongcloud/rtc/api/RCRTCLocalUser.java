// Stand-in for the RTC SDK's RCRTCLocalUser (no registry serves the SDK): the local user of a room: it keeps what it publishes and subscribes and the sub-room requests it sent and received; a published file stream starts sending; the service answers later (RCRTCEngine.post).
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCFileVideoOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.base.RTCErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RCRTCLocalUser {

    private static final RTCErrorCode NOT_PUBLISHED = new RTCErrorCode(50007, "stream not published");
    private static final RTCErrorCode NOT_FOUND = new RTCErrorCode(50008, "stream not in the room");
    private static final RTCErrorCode NOT_SUBSCRIBED = new RTCErrorCode(50012, "stream not subscribed");
    private static final RTCErrorCode NO_REQUEST = new RTCErrorCode(50009, "no such request");
    private static final RTCErrorCode SEI_OFF = new RTCErrorCode(50003, "SEI not enabled");

    private final String userId;
    private final RCRTCMicOutputStream defaultAudioStream;
    private final RCRTCCameraOutputStream defaultVideoStream;
    private final List<RCRTCOutputStream> published = new ArrayList<>();
    private final List<RCRTCInputStream> subscribed = new ArrayList<>();
    final Set<String> requestsSent = new HashSet<>();
    final Set<String> requestsReceived = new HashSet<>();
    private RCRTCLiveInfo liveInfo;
    private boolean seiEnabled;

    RCRTCLocalUser(String userId, RCRTCMicOutputStream defaultAudioStream, RCRTCCameraOutputStream defaultVideoStream) {
        this.userId = userId;
        this.defaultAudioStream = defaultAudioStream;
        this.defaultVideoStream = defaultVideoStream;
    }

    public String getUserId() {
        return userId;
    }

    public List<RCRTCOutputStream> getStreams() {
        return new ArrayList<>(published);
    }

    /** The live stream's info while the user broadcasts, else null. */
    public RCRTCLiveInfo getLiveInfo() {
        return liveInfo;
    }

    public RCRTCMicOutputStream getDefaultAudioStream() {
        return defaultAudioStream;
    }

    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return defaultVideoStream;
    }

    private static void answer(IRCRTCResultCallback callback, RTCErrorCode error) {
        RCRTCEngine.post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onFailed(error);
            }
        });
    }

    public void publishStream(RCRTCOutputStream stream, IRCRTCResultCallback callback) {
        publishStreams(Arrays.asList(stream), callback);
    }

    public void publishStreams(List<RCRTCOutputStream> streams, IRCRTCResultCallback callback) {
        published.removeAll(streams);
        published.addAll(streams);
        answer(callback, null);
        for (RCRTCOutputStream stream : streams) {
            if (stream instanceof RCRTCFileVideoOutputStream) {
                ((RCRTCFileVideoOutputStream) stream).startSending();
            }
        }
    }

    public void unpublishStream(RCRTCOutputStream stream, IRCRTCResultCallback callback) {
        unpublishStreams(Arrays.asList(stream), callback);
    }

    public void unpublishStreams(List<RCRTCOutputStream> streams, IRCRTCResultCallback callback) {
        boolean all = published.containsAll(streams);
        published.removeAll(streams);
        for (RCRTCOutputStream stream : streams) {
            if (stream instanceof RCRTCFileVideoOutputStream) {
                ((RCRTCFileVideoOutputStream) stream).stopSending();
            }
        }
        if (published.isEmpty()) {
            liveInfo = null;
        }
        answer(callback, all ? null : NOT_PUBLISHED);
    }

    private void publishLive(List<RCRTCOutputStream> streams, IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        published.removeAll(streams);
        published.addAll(streams);
        if (liveInfo == null) {
            liveInfo = new RCRTCLiveInfo(userId);
        }
        RCRTCLiveInfo info = liveInfo;
        RCRTCEngine.post(() -> callback.onSuccess(info));
    }

    public void publishDefaultLiveStreams(IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        publishLive(Arrays.asList(defaultAudioStream, defaultVideoStream), callback);
    }

    public void publishLiveStream(RCRTCOutputStream stream, IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        publishLive(Arrays.asList(stream), callback);
    }

    public void subscribeStream(RCRTCInputStream stream, IRCRTCResultCallback callback) {
        subscribeStreams(Arrays.asList(stream), callback);
    }

    /** Only streams the service holds in the user's rooms can be subscribed. */
    public void subscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        for (RCRTCInputStream stream : streams) {
            if (!RCRTCEngine.getInstance().holds(stream)) {
                answer(callback, NOT_FOUND);
                return;
            }
        }
        subscribed.removeAll(streams);
        subscribed.addAll(streams);
        answer(callback, null);
    }

    public void unsubscribeStream(RCRTCInputStream stream, IRCRTCResultCallback callback) {
        unsubscribeStreams(Arrays.asList(stream), callback);
    }

    public void unsubscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        boolean all = subscribed.containsAll(streams);
        subscribed.removeAll(streams);
        answer(callback, all ? null : NOT_SUBSCRIBED);
    }

    /** An audience member becomes a broadcaster: the given streams, or the default ones, go live. */
    public void switchToBroadcaster(List<RCRTCOutputStream> streams, IRCRTCSwitchRoleDataCallback<RCRTCLiveInfo> callback) {
        publishLive(streams != null ? streams : Arrays.asList(defaultAudioStream, defaultVideoStream),
                new IRCRTCResultDataCallback<RCRTCLiveInfo>() {
                    @Override
                    public void onSuccess(RCRTCLiveInfo info) {
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFailed(RTCErrorCode errorCode) {
                        callback.onFailed(errorCode);
                    }
                });
    }

    public void switchToAudience(IRCRTCSwitchRoleCallback callback) {
        published.clear();
        liveInfo = null;
        RCRTCEngine.post(callback::onSuccess);
    }

    public void setEnableSEI(boolean enable, IRCRTCResultDataCallback<Boolean> callback) {
        seiEnabled = enable;
        RCRTCEngine.post(() -> callback.onSuccess(enable));
    }

    /** SEI goes out with a published video stream once enabled. */
    public RTCErrorCode sendSEI(String sei) {
        if (!seiEnabled) {
            return SEI_OFF;
        }
        // Unlike the SDK, which carries the string in the outgoing video, this stub sends nothing.
        // The result only shows whether SEI was enabled and whether the default camera stream is
        // among the published streams.
        return published.contains(defaultVideoStream) ? new RTCErrorCode(0, "") : NOT_PUBLISHED;
    }

    public void requestJoinOtherRoom(String roomId, String userId, boolean autoMix, String extra,
                                     IRCRTCResultCallback callback) {
        // Only the "roomId/userId" key is recorded, and success always follows. Unlike the SDK, no
        // invitation reaches the invited user. An answer arrives only when the host calls
        // RCRTCEngine.remoteRespond with the same pair, which also removes the key.
        requestsSent.add(roomId + "/" + userId);
        answer(callback, null);
    }

    public void cancelRequestJoinOtherRoom(String roomId, String userId, String extra, IRCRTCResultCallback callback) {
        answer(callback, requestsSent.remove(roomId + "/" + userId) ? null : NO_REQUEST);
    }

    public void responseJoinOtherRoom(String roomId, String userId, boolean agree, boolean autoMix, String extra,
                                      IRCRTCResultCallback callback) {
        answer(callback, requestsReceived.remove(roomId + "/" + userId) ? null : NO_REQUEST);
    }
}
