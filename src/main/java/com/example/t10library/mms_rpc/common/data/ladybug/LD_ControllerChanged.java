/*
 * Data object with one flag, false by default, for a controller change.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_ControllerChanged extends Base{
    public boolean _controlChanged = false;
}
