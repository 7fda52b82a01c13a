// Stand-in for the RTC SDK's MediaInfo (no registry serves the SDK).
package cn.rongcloud.rtc.media.player;

public class MediaInfo {

    public Meta mMeta;

    public static class Meta {
        public StreamMeta mVideoStream;
    }

    public static class StreamMeta {
        public int mWidth;
        public int mHeight;
    }
}
