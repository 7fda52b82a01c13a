/*
 * Lists the sensor data kinds; EnumConvert sends them as the non-contiguous codes 0, 1, 10, 11 and
 * 20.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

/**
 * 应用类型，启动的传感器不同
 */
public enum MmsDataType
{
    MMS_DATA_POS,                       //无
    MMS_DATA_GNSS_IMU,                  //IMU
    MMS_DATA_PCD,                       //点云
    MMS_DATA_PCD_SYN,
    MMS_DATA_CAM_CNT                    //相机
}
