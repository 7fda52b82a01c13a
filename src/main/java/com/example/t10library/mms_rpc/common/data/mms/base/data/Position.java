/*
 * Holds a longitude, latitude and height as doubles, all zero until filled.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.data;

import com.example.t10library.mms_rpc.common.data.Base;

public class Position extends Base 
{								
	public double Longitude = 0.0;
	public double Latitude = 0.0;
	public double Height = 0.0;
}
