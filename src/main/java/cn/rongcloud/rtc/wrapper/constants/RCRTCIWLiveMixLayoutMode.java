/*
 * Selects how live mixing lays streams out, from three fixed choices.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWLiveMixLayoutMode {
    SUSPENSION, ADAPTIVE, CUSTOM
}
