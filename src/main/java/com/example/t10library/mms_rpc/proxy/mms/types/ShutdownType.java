/*
 * Chooses between shutdown and reboot, sent as byte 0 or 1.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

public enum ShutdownType
{
    SD_TYPE_SHUTDOWN,
    SD_TYPE_REBOOT
}
