/*
 * Abstract byte source with a Buffer that packet readers inspect in place; a subclass fills it in
 * read and stops on interrupt.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

import com.example.t10library.mms_rpc.common.Buffer;

public abstract class StreamReader extends RpcReader {
	public StreamReader(Buffer buffer)
	{
		_buf = buffer;
	}
	public StreamReader()
	{
		_buf = new Buffer();
	}
	protected Buffer _buf;
	public abstract void read(int sz);
	public abstract void interrupt();
	public Buffer getBuf() {
		return _buf;
	}
}
