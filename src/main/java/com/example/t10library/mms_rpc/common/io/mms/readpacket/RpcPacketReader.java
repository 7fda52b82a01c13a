/*
 * Base for packet readers: holds the RpcReader used for byte counts and leaves reading one packet,
 * cancelling and resuming to subclasses.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

public abstract class RpcPacketReader {
	
	protected RpcReader _rpcReader;

	public RpcPacketReader(RpcReader reader)
	{
		_rpcReader = reader;
	}
	
	public RpcReader rpcReader()
	{
		return _rpcReader;
	}
	
	public abstract RpcPacket readPacket();
	public abstract void cancelRead();
	public abstract void resumeRead();
}
