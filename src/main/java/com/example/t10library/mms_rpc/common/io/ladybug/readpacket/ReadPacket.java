/*
 * Parses one framed packet from the shared Buffer: find the header, read the little-endian length,
 * block until the whole frame is buffered, check the tail and the CRC16, then let Factory build a
 * packet from the code and read its body. Image frames carry a 4-byte length and RPC frames a
 * 2-byte one; otherwise both methods match. A bad frame drops only its header bytes and an unknown
 * code drops the whole frame; either way null is returned.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.readpacket;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.CRC16;
import com.example.t10library.mms_rpc.common.packet.ladybug.Factory;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;
import lombok.SneakyThrows;

public class ReadPacket {
    /**
     * One CRC16 instance is shared by both methods; the received checksum must equal its result
     * over the bytes between the header and the checksum.
     */
    static CRC16 crc16 = new CRC16((short) 0x8005, (short) 0,
            (short) 0, false, false);

    @SneakyThrows
    static RpcPacket read_ImagePacket(Boolean cancel, StreamReader reader, Buffer buf, byte[] header,byte[] tail) {
        RpcPacket rp = null;
        // With "<$LDIMG" (7 bytes) and "#>" this is 7+2+2+2 = 13; it is both the size of the first
        // blocking read and the lower bound for the frame length.
        int minPackLength = header.length + 2 + 2 + tail.length;
        while (!cancel) {
            reader.read(minPackLength);// 最短包长
            boolean ret = false;

            // Resync loop: on any mismatch one byte is dropped and the scan restarts at the new
            // front. Requiring more than header.length+3 bytes ensures the four length bytes after
            // the header exist before they are read.
            outRead:
            while (!ret && buf.size() > header.length + 3) {
                for (int i = 0; i < header.length; ++i) {
                    if (buf.get_byte(i) != header[i]) {// 删除不合法的字节
                        buf.pop_front();
                        continue outRead;
                    }
                }
                ret = true;
            }
            if (!ret)
                break;//说明数据不够header（缓冲）,有异常
            ret = false;
            byte[] lengthBuf = new byte[]{buf.get_byte(header.length), buf.get_byte(header.length + 1), buf.get_byte(header.length + 2), buf.get_byte(header.length + 3)};
            // Little-endian: bytes 0x20 0x01 0x00 0x00 give 0x120 = 288. The length covers the
            // whole frame, header and tail included, since the tail is expected at frameLength -
            // tail.length.
            int frameLength = (lengthBuf[3] & 0xFF) << 24 | (lengthBuf[2] & 0xFF) << 16 | (lengthBuf[1] & 0xFF) << 8 | (lengthBuf[0] & 0xFF);
            if (frameLength < minPackLength) {
                // Dropping only the header makes the next call skip this frame's start instead of
                // matching it again.
                buf.pop_front(header.length);
                break;//包长度不合法
            }
            try {
                // read() 未声明 InterruptedException，但被中断时会抛出；这样编译器才允许捕获它
                if (false) {
                    throw (InterruptedException) null;
                }
                reader.read(frameLength);//阻塞读取
            } catch (InterruptedException e) {
                // The header is dropped before rethrowing so the interrupted frame is not matched
                // again from the same position.
                buf.pop_front(header.length);
                throw e;
            }

            ret = true;
            // The tail must sit at the very end of the stated frame, e.g. at offsets 286 and 287
            // for a 288-byte frame.
            for (int i = 0; i < tail.length; ++i) {
                if (buf.get_byte(frameLength - tail.length + i) != tail[i]) {
                    ret = false;
                    break;
                }
            }

            if (!ret) {
                buf.pop_front(header.length);
                break;
            }

            // get_byte indexes from the buffer's read position, while calc works on the raw array,
            // so get_pos() must be added here.
            int payLoadPos = buf.get_pos() + header.length;
            // The CRC covers the length field, the code and the payload: for 288 bytes and a
            // 7-byte header that is 288-7-2-2 = 277 bytes. The checksum is the 2 bytes just before
            // the tail, little-endian.
            int packLength = frameLength - header.length - 2 - tail.length;
            int i = frameLength - 2 - tail.length;
            byte[] crcBuf = new byte[]{buf.get_byte(i), buf.get_byte(i + 1)};

            short crc = (short) ((crcBuf[1] & 0xFF) << 8 | (crcBuf[0] & 0xFF));
            short calcCrc = crc16.calc(buf.get_buf(), payLoadPos, packLength);

            if (crc != calcCrc) {
                buf.pop_front(header.length);
                break;
            }

            // The code is the 16-bit little-endian value right after the 4-byte length, at offset
            // 11 for a 7-byte header.
            int code_pos = header.length + 4;
            short code = (short) (((buf.get_byte(code_pos + 1) & 0xFF) << 8) | ((buf.get_byte(code_pos)) & 0xFF));
            rp = Factory.getInstance().create(code);
            if (rp != null) {
                // Only the header and length are popped, so rp.read starts at the code. It must
                // consume exactly up to the checksum for the following pop of checksum and tail to
                // leave the buffer at the next frame.
                buf.pop_front(code_pos);
                rp.read(buf);
                buf.pop_front(2 + tail.length);
                return rp;
            } else {
                buf.pop_front(frameLength);//未知的包类型，丢弃整个包
            }
            // Reached only for an unknown code, so null is returned; every path ends the loop
            // body, so the outer loop never runs twice.
            return rp;//只截取解析1个包
        }
        // Reached when cancel was true on entry or when any check above broke out.
        return null;
    }


    /**
     * Same steps as read_ImagePacket, but with a 2-byte length field, which moves the code to
     * header.length+2.
     */
    @SneakyThrows
    static RpcPacket read_RpcPacket(Boolean cancel, StreamReader reader, Buffer buf, byte[] header,byte[] tail) {
        // With "<$RPC" (5 bytes) and "#>" this is 5+2+2+2 = 11.
        int minPackLength = header.length + 2 + 2 + tail.length;
        while (!cancel) {
            reader.read(minPackLength);// 最短包长
            boolean ret = false;

            outRead:
            while (!ret && buf.size() > header.length + 2) {

                for (int i = 0; i < header.length; ++i) {
                    if (buf.get_byte(i) != header[i]) {// 删除不合法的字节
                        buf.pop_front();
                        continue outRead;
                    }
                }
                ret = true;
            }
            if (!ret)
                break;//说明数据不够header（缓冲）,有异常
            ret=false;
            byte[] lengthBuf = new byte[]{buf.get_byte(header.length), buf.get_byte(header.length + 1)};
            // Example: 0x40 0x00 gives 64; the largest length this field can hold is 65535.
            int frameLength = (lengthBuf[1] & 0xFF) << 8 | (lengthBuf[0] & 0xFF);
            if (frameLength < minPackLength) {
                buf.pop_front(header.length);
                break;//包长度不合法
            }
            try {
                // read() 未声明 InterruptedException，但被中断时会抛出；这样编译器才允许捕获它
                if (false) {
                    throw (InterruptedException) null;
                }
                reader.read(frameLength);//阻塞读取
            } catch (InterruptedException e) {
                buf.pop_front(header.length);
                throw e;
            }
            ret=true;
            for (int i = 0; i < tail.length; ++i) {
                if (buf.get_byte(frameLength - tail.length + i) != tail[i]) {
                    ret = false;
                    break;
                }
            }

            if (!ret) {
                buf.pop_front(header.length);
                break;
            }

            int payLoadPos = buf.get_pos() + header.length;
            // For a 64-byte frame: 64-5-2-2 = 55 CRC-covered bytes, checksum at offsets 60 and 61,
            // tail at 62 and 63.
            int packLength = frameLength - header.length - 2 - tail.length;
            int i = frameLength - 2 - tail.length;
            byte[] crcBuf = new byte[]{buf.get_byte(i), buf.get_byte(i + 1)};

            short crc = (short) ((crcBuf[1] & 0xFF) << 8 | (crcBuf[0] & 0xFF));
            short calcCrc = crc16.calc(buf.get_buf(), payLoadPos, packLength);

            if (crc != calcCrc) {
                buf.pop_front(header.length);
                break;
            }

            // The code sits at offset 7 for the 5-byte header.
            int code_pos = header.length + 2;
            short code = (short) (((buf.get_byte(code_pos + 1) & 0xFF) << 8) | ((buf.get_byte(code_pos)) & 0xFF));
            RpcPacket rp = Factory.getInstance().create(code);
            if (rp != null) {
                // As in the image case, rp.read must stop exactly at the checksum so the pop of
                // checksum and tail stays aligned.
                buf.pop_front(code_pos);
                rp.read(buf);
                buf.pop_front(2 + tail.length);
                return rp;
            } else {
                buf.pop_front(frameLength);//未知的包类型，丢弃整个包
            }
            return rp;//只截取解析1个包
        }
        return null;
    }

}
