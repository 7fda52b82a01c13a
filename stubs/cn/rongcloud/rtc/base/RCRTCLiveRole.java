// Stand-in for the RTC SDK's RCRTCLiveRole (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCLiveRole {
    BROADCASTER, AUDIENCE
}
