// Stand-in for the RTC SDK's IRCRTCSwitchRoleCallback (no registry serves the SDK).
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public interface IRCRTCSwitchRoleCallback {
    void onSuccess();

    void onFailed(RTCErrorCode errorCode);

    void onKicked();
}
