// Stand-in for the RTC SDK's RCRTCStream (no registry serves the SDK): a stream of one user: media, tag, type and mute state.
package cn.rongcloud.rtc.base;

public class RCRTCStream {

    public enum RCRTCType {
        DEFAULT, LIVE, CUSTOMIZED, SCREEN_SHARE, CDN
    }

    private final String userId;
    private final String tag;
    private final RCRTCMediaType mediaType;
    private final RCRTCType type;
    private RCRTCResourceState resourceState = RCRTCResourceState.NORMAL;

    public RCRTCStream(String userId, String tag, RCRTCMediaType mediaType, RCRTCType type) {
        this.userId = userId;
        this.tag = tag;
        this.mediaType = mediaType;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getTag() {
        return tag;
    }

    public RCRTCMediaType getMediaType() {
        return mediaType;
    }

    public RCRTCType getType() {
        return type;
    }

    /** userId_tag, the form the status reports name streams by. */
    public String getStreamId() {
        return userId + "_" + tag;
    }

    public RCRTCResourceState getResourceState() {
        return resourceState;
    }

    /** A muted stream is disabled. */
    public void mute(boolean mute) {
        resourceState = mute ? RCRTCResourceState.DISABLED : RCRTCResourceState.NORMAL;
    }
}
