// Stand-in for the RTC SDK's RCRTCAudioInputStream (no registry serves the SDK).
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;
import cn.rongcloud.rtc.base.RCRTCMediaType;

public class RCRTCAudioInputStream extends RCRTCInputStream {

    private IRCRTCAudioDataListener audioDataListener;

    public RCRTCAudioInputStream(String userId, String tag, RCRTCType type) {
        super(userId, tag, RCRTCMediaType.AUDIO, type);
    }

    public void setAudioDataListener(IRCRTCAudioDataListener listener) {
        this.audioDataListener = listener;
    }
}
