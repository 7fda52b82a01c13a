/*
 * Frames an RpcPacket as an image frame between the "<$LDIMG" and "#>" markers.
 * WritePacket.write_ImagePacket builds the frame in the writer's shared buffer with a four-byte
 * length field and sends it, and any exception escapes unchecked.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.writepacket;

import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

public class ImageSPWriter extends RpcStreamPacketWriter {
	public ImageSPWriter(StreamWriter writer) {
		super(writer);
	}

	@Override
	public void writePacket(RpcPacket packet){
		try {
		byte[] prefix = "<$LDIMG".getBytes("UTF8");
		byte[] suffix = "#>".getBytes("UTF8");
		WritePacket.write_ImagePacket(packet, _buf,_writer, prefix,suffix);
		} catch (Throwable ex) { throw sneakyThrow(ex); }
	}

	static private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{ throw (T)t; } 
}
