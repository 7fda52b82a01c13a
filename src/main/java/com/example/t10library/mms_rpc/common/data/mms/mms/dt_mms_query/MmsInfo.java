/*
 * Device description data with name, model, SN, firmware and service version as raw bytes, two
 * type bytes, a combine flag and per-sensor info keyed by SensorId.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorInfo;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

import java.util.HashMap;

public class MmsInfo extends Base {
    public byte [] Name;
    public byte [] Model;
    public byte [] SN;
    public byte [] firmware;
    public byte [] serviceVersion;
    public byte AppType;
    public byte ScanType;

    public boolean SupportRtCombine;
    public HashMap<SensorId, SensorInfo> SensorInfoMap;
    public Buffer Reserve;

    public MmsInfo()
    {
        Name = null;
        Model = null;
        SN = null;
        firmware = null;
        serviceVersion = null;
        // All byte-array fields start null, AppType defaults to 3 and ScanType defaults to 0.
        AppType = 3 ;
        ScanType = 0;

        SupportRtCombine = false;
        // The map starts empty, and lookups depend on the equals and hashCode of SensorId.
        SensorInfoMap = new HashMap<SensorId, SensorInfo>();
        Reserve = new Buffer();
    }
}
