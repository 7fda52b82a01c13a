/*
 * Pairs an Orientation payload with a timestamp; read and write both handle the payload first and
 * the timestamp second, so the two sides must keep that order.
 */
package com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.data.Orientation;

public class TOrientation extends TimedPosRealTime<Orientation>
{
	public TOrientation()
	{
		super(new Orientation());
	}

	@Override
	public void read(final Buffer in_buf) { in_buf.read(Data); in_buf.read(Timestamp); }
	@Override
	public void write(final Buffer out_buf) { out_buf.write(Data); out_buf.write(Timestamp);}
}
