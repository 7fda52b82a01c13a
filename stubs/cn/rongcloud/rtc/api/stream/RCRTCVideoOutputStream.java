// Stand-in for the RTC SDK's RCRTCVideoOutputStream (no registry serves the SDK): a local video stream.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.api.callback.IRCRTCVideoOutputFrameListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCMediaType;

public class RCRTCVideoOutputStream extends RCRTCOutputStream implements RCRTCVideoStream {

    private RCRTCVideoStreamConfig videoConfig;
    private IRCRTCVideoOutputFrameListener frameListener;
    private RCRTCBaseView view;

    public RCRTCVideoOutputStream(String userId, String tag, RCRTCType type) {
        super(userId, tag, RCRTCMediaType.VIDEO, type);
    }

    public void setVideoConfig(RCRTCVideoStreamConfig config) {
        this.videoConfig = config;
    }

    public void setVideoFrameListener(IRCRTCVideoOutputFrameListener listener) {
        this.frameListener = listener;
    }

    public void setVideoView(RCRTCBaseView view) {
        this.view = view;
    }
}
