/*
 * Names the kinds of packet payload, from an invalid marker and an empty packet through header,
 * point-cloud, image, timestamped increment, compass, database and update-file data; PostDataNode
 * pairs one of them with a file path.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

public enum DataPacketType
{
    DT_INVALID_TYPE,                            //无效
    DT_NOP,                                     //无
    DT_HSR_HEADER,                              //头部信息
    DT_POINTCLOUD,                              //激光数据
    DT_IMAGE,                                   //图片数据
    DT_IMAGE_CONFIG,                            //图片配置数据
    DT_INC,                                     //增量数据，带时间戳，用于事件序列
    DT_COMPASS,                                 //电子罗盘校准数据
    DT_DB_FILE,                                 //db文件
    DT_UPDATE_FILE                              //升级文件
}
