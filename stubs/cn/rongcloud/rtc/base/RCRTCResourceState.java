// Stand-in for the RTC SDK's RCRTCResourceState (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCResourceState {
    NORMAL, DISABLED
}
