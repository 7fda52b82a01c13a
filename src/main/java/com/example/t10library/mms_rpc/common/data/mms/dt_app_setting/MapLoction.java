/*
 * Holds a longitude and a latitude as doubles and a save flag, defaulting to 0.0, 0.0 and false.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_app_setting;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class MapLoction extends Base {
    public boolean SaveLoction;
    public double Longitude;
    public double Latitude;
    public Buffer SReserve;

    public MapLoction()
    {
        SaveLoction = false;
        Longitude = 0.0;
        Latitude = 0.0;
        // The reserve field in this class is named SReserve, not Reserve as in sibling classes.
        SReserve = new Buffer();
    }
}
