package com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

import java.util.Date;

/**
 * Superclass of data packets for position messages, each carrying a timestamp.
 */

public abstract class TimedPosRealTime<T> extends Base
{
	/**
	 * Set once by the constructor. Subclasses read into this object in place.
	 */
	public T Data;      //message payload
	/**
	 * Starts as the time of construction until a read overwrites it.
	 */
	public Date Timestamp = new Date();
	
	public TimedPosRealTime(final T t) { Data = t;}
	
	abstract public void read(final Buffer in_buf);
	abstract public void write(final Buffer out_buf);
}
