// Stand-in for the RTC SDK's RCRTCVideoOutputStream (no registry serves the SDK): a local video stream; each frame passes the frame listener, which answers the frame that goes on (null drops it), and shows in the view.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.api.callback.IRCRTCVideoOutputFrameListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCVideoFrame;
import cn.rongcloud.rtc.core.VideoFrame;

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

    public RCRTCVideoStreamConfig getVideoConfig() {
        return videoConfig;
    }

    /** A captured frame goes through the listener to the view and out; answers the frame sent (null if none). */
    public RCRTCVideoFrame send(RCRTCVideoFrame frame) {
        RCRTCVideoFrame sent = frameListener == null ? frame : frameListener.processVideoFrame(frame);
        // Only NV21 frames reach the view in this stub, so texture frames are sent but never
        // shown; the SDK's local preview also shows texture frames.
        if (view != null && sent != null && sent.getCaptureType() == RCRTCVideoFrame.CaptureType.NV21) {
            view.onFrame(new VideoFrame(VideoFrame.I420Planes.fromNV21(sent.getData(), sent.getWidth(),
                    sent.getHeight()), sent.getRotation(), sent.getTimestamp()));
        }
        return sent;
    }
}
