// Stand-in for the RTC SDK's IRCRTCEngineEventListener (no registry serves the SDK): engine events; every callback is optional.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RCRTCAudioEventCode;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCVideoEventCode;
import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCEngineEventListener {

    public void onError(RTCErrorCode errorCode) {
    }

    public void onKicked(String roomId, RCRTCParamsType.RCRTCKickedReason reason) {
    }

    public void onLocalAudioEventNotify(RCRTCAudioEventCode eventCode) {
    }

    public void onLocalVideoEventNotify(RCRTCVideoEventCode eventCode) {
    }
}
