/*
 * Media kinds a stream carries; AUDIO_VIDEO covers both at once.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWMediaType {
    AUDIO, VIDEO, AUDIO_VIDEO
}
