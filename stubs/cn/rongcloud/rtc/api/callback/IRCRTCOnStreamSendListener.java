// Stand-in for the RTC SDK's IRCRTCOnStreamSendListener (no registry serves the SDK).
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.api.stream.RCRTCVideoOutputStream;

public interface IRCRTCOnStreamSendListener {
    void onStart(RCRTCVideoOutputStream stream);

    void onComplete(RCRTCVideoOutputStream stream);

    void onFailed();
}
