// Stand-in for the RTC SDK's RCRTCRoom (no registry serves the SDK): the main room: the local user, the live mix and the joined sub-rooms.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.ArrayList;
import java.util.List;

public class RCRTCRoom extends RCRTCBaseRoom {

    private RCRTCLocalUser localUser;
    private String sessionId;
    private final List<RCRTCInputStream> liveStreams = new ArrayList<>();
    private final List<String> otherRoomIds = new ArrayList<>();
    private RCRTCCDNInputStream cdnStream;
    private IRCRTCRoomEventsListener roomListener;
    private IRCRTCAudioDataListener remoteAudioDataListener;
    private boolean remoteAudioMuted;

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

    public void registerRoomListener(IRCRTCRoomEventsListener listener) {
        this.roomListener = listener;
    }

    public void setRemoteAudioDataListener(IRCRTCAudioDataListener listener) {
        this.remoteAudioDataListener = listener;
    }
}
