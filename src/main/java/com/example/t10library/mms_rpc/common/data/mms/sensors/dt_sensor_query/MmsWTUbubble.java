/*
 * Holds three float values named angle, x and y, all zero until set.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query;

import com.example.t10library.mms_rpc.common.data.Base;

public class MmsWTUbubble extends Base{
    public float            angle;
    public float            x;
    public float            y;
}
