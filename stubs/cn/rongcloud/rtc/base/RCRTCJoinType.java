// Stand-in for the RTC SDK's RCRTCJoinType (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCJoinType {
    KICK, REFUSE
}
