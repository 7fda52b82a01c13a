/*
 * Frames an RpcPacket between the "<$RPC" and "#>" markers through WritePacket.write_RpcPacket,
 * which uses a two-byte length field and refuses frames over 0x7FFF bytes; exceptions escape
 * unchecked through sneakyThrow.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.writepacket;

import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

public class RpcSPWriter extends RpcStreamPacketWriter {
	public RpcSPWriter(StreamWriter writer) {
		super(writer);
	}

	@Override
	public void writePacket(RpcPacket packet){
		try {
		byte[] prefix = "<$RPC".getBytes("UTF8");
		byte[] suffix = "#>".getBytes("UTF8");
		WritePacket.write_RpcPacket(packet, _buf,_writer, prefix,suffix);
		} catch (Throwable ex) { throw sneakyThrow(ex); }
	}

	static private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{ throw (T)t; } 
}
