// Stand-in for the RTC SDK's RCRTCRemoteUser (no registry serves the SDK): a remote user and the streams it publishes.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCMediaType;

import java.util.ArrayList;
import java.util.List;

public class RCRTCRemoteUser {

    private final String userId;
    private final List<RCRTCInputStream> streams = new ArrayList<>();

    RCRTCRemoteUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public List<RCRTCInputStream> getStreams() {
        return streams;
    }

    public RCRTCInputStream getStream(String tag, RCRTCMediaType mediaType) {
        for (RCRTCInputStream stream : streams) {
            if (stream.getTag().equals(tag) && stream.getMediaType() == mediaType) {
                return stream;
            }
        }
        return null;
    }
}
