/*
 * Lists device states, from unconnected through starting, ready, recording and stopping, which
 * EnumConvert codes as bytes.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

/**
 * mms的状态参数
 */
public enum MmsState
{
    MMS_STATE_UNCONNECTED,
    MMS_STATE_IDLE,
    MMS_STATE_RECORDING_POS,
    MMS_STATE_STARTING,
    MMS_STATE_READY,
    MMS_STATE_RECORDING_SCAN,
    MMS_STATE_STOPPING,
    MMS_STATE_TAKEPICTURE
}
