/*
 * Counts bytes received; subclasses add to _recv and bytesReceived reports it.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

public class RpcReader {
	protected long _recv = 0;

	public long bytesReceived()
	{
		return _recv;
	}


}
