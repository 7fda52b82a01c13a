/*
 * Holds three raw state byte arrays, StateImu, StateGnss and StateDmi, each null until set.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.data;

import com.example.t10library.mms_rpc.common.data.Base;

public class PosState extends Base 
{								
	public byte[] StateImu = null;
	public byte[] StateGnss = null;
	public byte[] StateDmi = null;
}
