/*
 * Maps a type string to a model by exact, case-sensitive match against the constant name.
 */
package com.melsatra.insta360.basecamera.camera;

/**
 * The camera models. The order is the one the ordinal switches of CameraCapabilities read, and the
 * one CameraWifiPrefix lists. The code gives no model strings, so each model's type string is its
 * constant name; UNKNOWN stands for any other string.
 */
public enum CameraType {
    NANOS, AKIKO, ONERS, ONEX, ONEX2, GO2, GO3, DRONE, X3, X4, FMG, IAC1, IAC2, UNKNOWN;

    public final String type = name();

    /**
     * Scans values() in declaration order. Null, "x3" or any other unmatched string gives UNKNOWN,
     * and so does "UNKNOWN" itself.
     */
    public static CameraType getForType(String type) {
        for (CameraType cameraType : values()) {
            if (cameraType.type.equals(type)) {
                return cameraType;
            }
        }
        return UNKNOWN;
    }
}
