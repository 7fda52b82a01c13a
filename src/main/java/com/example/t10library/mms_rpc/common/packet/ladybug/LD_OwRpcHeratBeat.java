/*
 * Packet with an LD_None payload behind the usual header; read checks the leading id against this
 * class's and write emits the same four fields in the same order.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_None;

import java.io.IOException;

import lombok.SneakyThrows;

public class LD_OwRpcHeratBeat extends RpcPacketTemplate<LD_None > {


    public LD_OwRpcHeratBeat () {
        super(_PACKET_ID_, new LD_None ());
    }

    /**
     * Builds the empty instance Factory hands out for this id.
     */
    public static RpcPacket create_instance() {
        return new LD_OwRpcHeratBeat();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {
        // Every field is consumed before the id comparison, so the buffer position is past the
        // packet whether or not the check passes.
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
        // Keep in step with read or peers will misparse the packet.
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
        buffer.write(mDat);
    }

   /**
    * Initialized with the class, before any instance passes it to the base constructor.
    */
   static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_OW, (short)5);
}
