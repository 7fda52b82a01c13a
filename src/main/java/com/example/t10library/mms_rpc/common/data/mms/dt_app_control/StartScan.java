/*
 * Scan start request data holding a project name as raw bytes, two int fields and a reserve
 * buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_app_control;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class StartScan extends Base {
    public byte [] ProjectName;
    public int FindNorth;
    public int GMTnumber;
    public Buffer Reserve;

    public StartScan()
    {
        // ProjectName stays null until set, and FindNorth and GMTnumber both default to 0.
        ProjectName = null;
        FindNorth = 0;
        GMTnumber = 0;
        Reserve = new Buffer();
    }
}
