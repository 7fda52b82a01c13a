// Stand-in for the RTC SDK's RCRTCRoom (no registry serves the SDK): a room of the service as the main room: the local user while joined, the live mix, the CDN stream and the bound sub-rooms.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;

import java.util.ArrayList;
import java.util.List;

public class RCRTCRoom extends RCRTCBaseRoom {

    private RCRTCLocalUser localUser;
    private String sessionId;
    private final List<RCRTCInputStream> liveStreams = new ArrayList<>();
    private final List<String> otherRoomIds = new ArrayList<>();
    RCRTCCDNInputStream cdnStream;
    IRCRTCRoomEventsListener roomListener;
    private IRCRTCAudioDataListener remoteAudioDataListener;
    private boolean remoteAudioMuted;

    RCRTCRoom(String roomId) {
        super(roomId);
    }

    void join(RCRTCLocalUser user, String session) {
        localUser = user;
        sessionId = session;
    }

    /** The local user leaves: its session, listener and bound sub-rooms go; the service keeps the rest. */
    void leave() {
        localUser = null;
        sessionId = null;
        roomListener = null;
        otherRoomIds.clear();
        remoteAudioMuted = false;
    }

    public RCRTCLocalUser getLocalUser() {
        return localUser;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<RCRTCInputStream> getLiveStreams() {
        return liveStreams;
    }

    public RCRTCCDNInputStream getCDNStream() {
        return cdnStream;
    }

    public List<String> getOtherRoomIds() {
        return otherRoomIds;
    }

    public void muteAllRemoteAudio(boolean mute) {
        this.remoteAudioMuted = mute;
    }

    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    public void registerRoomListener(IRCRTCRoomEventsListener listener) {
        this.roomListener = listener;
    }

    public void setRemoteAudioDataListener(IRCRTCAudioDataListener listener) {
        this.remoteAudioDataListener = listener;
    }

    /** Plays the remote audio mix: it passes the remote audio listener; answers the bytes played. */
    byte[] play(RCRTCAudioFrame mix) {
        return remoteAudioDataListener == null ? mix.getBytes() : remoteAudioDataListener.onAudioFrame(mix);
    }
}
