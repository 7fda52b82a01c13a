/*
 * Describes one satellite, with Type starting as UNKNOWN until a reader fills it.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.data;

import com.example.t10library.mms_rpc.common.data.Base;

public class Satellite extends Base 
{								
	/**
	 * The cast keeps the low byte of 0xff80, so UNKNOWN is -128, distinct from the three system
	 * codes below.
	 */
	public static final byte UNKNOWN = ((byte) 0xff80);
	public static final byte GPS = (byte)0x00;
	public static final byte GLONASS = (byte)0x01;
	public static final byte BEIDOU = (byte)0x02;

	public byte Type = UNKNOWN;
	public byte Prn = (byte)0;
	public float Azimuth = 0.0f;
	public float Elevation = 0.0f;
	public float SnrL1 = 0.0f;
	public float SnrL2 = 0.0f;
}
