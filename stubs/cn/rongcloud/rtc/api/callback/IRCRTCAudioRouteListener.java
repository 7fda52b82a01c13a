// Stand-in for the RTC SDK's IRCRTCAudioRouteListener (no registry serves the SDK).
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.audioroute.RCAudioRouteType;

public interface IRCRTCAudioRouteListener {
    void onRouteChanged(RCAudioRouteType type);

    void onRouteSwitchFailed(RCAudioRouteType from, RCAudioRouteType to);
}
