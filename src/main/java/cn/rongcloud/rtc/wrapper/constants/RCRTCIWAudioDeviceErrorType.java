/*
 * Kinds of audio device error passed to onAudioDeviceError, interruptions included.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWAudioDeviceErrorType {
    IN_INTERRUPTION, END_INTERRUPTION, AUDIO_RECORD_START_FAILED, UNKNOWN_ERROR
}
