/*
 * Kinds of video device error passed to onVideoDeviceError.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWVideoDeviceErrorType {
    IN_INTERRUPTION, END_INTERRUPTION, END_CAMERA_ERROR_UNKNOWN, UNKNOWN_ERROR
}
