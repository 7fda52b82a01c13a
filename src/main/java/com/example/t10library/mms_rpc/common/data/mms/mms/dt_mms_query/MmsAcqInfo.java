/*
 * Acquisition progress data holding int times, current and total distances, a float DmiPos, image
 * bytes and two size maps, one keyed by file name bytes and one by SensorId.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorDataSize;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

import java.util.HashMap;
import java.util.Vector;

public class MmsAcqInfo extends Base {
    public int AcqTimePos;
    public int AcqTimeScan;
    public double DistCurrentScan;
    public double DistTotalScan;
    public float DmiPos;

    public Vector<Byte> ImageData;
    public HashMap<byte [], Long> FileSizeMap;
    public HashMap<SensorId, SensorDataSize> DataSizeMap;
    public Buffer Reserve;

    public MmsAcqInfo()
    {
        AcqTimePos = 0;
        AcqTimeScan = 0;
        // Distances default to -1, while the times and DmiPos default to 0.
        DistCurrentScan = -1;
        DistTotalScan = -1;
        DmiPos = 0;

        ImageData = new Vector<Byte>();
        // byte[] keys use identity equals and hashCode, so a lookup matches only the same array
        // object and not equal contents.
        FileSizeMap = new HashMap<byte [], Long>();
        DataSizeMap = new HashMap<SensorId, SensorDataSize>();
        Reserve = new Buffer();
    }
}
