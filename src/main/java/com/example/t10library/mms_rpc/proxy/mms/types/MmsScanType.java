/*
 * Lists the three laser scan modes, exchanged as bytes 0 to 2.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

/**
 * 激光扫描方式
 */
public enum MmsScanType
{
    MMS_ST_READY_REC_READY,
    MMS_ST_READY_REC_STOP,
    MMS_ST_REC_STOP
}
