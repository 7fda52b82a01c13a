package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

/**
 * Default shutter value is 0.5 until a real value is received.
 */
public class LD_Exposure extends Base{
    /** Exposure Mode */
    public byte Mode = 0;
    /** Shutter Range */
    public byte ShutterRange = 0;
    /** Shutter Value */
    public float Shutter = 0.5f;
}
