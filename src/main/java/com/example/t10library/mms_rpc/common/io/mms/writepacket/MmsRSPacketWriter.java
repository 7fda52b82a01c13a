/*
 * Sends each RpcPacket over its StreamWriter framed by the ASCII tokens "<MMS" and "#>", passing
 * the packet, the writer's buffer, both tokens and one CRC16 object built per writer to
 * WritePacket.writePacket, which adds the length field and checksum and sends the frame.
 */
package com.example.t10library.mms_rpc.common.io.mms.writepacket;

import com.example.t10library.mms_rpc.common.CRC16;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

import lombok.SneakyThrows;

public class MmsRSPacketWriter extends RpcStreamPacketWriter {

    protected CRC16 _crc16;

    public MmsRSPacketWriter(StreamWriter stream)
    {
        super(stream);
        _crc16 = new CRC16(32773, 0, 0, false, false);
    }

    /**
     * getBytes with a charset name declares UnsupportedEncodingException; SneakyThrows lets it
     * leave writePacket, which declares no checked exceptions.
     */
    @SneakyThrows
    @Override
    public void writePacket(final RpcPacket packet ) {

        byte[] begToken = "<MMS".getBytes("UTF8");
        byte[] endToken = "#>".getBytes("UTF8");
        WritePacket.writePacket(packet, _writer, begToken, endToken, _crc16);
    }

}
