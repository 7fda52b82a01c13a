/*
 * Holds three integer scan settings and a reserve buffer; the public, unchecked fields start at
 * Rps 50, ScanFreq 300 and Distance 30.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.serialize.sensor;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class iLspScanParam extends Base {
    public int Rps;
    public int ScanFreq;
    public int Distance;
    public Buffer Reserve;

    public iLspScanParam()
    {
        Rps = 50;
        ScanFreq = 300;
        Distance = 30;
        Reserve = new Buffer();
    }
}
