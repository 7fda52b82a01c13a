package com.example.t10library.mms_rpc.common.io.mms.writepacket;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.CRC16;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * Builds one framed packet in the writer's buffer and sends it in a single write.
 */
public class WritePacket {

    @SneakyThrows
    public static void writePacket(
            final RpcPacket packet,
            final StreamWriter writer,
            byte[] begToken,
            byte[] endToken,
            CRC16 crc16 )
    {
        Buffer pbuf = writer.get_buf();
        // The buffer is reused, so earlier contents must be cleared before framing starts.
        pbuf.clear();

        pbuf.push_back(begToken, begToken.length);
        // write packet len placeholder
        int lenPos = 0;
        // Two-byte length slot, patched below once the data size is known.
        pbuf.write((short)lenPos);
        // write packet data
        packet.write(pbuf);
        // check the total packet length (data + crc + trailer)
        int cPcktLen = pbuf.size() + 2 + endToken.length;
        // The length field is a signed short, so the frame must fit in 32767 bytes.
        if (cPcktLen > Short.MAX_VALUE)
        {
            throw (new IOException("WritePacket()::write_RpcPacket the packet is to big"+ Integer.toHexString(cPcktLen)));
        }
        short pcktLen = (short) cPcktLen;
        byte[] lb = new byte[2];
        // Length is stored low byte first; for example 300 becomes 0x2C then 0x01.
        lb[0] = (byte)(pcktLen & 0xFF);
        lb[1] = (byte)((pcktLen >> 8)  & 0xFF);

        // The length slot sits right after the begin token, relative to the buffer's read
        // position.
        int lenIdx = pbuf.get_pos() + begToken.length;
        byte[] tmpBuf = pbuf.get_buf();
        tmpBuf[lenIdx] = lb[0];
        tmpBuf[lenIdx + 1] = lb[1];
        // Calc crc of the length field and the data
        pbuf.write(crc16.calc(tmpBuf, lenIdx, pcktLen - begToken.length - 2 - endToken.length));
        // write the trailer
        pbuf.push_back(endToken, endToken.length);
        // send the packet data buffer to stream (do not care about size type (short), because it already checked)
        writer.write(pbuf.get_buf(), pbuf.get_pos(), pcktLen);
    }
}
