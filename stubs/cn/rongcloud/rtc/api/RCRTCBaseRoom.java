// Stand-in for the RTC SDK's RCRTCBaseRoom (no registry serves the SDK): a room of the service and the remote users in it.
package cn.rongcloud.rtc.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RCRTCBaseRoom {

    private final String roomId;
    protected final Map<String, RCRTCRemoteUser> remoteUsers;

    RCRTCBaseRoom(String roomId, Map<String, RCRTCRemoteUser> remoteUsers) {
        this.roomId = roomId;
        this.remoteUsers = remoteUsers;
    }

    RCRTCBaseRoom(String roomId) {
        this(roomId, new LinkedHashMap<>());
    }

    public String getRoomId() {
        return roomId;
    }

    public RCRTCRemoteUser getRemoteUser(String userId) {
        return remoteUsers.get(userId);
    }

    public List<RCRTCRemoteUser> getRemoteUsers() {
        return new ArrayList<>(remoteUsers.values());
    }
}
