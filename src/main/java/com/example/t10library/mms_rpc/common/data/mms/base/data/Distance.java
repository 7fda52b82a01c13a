package com.example.t10library.mms_rpc.common.data.mms.base.data;

import com.example.t10library.mms_rpc.common.data.Base;

/**
 * Values reported by count of rotations on the DigWheel.
 */
public class Distance extends Base 
{								
	/**
	 * Both values default to 0.0 until a packet is read.
	 */
	public double Dist0 = 0.0;
	public double Dist1 = 0.0;
}
