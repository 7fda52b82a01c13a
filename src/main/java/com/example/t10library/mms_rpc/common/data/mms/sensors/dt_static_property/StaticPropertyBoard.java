/*
 * Data holder for the board's trigger limits as five floats, in milliseconds for time and metres
 * for distance, plus a Reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class StaticPropertyBoard extends Base{
    /**
     * Defaults put every minimum at 1 and every maximum at 99, so each default minimum is below
     * its maximum.
     */
    public float            MinTrigInterval             =1F; //最小相机触发间隔时间 毫秒9999
    public float            MinTimeInterval             =1F; //最小触发时间间隔 毫秒9999
    public float            MaxTimeInterval             =99F; //最大触发时间间隔 毫秒9999
    public float            MinDistInterval             =1F; //最小触发距离间隔  米9999
    public float            MaxDistInterval             =99F; //最大触发距离间隔  9999
    public Buffer           Reserve                     =new Buffer();
}
