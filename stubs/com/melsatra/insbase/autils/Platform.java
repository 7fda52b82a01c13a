// Stand-in for the native engine's Platform: the device's SoC vendor and model, read from
// android.os.Build. Vendor codes as EncoderSettingRegister reads them: 1 Qualcomm, 2 HiSilicon,
// 4 Samsung Exynos, 0 any other.
package com.melsatra.insbase.autils;

import android.os.Build;

public class Platform {

    public static int getSocVendor() {
        String vendor = Build.SOC_MANUFACTURER == null ? "" : Build.SOC_MANUFACTURER.toUpperCase();
        if (vendor.contains("QUALCOMM") || vendor.equals("QTI")) {
            return 1;
        } else if (vendor.contains("HISILICON")) {
            return 2;
        } else if (vendor.contains("SAMSUNG")) {
            return 4;
        }
        return 0;
    }

    public static String getSocSerial() {
        return Build.SOC_MODEL;
    }
}
