// Stand-in for the RTC SDK's IRCRTCAudioDataListener (no registry serves the SDK).
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RCRTCAudioFrame;

public interface IRCRTCAudioDataListener {
    /** Answers the bytes that go on in place of the frame's. */
    byte[] onAudioFrame(RCRTCAudioFrame frame);
}
