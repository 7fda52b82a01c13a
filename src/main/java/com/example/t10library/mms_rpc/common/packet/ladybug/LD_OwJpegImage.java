/*
 * Packet holding an LD_JpegImage payload behind the shared header of id, ClientId and TransNum,
 * which read restores in the same order that write emits.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_JpegImage;

import java.io.IOException;

import lombok.SneakyThrows;

public class LD_OwJpegImage extends RpcPacketTemplate<LD_JpegImage> {


    public LD_OwJpegImage () {
        super(_PACKET_ID_, new LD_JpegImage());
    }

    /**
     * No-argument factory usable as a Factory callback.
     */
    public static RpcPacket create_instance() {
        return new LD_OwJpegImage();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {
        // The payload is filled before the id check, so a mismatched packet still overwrites mDat
        // before the IOException is raised.
        short pckId = buffer.read((short)0);
        ClientId = buffer.read(ClientId);
        TransNum = buffer.read(TransNum);
        buffer.read(mDat);
        if (pckId != _id)
        {
            throw new IOException("RpcPacketTemplate::read() ID mismatch");
        }
    }

    @Override
    public void write(Buffer buffer) {
        // Any change of order here must be mirrored in read.
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
        buffer.write(mDat);
    }

   /**
    * Distinct from the other ids here, so Factory can tell this packet apart from the rest.
    */
   static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_OW, (short)0x9C7);
}
