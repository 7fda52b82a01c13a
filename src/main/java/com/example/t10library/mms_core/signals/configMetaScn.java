/*
 * Mutable settings holder: a fresh SensorId plus Enable, Distance, Freq and Rotation, defaulting
 * to true, 30, 100 and 30.
 */
package com.example.t10library.mms_core.signals;

import com.example.t10library.mms_rpc.common.packet.mms.SensorId;

public class configMetaScn {
    public configMetaScn( ) {
        Id = new SensorId();
    }

    public SensorId Id;

    public boolean Enable = true;
    public int Distance = 30;
    public int Freq = 100;
    public int Rotation = 30;
}
