/*
 * Enumerates the audio codec kinds the wrapper can name.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWAudioCodecType {
    PCMU, OPUS
}
