// Stand-in for the RTC SDK's RCRTCAudioEventCode (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCAudioEventCode {
    IN_INTERRUPTION, END_INTERRUPTION, AUDIO_RECORD_START_FAILED
}
