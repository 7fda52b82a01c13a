/*
 * Audio scenario presets; RCRTCIWAudioConfig starts from DEFAULT until setScenario changes it.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWAudioScenario {
    DEFAULT, MUSIC_CHATROOM, MUSIC_CLASSROOM, GAMING_CHATROOM
}
