/*
 * Plain data holder for camera trigger settings, whose public fields are read and written
 * directly.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.serialize.sensor;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class CameraTrigger extends Base {

    public byte Mode;
    public float TimeInterval;
    public float DistInterval;
    public int is_slr;
    public Buffer Reserve;

    public CameraTrigger() {
        // Defaults are Mode 0, TimeInterval 3.0, DistInterval 6.0 and is_slr 1; no field is
        // range-checked.
        Mode = 0;
        TimeInterval = 3.0F;
        DistInterval = 6.0F;
        is_slr = 1;
        Reserve = new Buffer();
    }
}
