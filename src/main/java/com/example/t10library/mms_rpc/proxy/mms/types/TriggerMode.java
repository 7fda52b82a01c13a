/*
 * Lists trigger modes; EnumConvert encodes timer as 0 and distance as 1.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

public enum  TriggerMode
{
    TRIG_MODE_TIMER,
    TRIG_MODE_DIST,
    TRIG_MODE_SECOND
}
