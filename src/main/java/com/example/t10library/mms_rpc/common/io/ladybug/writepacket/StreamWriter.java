/*
 * Abstract byte sink whose Buffer is shared with packet writers; _sent, reported by bytesSent,
 * holds what subclasses add, as TcpWriter does after each write.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.writepacket;

import com.example.t10library.mms_rpc.common.Buffer;

public abstract class StreamWriter {
	public StreamWriter(Buffer buffer){
		_buf  = buffer;
	}

	public Buffer buffer(){
		return _buf;
	}

	public final long bytesSent(){
		return _sent;
	}

	public abstract void write(byte[] data, int offset, int len);
	
	protected long _sent   = 0;
	protected Buffer _buf    = null;
}
