/*
 * Stream kinds used by RTCStreamWrapper, RCRTCIWCustomStream and RCRTCIWCustomLayout alike.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWStreamType {
    NORMAL, LIVE, FILE, SCREEN, CDN, NOT_NORMAL
}
