// Stand-in for the RTC SDK's RCRTCAudioInputStream (no registry serves the SDK): a remote audio stream; its listener may rewrite what is played.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.base.RCRTCAudioFrame;
import cn.rongcloud.rtc.base.RCRTCMediaType;

public class RCRTCAudioInputStream extends RCRTCInputStream {

    private IRCRTCAudioDataListener audioDataListener;

    public RCRTCAudioInputStream(String userId, String tag, RCRTCType type) {
        super(userId, tag, RCRTCMediaType.AUDIO, type);
    }

    public void setAudioDataListener(IRCRTCAudioDataListener listener) {
        this.audioDataListener = listener;
    }

    /** The service's other side: a decoded frame of this stream arrives; answers the bytes that are played. */
    public byte[] receive(RCRTCAudioFrame frame) {
        return audioDataListener == null ? frame.getBytes() : audioDataListener.onAudioFrame(frame);
    }
}
