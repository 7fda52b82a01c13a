/*
 * Packet with an LD_None payload behind the shared header; write emits id, ClientId, TransNum and
 * payload, and read takes them back in that order.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_None;

import java.io.IOException;

import lombok.SneakyThrows;

public class LD_OwRpcTerminal extends RpcPacketTemplate<LD_None > {


    public LD_OwRpcTerminal () {
        super(_PACKET_ID_, new LD_None ());
    }

    /**
     * Registered with Factory as the builder for this packet's id.
     */
    public static RpcPacket create_instance() {
        return new LD_OwRpcTerminal();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {
        // The id test comes last, after the buffer has advanced through every field, and a wrong
        // id raises the IOException.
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
        // Order must match read field for field.
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
        buffer.write(mDat);
    }

   /**
    * Static final, set when the class initializes, before the constructor uses it.
    */
   static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_OW, (short)3);
}
