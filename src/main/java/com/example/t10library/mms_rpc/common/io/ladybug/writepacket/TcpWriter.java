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
		// A failed write is only printed and is not counted in _sent, so the caller is never told
		// about it.
		try {
			_tcp.write(data,offset,len);
			_sent+= len;	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
