/*
 * Join policy values; the wrapper defines exactly two, KICK and REFUSE.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWJoinType {
    KICK, REFUSE
}
