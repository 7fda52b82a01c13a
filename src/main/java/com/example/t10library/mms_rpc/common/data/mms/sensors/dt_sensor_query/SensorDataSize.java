/*
 * Data holder for one sensor's data sizes, as three long counters, and its monitoring switch. The
 * sensor type is kept as a single byte.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class SensorDataSize extends Base{
    public byte                     Type                    =0; //SensorType
    /**
     * The three sizes start at zero and are longs, so they can exceed the int range.
     */
    public long                     Size0                   =0; //raw data 数据大小
    public long                     Size1                   =0; //corr data 数据大小
    public long                     Size2                   =0; //截取数据 数据大小
    public boolean                  Monitor                 =false; //监控开关
    /**
     * A new Reserve buffer is created for every instance.
     */
    public Buffer                   Reserve                 =new Buffer();
}
