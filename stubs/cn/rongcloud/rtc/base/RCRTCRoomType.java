// Stand-in for the RTC SDK's RCRTCRoomType (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCRoomType {
    MEETING, LIVE_AUDIO, LIVE_AUDIO_VIDEO
}
