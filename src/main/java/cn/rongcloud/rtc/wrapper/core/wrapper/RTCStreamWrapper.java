/*
 * Immutable value naming one stream by its owner's user id, its RCRTCIWStreamType, its
 * RCRTCIWMediaType and its tag, all fixed in the constructor. No field is checked for null.
 * Without equals or hashCode, two wrappers for the same stream are different keys in a map or set.
 */
package cn.rongcloud.rtc.wrapper.core.wrapper;

import cn.rongcloud.rtc.wrapper.constants.RCRTCIWMediaType;
import cn.rongcloud.rtc.wrapper.constants.RCRTCIWStreamType;

/** A remote stream as reported to the listener: its user, type, media and tag. */
public class RTCStreamWrapper {

    private final String userId;
    private final RCRTCIWStreamType type;
    private final RCRTCIWMediaType media;
    private final String tag;

    public RTCStreamWrapper(String userId, RCRTCIWStreamType type, RCRTCIWMediaType media, String tag) {
        this.userId = userId;
        this.type = type;
        this.media = media;
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public RCRTCIWStreamType getType() {
        return type;
    }

    public RCRTCIWMediaType getMedia() {
        return media;
    }

    public String getTag() {
        return tag;
    }
}
