/*
 * Data object whose type byte defaults to ShutdownType.SHUTDOWN, which is 0.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_Shutdown extends Base{
    public byte Type = ShutdownType.SHUTDOWN;
}
