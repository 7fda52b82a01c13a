// Stand-in for the RTC SDK's RCRTCStreamType (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCStreamType {
    NORMAL, TINY
}
