/*
 * Data holder for a sensor's status: an ignore flag and a one-byte state code, with a per-instance
 * Reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class SensorStatus extends Base{
    public boolean                  Ignore                  =false; //忽略传感器
    /**
     * State is a raw byte defaulting to 0; the mapping of values to named states is not defined
     * here.
     */
    public byte                     State                   =0; //状态        Ready/Connected	Disconnected/Invalid/Ignore = 惟读
    public Buffer                   Reserve                 =new Buffer();
}
