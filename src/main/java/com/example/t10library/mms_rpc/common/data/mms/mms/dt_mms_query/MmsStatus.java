/*
 * Status data holding a state byte, a combine flag, disk sizes, per-sensor status keyed by
 * SensorId, two float readings and an int camerastate.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorStatus;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

import java.util.HashMap;

public class MmsStatus extends Base {
    public byte State;
    public boolean RtCombineEnable;
    public long DiskTotal;
    public long DiskAvailable;
    public HashMap<SensorId, SensorStatus> SensorStatusMap;
    public Buffer Reserve;
    public float WTUbubble_x;
    public float WTUbubble_y;
    public int camerastate;

    public MmsStatus()
    {
        State = 0;
        RtCombineEnable = false;
        // Disk sizes start at -1 rather than 0, so an unset value differs from a real zero.
        DiskTotal = -1;
        DiskAvailable = -1;
        SensorStatusMap = new HashMap<SensorId, SensorStatus>();
        Reserve = new Buffer();
        // The two float readings and camerastate default to 0.
        WTUbubble_x = 0;
        WTUbubble_y = 0;
        camerastate = 0;
    }
}
