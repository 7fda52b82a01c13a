/*
 * Names the network kind and maps a reported string onto it.
 */
package cn.rongcloud.rtc.wrapper.constants;

public enum RCRTCIWNetworkType {
    UNKNOWN, WIFI, MOBILE;

    /** Maps the network type named in the SDK's status report. */
    public static RCRTCIWNetworkType toNetworkType(String type) {
        if (type == null || type.isEmpty()) {
            return UNKNOWN;
        }
        // Case is ignored, so "WiFi" gives WIFI; any other non-empty name counts as MOBILE.
        return "wifi".equalsIgnoreCase(type) ? WIFI : MOBILE;
    }
}
