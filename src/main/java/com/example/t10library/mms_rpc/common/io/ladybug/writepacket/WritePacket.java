/*
 * Builds one frame at a time in a shared Buffer and sends it: prefix, a little-endian length
 * placeholder, the packet body, a CRC-16 and the suffix. The length is patched in after the body
 * is written. The CRC covers the length field plus the body, so the length must be set before the
 * CRC is taken. Each method clears the buffer first, which discards anything left from an earlier
 * frame.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.writepacket;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.CRC16;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

import java.io.IOException;

public class WritePacket {
	
	static CRC16 crc16 = new CRC16(0x8005, 0x0000, 0x0000, false, false);
	
	static void write_ImagePacket(RpcPacket packet, Buffer _buf,StreamWriter  _writer, byte[] prefix, byte[] suffix)
	{
		try {
			_buf.clear();
			byte[] length = new byte[4];
			_buf.push_back(prefix, prefix.length);

			// Reserves the length field with zero bytes so the body lands after it; the real value
			// is stored into the buffer in place once the total is known.
			_buf.push_back(length, length.length);

			packet.write(_buf);
			// Total frame size is the buffered bytes plus two CRC bytes plus the suffix; with
			// "<$LDIMG" (7), 4 length bytes and a 20-byte body, len = 31 + 2 + 2 = 35.
			int len = _buf.size() + 2 + suffix.length;
			// An int total that wrapped past Integer.MAX_VALUE turns negative and is refused here.
			if (len < 0) {
				throw new IOException("WritePacket()::write_RpcPacket the packet is to big" + Integer.toHexString(len));
			}
			length[0] = (byte) (len & 0x00FF);
			length[1] = (byte) ((len >> 8) & 0x00FF);
			length[2] = (byte) ((len >> 16) & 0x00FF);
			length[3] = (byte) ((len >> 24) & 0x00FF);
			
			int pos = _buf.get_pos();
			// Covers the length field plus the body, the CRC range: for the example above 35 - 7 -
			// 2 - 2 = 24, that is 4 length bytes and 20 body bytes.
			int bodySize = len - prefix.length - 2 - suffix.length;
			byte[] data = _buf.get_buf();
			int lengthIndex = pos + prefix.length;
			data[lengthIndex] = length[0];
			data[lengthIndex+1] = length[1];
			data[lengthIndex+2] = length[2];
			data[lengthIndex+3] = length[3];
			
			short crc = crc16.calc(data, lengthIndex, bodySize);
			_buf.write(crc);// CRC 쓰기
			_buf.push_back(suffix, suffix.length);

			// Sends the whole frame, len bytes, from the buffer's read position.
			_writer.write(_buf.get_buf(), _buf.get_pos(), len);
		} catch (Throwable ex) { throw sneakyThrow(ex); }
	}

	static void write_RpcPacket(RpcPacket packet, Buffer _buf,StreamWriter  _writer, byte[] prefix, byte[] suffix)
	{
		try {
			_buf.clear();
			byte[] length = new byte[2];
			_buf.push_back(prefix, prefix.length);
			
			_buf.push_back(length, length.length);
			
			packet.write(_buf);
			int len = _buf.size() + 2 + suffix.length;
			// The length field is two bytes, and frames over 0x7FFF are refused so the value also
			// fits a signed short.
			if (len > 0x7FFF) {
				throw new IOException("WritePacket()::write_RpcPacket the packet is to big" + Integer.toHexString(len));
			}
			short sz = (short) len;
			length[0] = (byte) (sz & 0x00FF);
			length[1] = (byte) ((sz >> 8) & 0x00FF);
			
			int pos = _buf.get_pos();
			// With "<$RPC" (5) and a 10-byte body, len = 17 + 2 + 2 = 21, and bodySize = 21 - 5 -
			// 2 - 2 = 12, the 2 length bytes plus the body.
			int bodySize = sz - prefix.length - 2 - suffix.length;
			byte[] data = _buf.get_buf();
			int lengthIndex = pos + prefix.length;
			data[lengthIndex] = length[0];
			data[lengthIndex+1] = length[1];
			
			short crc = crc16.calc(data, lengthIndex, bodySize);
			_buf.write(crc);// CRC 쓰기
			_buf.push_back(suffix, suffix.length);
			
			_writer.write(_buf.get_buf(), _buf.get_pos(), sz);
		} catch (Throwable ex) { throw sneakyThrow(ex); }
	}

	static private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{ throw (T)t; } 
}
