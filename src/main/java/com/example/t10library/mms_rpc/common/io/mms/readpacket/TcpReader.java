/*
 * Fills the buffer from a TCP socket until it holds the requested byte count, adding each read to
 * _recv; interrupt stops the loop at its next check and throws InterruptedException.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.Buffer;

public class TcpReader extends StreamReader {
	
	protected TcpSocket _tcp;
	public TcpReader(Buffer buffer,TcpSocket socket){
		super(buffer);
		_tcp = socket;
	}
	public TcpReader(TcpSocket socket){
		super();
		_tcp = socket;
	}
	
	protected boolean _interrupt =false;
	
	@Override
	public void read(int sz)
	{
			try {
			while (!_interrupt && _buf.size() < sz) {
				int pos = _buf.size();
				try {
					// Grows the buffer so the socket writes straight into its tail, then trims it
					// to what arrived; on failure the old size is restored.
					_buf.resize(sz);
					int read = _tcp.read(_buf.get_buf(), _buf.get_pos() + pos, sz - pos);
					_buf.resize(pos + read);
					_recv += read;
				} catch (Exception e) {
					_buf.resize(pos);
					throw e;
				}
			}
			// Clearing the flag first keeps a later read from stopping on the same interrupt.
			if(_interrupt){
				_interrupt = false;
				throw new InterruptedException("TcpReader::read() interrupt");
			}
		} catch (Throwable ex) { throw sneakyThrow(ex); }
	}
	
	@Override
	public void interrupt() {
		_interrupt = true;
		
	}
	
	static private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{ throw (T)t; } 

}
