/*
 * Holds two int timings, Time4Starting and Time4Stopping, both 0 by default, plus a reserve
 * buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_app_control;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class Time4Rot extends Base {
    public int Time4Starting;
    public int Time4Stopping;
    public Buffer Reserve;

    public Time4Rot()
    {
        Time4Starting = 0;
        Time4Stopping = 0;
        Reserve = new Buffer();
    }
}
