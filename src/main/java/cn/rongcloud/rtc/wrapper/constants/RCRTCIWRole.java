/*
 * Roles a local user may take: meeting member, live broadcaster or audience.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWRole {
    MEETING_MEMBER, LIVE_BROADCASTER, LIVE_AUDIENCE
}
