// Stand-in for the RTC SDK's RCRTCMediaType (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCMediaType {
    AUDIO, VIDEO, AUDIO_VIDEO
}
