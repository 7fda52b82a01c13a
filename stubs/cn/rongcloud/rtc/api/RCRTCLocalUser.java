// Stand-in for the RTC SDK's RCRTCLocalUser (no registry serves the SDK): the local user of a room: it keeps what it publishes and subscribes; the server's part answers at once.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.base.RTCErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RCRTCLocalUser {

    private String userId;
    private RCRTCMicOutputStream defaultAudioStream;
    private RCRTCCameraOutputStream defaultVideoStream;
    private final List<RCRTCOutputStream> published = new ArrayList<>();
    private final List<RCRTCInputStream> subscribed = new ArrayList<>();
    private boolean seiEnabled;

    public String getUserId() {
        return userId;
    }

    public List<RCRTCOutputStream> getStreams() {
        return new ArrayList<>(published);
    }

    public RCRTCMicOutputStream getDefaultAudioStream() {
        return defaultAudioStream;
    }

    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return defaultVideoStream;
    }

    public void publishStream(RCRTCOutputStream stream, IRCRTCResultCallback callback) {
        publishStreams(Arrays.asList(stream), callback);
    }

    public void publishStreams(List<RCRTCOutputStream> streams, IRCRTCResultCallback callback) {
        published.removeAll(streams);
        published.addAll(streams);
        callback.onSuccess();
    }

    public void unpublishStream(RCRTCOutputStream stream, IRCRTCResultCallback callback) {
        unpublishStreams(Arrays.asList(stream), callback);
    }

    public void unpublishStreams(List<RCRTCOutputStream> streams, IRCRTCResultCallback callback) {
        published.removeAll(streams);
        callback.onSuccess();
    }

    public void publishDefaultLiveStreams(IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        published.removeAll(Arrays.asList(defaultAudioStream, defaultVideoStream));
        published.addAll(Arrays.asList(defaultAudioStream, defaultVideoStream));
        callback.onSuccess(new RCRTCLiveInfo(userId));
    }

    public void publishLiveStream(RCRTCOutputStream stream, IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        published.remove(stream);
        published.add(stream);
        callback.onSuccess(new RCRTCLiveInfo(userId));
    }

    public void subscribeStream(RCRTCInputStream stream, IRCRTCResultCallback callback) {
        subscribeStreams(Arrays.asList(stream), callback);
    }

    public void subscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        subscribed.removeAll(streams);
        subscribed.addAll(streams);
        callback.onSuccess();
    }

    public void unsubscribeStream(RCRTCInputStream stream, IRCRTCResultCallback callback) {
        unsubscribeStreams(Arrays.asList(stream), callback);
    }

    public void unsubscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        subscribed.removeAll(streams);
        callback.onSuccess();
    }

    public void switchToBroadcaster(List<RCRTCOutputStream> streams, IRCRTCSwitchRoleDataCallback<RCRTCLiveInfo> callback) {
        callback.onSuccess(new RCRTCLiveInfo(userId));
    }

    public void switchToAudience(IRCRTCSwitchRoleCallback callback) {
        published.clear();
        callback.onSuccess();
    }

    public void setEnableSEI(boolean enable, IRCRTCResultDataCallback<Boolean> callback) {
        seiEnabled = enable;
        callback.onSuccess(enable);
    }

    public RTCErrorCode sendSEI(String sei) {
        return seiEnabled ? new RTCErrorCode(0, "") : new RTCErrorCode(50003, "SEI not enabled");
    }

    public void requestJoinOtherRoom(String roomId, String userId, boolean autoMix, String extra,
                                     IRCRTCResultCallback callback) {
        callback.onSuccess();
    }

    public void cancelRequestJoinOtherRoom(String roomId, String userId, String extra, IRCRTCResultCallback callback) {
        callback.onSuccess();
    }

    public void responseJoinOtherRoom(String roomId, String userId, boolean agree, boolean autoMix, String extra,
                                      IRCRTCResultCallback callback) {
        callback.onSuccess();
    }
}
