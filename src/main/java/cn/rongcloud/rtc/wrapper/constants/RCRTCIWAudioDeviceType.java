/*
 * Audio device kinds the wrapper distinguishes, built-in and headset alike.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWAudioDeviceType {
    PHONE, SPEAKER, WIRED_HEADSET, BLUETOOTH_HEADSET
}
