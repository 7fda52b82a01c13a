// Stand-in for the RTC SDK's RCRTCOtherRoom (no registry serves the SDK): a sub-room joined beside the main room; it sees the users of the service's room.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCOtherRoomEventsListener;

public class RCRTCOtherRoom extends RCRTCBaseRoom {

    IRCRTCOtherRoomEventsListener listener;

    RCRTCOtherRoom(RCRTCBaseRoom room) {
        super(room.getRoomId(), room.remoteUsers);
    }

    public void registerOtherRoomEventsListener(IRCRTCOtherRoomEventsListener listener) {
        this.listener = listener;
    }

    public void unregisterOtherRoomEventsListener() {
        this.listener = null;
    }
}
