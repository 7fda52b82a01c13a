package com.example.t10library.mms_rpc.common.io.ladybug.writepacket;

import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.Buffer;

/**
 * StreamWriter that sends bytes over a TcpSocket.
 */
public class TcpWriter extends StreamWriter{
	public TcpWriter(Buffer buffer,TcpSocket socket) {
		super(buffer);
		_tcp = socket;
	}
	
	private TcpSocket _tcp = null;
	
	@Override
	public void write(byte[] data, int offset, int len) {
		// A failed write is not counted in _sent; TcpSocket.write passes its exception on
		// unchanged, so the caller sees the failure and its type.
		_tcp.write(data,offset,len);
		_sent+= len;	
		
	}
}
