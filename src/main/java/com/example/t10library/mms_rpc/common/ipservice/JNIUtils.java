package com.example.t10library.mms_rpc.common.ipservice;

/**
 * Loading the native library happens once, when this class is first used.
 */
public class JNIUtils {
    static {
        System.loadLibrary("native-lib");
    }

    public static native IpAddress ParseIpAddrMsg (byte[] data);
}
