// Stand-in for the RTC SDK's IRCRTCVideoOutputFrameListener (no registry serves the SDK).
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RCRTCVideoFrame;

public interface IRCRTCVideoOutputFrameListener {
    /** Answers the frame that goes on in place of the given one. */
    RCRTCVideoFrame processVideoFrame(RCRTCVideoFrame frame);
}
