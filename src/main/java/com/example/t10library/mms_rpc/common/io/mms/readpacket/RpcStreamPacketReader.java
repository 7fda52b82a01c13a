/*
 * Adds cancelling over a StreamReader: cancelRead sets the flag and interrupts the reader's fill
 * loop, and resumeRead only clears the flag.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

public abstract class RpcStreamPacketReader extends RpcPacketReader {

	public RpcStreamPacketReader(StreamReader reader) {
		super(reader);
		_reader = reader;
	}
	
	protected boolean _cancelRead = false ;
	@Override
	public void cancelRead() {
		_cancelRead = true;
		_reader.interrupt();
	}
	@Override
	public void resumeRead() {
		_cancelRead = false;
	}
	protected StreamReader _reader ;

}
