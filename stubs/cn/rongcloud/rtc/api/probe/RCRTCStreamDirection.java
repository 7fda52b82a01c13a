// Stand-in for the RTC SDK's RCRTCStreamDirection (no registry serves the SDK).
package cn.rongcloud.rtc.api.probe;

public enum RCRTCStreamDirection {
    UP_LINK, DOWN_LINK
}
