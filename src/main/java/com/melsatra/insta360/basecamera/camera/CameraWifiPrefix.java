/*
 * Maps the text a device name starts with to a CameraType and looks it up in both directions. By
 * type, the string goes through CameraType.getForType and the first constant in declaration order
 * with that type is returned. By name, the prefixes are tried longest first, ignoring case. Either
 * lookup falls back to UNKNOWN_PREFIX.
 */
package com.melsatra.insta360.basecamera.camera;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 相机 Wi-Fi 前缀
 */
public enum CameraWifiPrefix {
    NANOS_PREFIX("Nano S ", CameraType.NANOS),
    AKIKO_PREFIX("ONE R ", CameraType.AKIKO),
    ONERS_PREFIX("ONE RS ", CameraType.ONERS),
    ONEX_PREFIX("ONE X ", CameraType.ONEX),
    ONEX2_PREFIX("ONE X2 ", CameraType.ONEX2),
    GO2_PREFIX("GO2 ", CameraType.GO2),
    GO3_PREFIX("GO 3 ", CameraType.GO3),
    DRONE_PREFIX("Sphere ", CameraType.DRONE),
    X3_PREFIX("X3 ", CameraType.X3),
    X4_PREFIX("X4 ", CameraType.X4),
    FMG_PREFIX("Flow ", CameraType.FMG),
    IAC1_PREFIX("Ace ", CameraType.IAC1),
    IAC2_PREFIX("Ace Pro ", CameraType.IAC2),

    /**
     * The empty prefix matches every string, so it must sort last in SORTED_PREFIXES; otherwise it
     * would hide every real model.
     */
    UNKNOWN_PREFIX("", CameraType.UNKNOWN),
    ;

    // 按前缀长度倒序排列
    public static final List<CameraWifiPrefix> SORTED_PREFIXES = Arrays.stream(values())
            .sorted(Comparator.comparingInt(prefix -> -prefix.prefix.length()))
            .collect(Collectors.toList());

    public final String prefix;
    public final CameraType cameraType;

    CameraWifiPrefix(String prefix, CameraType cameraType) {
        this.prefix = prefix;
        this.cameraType = cameraType;
    }

    public String getCameraType() {
        return cameraType.type;
    }

    public static CameraWifiPrefix getCameraWifiPrefixByCameraType(String cameraType) {
        CameraWifiPrefix[] values = values();
        for (CameraWifiPrefix prefixesInfo : values) {
            // getForType is called again on each pass, and the first match in declaration order
            // wins.
            if (CameraType.getForType(cameraType) == prefixesInfo.cameraType) {
                return prefixesInfo;
            }
        }
        return UNKNOWN_PREFIX;
    }

    public static CameraWifiPrefix getCameraWifiPrefixByName(String name) {
        if (name != null) {
            // Both the name and each prefix are upper-cased with the same default locale, so "ace
            // pro 12" matches "Ace Pro ".
            name = name.toUpperCase();
            // Trying longer prefixes first matters because "ACE PRO 12" also starts with "ACE ",
            // which would wrongly pick IAC1 if it were tested before "ACE PRO ".
            for (CameraWifiPrefix prefixesInfo : SORTED_PREFIXES) {
                if (name.startsWith(prefixesInfo.prefix.toUpperCase())) {
                    return prefixesInfo;
                }
            }
        }

        // This is reached only for a null name, since any non-null name matches the empty prefix
        // of UNKNOWN_PREFIX in the loop above.
        return UNKNOWN_PREFIX;
    }
}
