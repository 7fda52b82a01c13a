package com.example.t10library.mms_rpc.common.data.mms.base.data;

import com.example.t10library.mms_rpc.common.data.Base;

public class Velocity extends Base 
{								
	/**
	 * All components default to zero until read.
	 */
	public float VeloNorth = 0; //in m/s
	public float VeloEast = 0; //in m/s
	public float VeloUp = 0; //in m/s
	public float Speed = 0; //in m/s
}
