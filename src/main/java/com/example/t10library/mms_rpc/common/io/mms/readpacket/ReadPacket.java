/*
 * Scans a stream buffer for one complete frame and turns it into a packet. A frame is prefix, a
 * 16-bit little-endian total length, a 32-bit little-endian id, the body, a 16-bit little-endian
 * CRC over length, id and body, and the suffix. A bad prefix, length, suffix or CRC drops bytes
 * from the buffer's front and scanning resumes, so the stream resynchronises on a later prefix.
 */
package com.example.t10library.mms_rpc.common.io.mms.readpacket;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.CRC16;
import com.example.t10library.mms_rpc.common.packet.mms.Factory;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

public class ReadPacket {

	public static RpcPacket readPacket(boolean cancelRead,StreamReader reader, byte[] prefix, byte[] suffix, CRC16 crc16) {
		try {
			// Smallest acceptable frame is prefix, length, CRC and suffix with no payload; for
			// "<MMS" and "#>" that is 4 + 2 + 2 + 2 = 10 bytes.
			int min_packet_len = prefix.length + 2 + 2 + suffix.length;
			Buffer buf = reader.getBuf();
			// cancelRead is a value copied at the call; if it is true the method returns null
			// without reading.
			while (!cancelRead) {
				reader.read(min_packet_len);
				//buf finds prefix
				boolean finds_prefix = true;
				for (int i = 0; i < prefix.length; i++) {
					if (buf.get_byte(i) != prefix[i]) {
						finds_prefix = false;
						buf.pop_front(); // one byte is removed.
						break;
					}
				}
				if (finds_prefix) {
					
					int index = prefix.length;
					int low_byte = buf.get_byte(index++) & 0x000000FF;
					int len = (buf.get_byte(index++) & 0x000000FF) << 8 | low_byte;
					if (len < min_packet_len) {
						// A length below the minimum cannot be a frame, so only the prefix bytes
						// are dropped and the scan looks for a later prefix.
						buf.pop_front(prefix.length);
						continue;
					}
					
					try {
						reader.read(len);
					} catch (Exception e) {
						// read() may throw InterruptedException without declaring it
						if (e instanceof InterruptedException) {
							// On interrupt the prefix is discarded before rethrowing; other
							// failures leave the buffer as it was.
							buf.pop_front(prefix.length);
						}
						throw e;
					}

					boolean finds_suffix = true;
					int end_postion = len - suffix.length;
					for (int i = 0; i < suffix.length; i++) {
						if (buf.get_byte(end_postion + i) != suffix[i]) { //проверка суффикса
							finds_suffix = false;
							break;
						}
					}
					if (finds_suffix == false) {
						buf.pop_front(prefix.length);
						continue;
					}
					int data_len = len - prefix.length - 2 - suffix.length;
					byte[] data = buf.get_buf();
					short crc = crc16.calc(data,buf.get_pos() + prefix.length, data_len); //расчет crc
					low_byte = buf.get_byte(len - 2 - suffix.length) & 0x000000FF;
					short packet_crc = (short) ((buf.get_byte(len - 1 - suffix.length) & 0x000000FF) << 8 | low_byte); //чтение crc
				
					if (packet_crc != crc) { //если crc не совпадает
						buf.pop_front(prefix.length);
						continue;
					}

				
					index = prefix.length + 2;
					low_byte = buf.get_byte(index++) & 0x000000FF;
					low_byte = (buf.get_byte(index++) & 0x000000FF)<<8 | low_byte;
					low_byte = (buf.get_byte(index++) & 0x000000FF)<<16 | low_byte;
					// The id follows the length field, at offsets 6 to 9 for a 4-byte prefix, in
					// little-endian order.
					int id = (buf.get_byte(index++) & 0x000000FF)<<24 | low_byte;
					
					RpcPacket packet = Factory.getInstance().create(id);
					if (packet == null) {
						// An unknown id discards the whole frame and returns null.
						buf.pop_front(len);
						return packet;
					}

					buf.pop_front(prefix.length + 2);
					
					// The buffer now starts at the id, and the next pop removes only CRC and
					// suffix, so packet.read must consume exactly the id and body.
					packet.read(buf);
					buf.pop_front(suffix.length + 2);
					return packet;

				}
			}
		} catch (Throwable ex) { throw sneakyThrow(ex); }
		return null;
	}

	static private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{ throw (T)t; } 
}
