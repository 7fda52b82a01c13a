// Stand-in for the RTC SDK's RCRTCVideoInputStream (no registry serves the SDK).
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.api.callback.IRCRTCVideoInputFrameListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCStreamType;

public class RCRTCVideoInputStream extends RCRTCInputStream implements RCRTCVideoStream {

    private RCRTCStreamType streamType = RCRTCStreamType.NORMAL;
    private IRCRTCVideoInputFrameListener frameListener;
    private RCRTCBaseView view;

    public RCRTCVideoInputStream(String userId, String tag, RCRTCType type) {
        super(userId, tag, RCRTCMediaType.VIDEO, type);
    }

    public void setStreamType(RCRTCStreamType streamType) {
        this.streamType = streamType;
    }

    public void setVideoFrameListener(IRCRTCVideoInputFrameListener listener) {
        this.frameListener = listener;
    }

    public void setVideoView(RCRTCBaseView view) {
        this.view = view;
    }
}
