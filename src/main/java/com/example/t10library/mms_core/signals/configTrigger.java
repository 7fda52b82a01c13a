/*
 * Mutable settings holder: a fresh SensorId, with Mode 0, TimeValue 0, DistValue 6.0 and is_slr 1
 * as defaults.
 */
package com.example.t10library.mms_core.signals;

import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

public class configTrigger {
    public configTrigger( )
    {
        Id = new SensorId();
    }

    public SensorId Id;

    public byte Mode = 0;
    public float TimeValue = 0 ;
    public float DistValue = 6.0f;
    public int is_slr = 1;
}
