/*
 * Network quality grades listed from EXCELLENT down to DOWN.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWNetworkQualityLevel {
    EXCELLENT, GOOD, POOR, BAD, VERY_BAD, DOWN
}
