/*
 * Pairs a SensorId with a SensorMagicId and carries a Chunk buffer and a reserve buffer, all
 * public.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_app_setting;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorMagicId;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

public class SensorMagic extends Base {
    public SensorId Sid;
    public SensorMagicId Mid;
    public Buffer Chunk;
    public Buffer Reserve;

    public SensorMagic()
    {
        Sid = new SensorId();
        // Mid is built from 0 and Sid from the no-argument SensorId constructor, so neither starts
        // as null.
        Mid = new SensorMagicId(0);
        Chunk = new Buffer();
        Reserve = new Buffer();
    }
}
