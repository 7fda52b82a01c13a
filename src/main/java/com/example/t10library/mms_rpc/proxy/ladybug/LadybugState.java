/*
 * Converts between a state byte and LD_StateValue, mapping 0, 1 and 2 to UNCONNECTED, LOOPING and
 * RECORDING in both directions.
 */
package com.example.t10library.mms_rpc.proxy.ladybug;

import com.example.t10library.mms_rpc.common.data.ladybug.LD_StateValue;

public class LadybugState {
    public static final LD_StateValue byteToState(byte v)
    {
        switch (v)
        {
            case 0: return LD_StateValue.UNCONNECTED;
            case 1: return LD_StateValue.LOOPING;
            case 2: return LD_StateValue.RECORDING;
            default:
                break;
        }
        // Any other byte, for example 5 or -1, falls back to UNCONNECTED.
        return LD_StateValue.UNCONNECTED;
    }

    public static final byte stateToByte(LD_StateValue v)
    {
        // A null state throws NullPointerException at this switch.
        switch (v)
        {
            case UNCONNECTED: return 0;
            case LOOPING: return 1;
            case RECORDING: return 2;
            default:
                break;
        }
        // Any enum value outside the three cases is written as 0.
        return 0;
    }
}
