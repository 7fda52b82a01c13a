/*
 * Lists operation results; EnumConvert maps success to 0, link failures to 50 to 54 and operation
 * failures to 100 to 104.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

/**
 * mms的状态返回参数
 */
public enum MmsResult
{
    MMS_RES_OK,
    MMS_RES_SERVICE_UNCONNECTED,
    MMS_RES_INCOMPATIBILITY,
    MMS_RES_REJECT,
    MMS_RES_RW_TIMEOUT,
    MMS_RES_RW_ERROR,
    MMS_RES_INVALID_PARAM,
    MMS_RES_UNINITIALIZED,
    MMS_RES_ILLEGAL_OPERATION,
    MMS_RES_OPERATION_TIMEOUT,
    MMS_RES_OPERATION_FAILED,
    MMS_RES_ERROR
}
