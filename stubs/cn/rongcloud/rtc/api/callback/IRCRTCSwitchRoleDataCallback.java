// Stand-in for the RTC SDK's IRCRTCSwitchRoleDataCallback (no registry serves the SDK).
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public interface IRCRTCSwitchRoleDataCallback<T> {
    void onSuccess(T data);

    void onFailed(RTCErrorCode errorCode);

    void onKicked();
}
