/*
 * Byte codes for shutdown requests: 0 to shut down, 1 to reboot.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

public class ShutdownType {
    public static byte SHUTDOWN = 0;
    public static byte REBOOT   = 1;
}
