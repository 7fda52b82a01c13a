/*
 * Empty data object that adds no fields or behaviour to Base.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_None extends Base{
}
