// Stand-in for the RTC SDK's RCAudioRouteType (no registry serves the SDK).
package cn.rongcloud.rtc.audioroute;

public enum RCAudioRouteType {
    SPEAKER_PHONE, EARPIECE, HEADSET, HEADSET_BLUETOOTH
}
