/*
 * Holds heading, pitch and roll angles plus an RMS value for each, all zero until filled.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.data;

import com.example.t10library.mms_rpc.common.data.Base;

public class Orientation extends Base 								//EulerOrientation
{								
	public float Heading = 0.0f;
	public float Pitch = 0.0f;
	public float Roll = 0.0f;
	public float HeadingRms = 0.0f;
	public float PitchRms = 0.0f;
	public float RollRms = 0.0f;
}
