/*
 * Packet carrying an LD_Message payload; it is serialized as id, ClientId, TransNum and payload,
 * and read rejects data whose leading id is not this class's.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Message;

import java.io.IOException;

import lombok.SneakyThrows;

public class LD_OwMessage extends RpcPacketTemplate<LD_Message> {

    public LD_OwMessage () {
        super(_PACKET_ID_, new LD_Message());
    }

    /**
     * Gives Factory a way to build an empty instance before read fills it.
     */
    public static RpcPacket create_instance() {
        return new LD_OwMessage();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {
        // ClientId and TransNum are replaced from the buffer even when the id check later fails.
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
        // Written in the same order that read consumes.
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
        buffer.write(mDat);
    }

    /**
     * Set once at class initialization and shared by every instance through _id.
     */
    static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_OW, (short)0x9C4);
}
