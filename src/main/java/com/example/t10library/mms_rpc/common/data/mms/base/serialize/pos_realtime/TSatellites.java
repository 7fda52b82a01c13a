/*
 * Carries a list of satellites with a timestamp; the stream holds a count, then each satellite in
 * list order, then the timestamp.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Satellite;

import java.util.Vector;

public class TSatellites extends TimedPosRealTime<Vector<Satellite>>
{
	public TSatellites()
	{
		super(new Vector<Satellite>());
	}

	@Override
	public void read(final Buffer in_buf)
	{
		int count = in_buf.read(0); // element count precedes the list
		Data.clear(); // remove existing elements
		for (int i = 0; i < count; i++)
		{
			Satellite temp = new Satellite();
			in_buf.read(temp);
			Data.add(i, temp);
		}
		in_buf.read(Timestamp);
	}

	@Override
	public void write(final Buffer out_buf)
	{
		// read expects this count before the entries, so an empty list still writes a zero count
		// followed by the timestamp.
		out_buf.write(Data.size());
		for (Satellite item: Data)
			out_buf.write(item);
		out_buf.write(Timestamp);
	}
}
