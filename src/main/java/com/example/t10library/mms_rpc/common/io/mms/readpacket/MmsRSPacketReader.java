/*
 * Reads one frame marked by "<MMS" and "#>" from the stream reader through ReadPacket.readPacket,
 * checking it with this reader's own CRC16 instance. The current _cancelRead value is passed in,
 * so a call made after cancelRead returns null without reading.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

import com.example.t10library.mms_rpc.common.CRC16;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

public class MmsRSPacketReader extends RpcStreamPacketReader {
	public MmsRSPacketReader(StreamReader reader) {
		super(reader);
	}

	@Override
	public RpcPacket readPacket() {
		try {
		byte[] prefix = "<MMS".getBytes("UTF8");
		byte[] suffix = "#>".getBytes("UTF8");
		return ReadPacket.readPacket(_cancelRead,_reader, prefix, suffix, _crc16);
		} catch (Throwable ex) { throw sneakyThrow(ex); }
	}
	protected CRC16 _crc16 = new CRC16((short)0x8005, (short)0x0000, (short)0x0000, false, false);

	static private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{ throw (T)t; } 
}
