/*
 * Data holder for a sensor's identity, meaning its name, model and serial number as byte arrays,
 * plus two per-instance Buffers, one for readable data and one reserved.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class SensorInfo extends Base {
    /**
     * The three byte-array fields start as null, not empty, until filled.
     */
    public byte[]                   Name                    =null;//传感器名称
    public byte[]                   Model                   =null; //传感器型号
    public byte[]                   SN                      =null; //传感器序列号
    public Buffer                   Exstension              =new Buffer(); //传感器可以读取到的数据
    public Buffer                   Reserve                 =new Buffer();
}
