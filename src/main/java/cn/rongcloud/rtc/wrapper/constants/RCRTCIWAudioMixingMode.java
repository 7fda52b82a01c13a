/*
 * Audio mixing modes the wrapper can name, NONE among them.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWAudioMixingMode {
    NONE, MIX, REPLACE
}
