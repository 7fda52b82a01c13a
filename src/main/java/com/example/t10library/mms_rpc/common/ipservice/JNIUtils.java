package com.example.t10library.mms_rpc.common.ipservice;

/**
 * The reply parser that the native library "native-lib" held; no build of it exists, so it hands on
 * to ParseIp, which does the same work in Java.
 */
public class JNIUtils {
    public static IpAddress ParseIpAddrMsg (byte[] data) {
        return ParseIp.ParseIpAddrMsg(data);
    }
}
