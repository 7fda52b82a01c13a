// Stand-in for the RTC SDK's IRCRTCOtherRoomEventsListener (no registry serves the SDK): events of a sub-room; every callback is optional.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import io.rong.imlib.model.Message;

import java.util.List;

public abstract class IRCRTCOtherRoomEventsListener {

    public void onLeaveRoom(RCRTCOtherRoom room, int state) {
    }

    public void onRemoteUserPublishResource(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser,
                                            List<RCRTCInputStream> streams) {
    }

    public void onRemoteUserUnpublishResource(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser,
                                              List<RCRTCInputStream> streams) {
    }

    public void onUserJoined(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser) {
    }

    public void onUserLeft(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser) {
    }

    public void onUserOffline(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser) {
    }

    public void onRemoteUserMuteAudio(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, RCRTCInputStream stream,
                                      boolean mute) {
    }

    public void onRemoteUserMuteVideo(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, RCRTCInputStream stream,
                                      boolean mute) {
    }

    public void onFirstRemoteVideoFrame(RCRTCOtherRoom room, String userId, String tag) {
    }

    public void onReceiveSEI(RCRTCOtherRoom room, String userId, String sei) {
    }

    public void onReceiveMessage(RCRTCOtherRoom room, Message message) {
    }
}
