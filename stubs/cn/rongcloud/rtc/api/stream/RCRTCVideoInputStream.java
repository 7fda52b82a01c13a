// Stand-in for the RTC SDK's RCRTCVideoInputStream (no registry serves the SDK): a remote video stream; each frame the service delivers goes to the frame listener and the view.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.api.callback.IRCRTCVideoInputFrameListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCRemoteVideoFrame;
import cn.rongcloud.rtc.base.RCRTCStreamType;
import cn.rongcloud.rtc.core.VideoFrame;

public class RCRTCVideoInputStream extends RCRTCInputStream implements RCRTCVideoStream {

    private RCRTCStreamType streamType = RCRTCStreamType.NORMAL;
    private IRCRTCVideoInputFrameListener frameListener;
    private RCRTCBaseView view;

    public RCRTCVideoInputStream(String userId, String tag, RCRTCType type) {
        super(userId, tag, RCRTCMediaType.VIDEO, type);
    }

    public void setStreamType(RCRTCStreamType streamType) {
        // This stub only stores the type, and it changes no frames or routing; the SDK uses it to
        // choose between receiving the normal stream and the tiny stream.
        this.streamType = streamType;
    }

    public void setVideoFrameListener(IRCRTCVideoInputFrameListener listener) {
        this.frameListener = listener;
    }

    public void setVideoView(RCRTCBaseView view) {
        this.view = view;
    }

    /** The service's other side: a decoded frame of this stream arrives. */
    public void onFrame(VideoFrame frame) {
        if (frameListener != null) {
            frameListener.onFrame(new RCRTCRemoteVideoFrame(frame));
        }
        if (view != null) {
            view.onFrame(frame);
        }
    }
}
