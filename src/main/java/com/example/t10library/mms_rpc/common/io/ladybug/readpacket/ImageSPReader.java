/*
 * Packet reader for image frames that start with "<$LDIMG" and end with "#>". It hands the shared
 * buffer and its cancel flag to ReadPacket.read_ImagePacket, which reads one packet at a time.
 */
package com.example.t10library.mms_rpc.common.io.ladybug.readpacket;

import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;
import lombok.SneakyThrows;

public class ImageSPReader extends RpcStreamPacketReader {
    public ImageSPReader(StreamReader reader)
    {
        super(reader);
    }

    @Override
    @SneakyThrows
    public RpcPacket readPacket() {
        // @SneakyThrows lets the checked encoding exception from getBytes pass without a throws
        // clause.
        byte[] header = "<$LDIMG".getBytes("UTF8");
        byte[] tail = "#>".getBytes("UTF8");
        return ReadPacket.read_ImagePacket(_cancelRead,_reader,_buf,header,tail);
    }
}
