/*
 * Lists the three camera states, which EnumConvert exchanges as bytes 0 to 2.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

/**
 * 相机状态
 */
public enum CameraState
{
    CAMERA_UNCONNECTED,                         //相机未连接
    CAMERA_IDLE,                                //一切正常，地位
    CAMERA_CAPTURING                            //正在采集数据
}
