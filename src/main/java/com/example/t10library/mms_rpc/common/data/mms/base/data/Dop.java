package com.example.t10library.mms_rpc.common.data.mms.base.data;

import com.example.t10library.mms_rpc.common.data.Base;

public class Dop extends Base 
{								
	/**
	 * All three default to 0.0 until a packet is read.
	 */
	public float PDOP = 0.0f;					// DOP that is a combination of the three dimensional space: HDOP and VDOP
	public float HDOP = 0.0f;					// Horizontal DOP, lat and lon
	public float VDOP = 0.0f;					// Vertical DOP, elevation
}
