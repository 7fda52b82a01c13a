/*
 * Lists the four application modes, land, marine, aircraft and multi, sent as bytes 0 to 3.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

/**
 * PC启动设备时使用参数
 */
public enum MmsAppType
{
    MMS_APP_LAND,                       //陆地模式
    MMS_APP_MARINE,                     //船载模式
    MMS_APP_AIRCRAFT,                   //航空模式
    MMS_APP_MULTI,                      //多rio并机
}
