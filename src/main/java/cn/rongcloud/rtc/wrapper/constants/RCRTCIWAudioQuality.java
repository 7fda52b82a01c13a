/*
 * Audio quality presets; RCRTCIWAudioConfig starts from SPEECH until setQuality changes it.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWAudioQuality {
    SPEECH, MUSIC, MUSIC_HIGH, GAMING
}
