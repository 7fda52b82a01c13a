// Stand-in for the RTC SDK's RCRTCVideoEventCode (no registry serves the SDK).
package cn.rongcloud.rtc.base;

public enum RCRTCVideoEventCode {
    IN_INTERRUPTION, END_INTERRUPTION, END_CAMERA_ERROR_UNKNOWN
}
