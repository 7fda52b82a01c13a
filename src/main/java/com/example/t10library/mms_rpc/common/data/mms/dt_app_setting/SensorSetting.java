/*
 * Pairs a SensorId with a SensorConfigId and carries a Chunk buffer and a reserve buffer, all
 * public.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_app_setting;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorConfigId;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

public class SensorSetting extends Base {
    public SensorId Sid;
    public SensorConfigId Cid;
    public Buffer Chunk;
    public Buffer Reserve;

    public SensorSetting()
    {
        Sid = new SensorId();
        // Cid is built from 0 and Sid from the no-argument SensorId constructor, so neither starts
        // as null.
        Cid = new SensorConfigId(0);
        Chunk = new Buffer();
        Reserve = new Buffer();
    }
}
