/*
 * Selects whether a stream in the mix is shown whole or cropped.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWLiveMixRenderMode {
    WHOLE, CROP
}
