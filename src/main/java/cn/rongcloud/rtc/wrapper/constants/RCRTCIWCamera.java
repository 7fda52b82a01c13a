/*
 * Camera choices, with NONE beside the front and back cameras.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWCamera {
    NONE, FRONT, BACK
}
