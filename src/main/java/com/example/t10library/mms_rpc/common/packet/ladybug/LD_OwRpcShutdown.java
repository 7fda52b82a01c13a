/*
 * Packet carrying an LD_Shutdown payload, serialized as id, ClientId, TransNum and payload in one
 * fixed order that read and write share.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Shutdown;

import java.io.IOException;

import lombok.SneakyThrows;

public class LD_OwRpcShutdown extends RpcPacketTemplate<LD_Shutdown> {


    public LD_OwRpcShutdown () {
        super(_PACKET_ID_, new LD_Shutdown());
    }

    /**
     * Fits CallbackCreateInstance so Factory can create it by id.
     */
    public static RpcPacket create_instance() {
        return new LD_OwRpcShutdown();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {
        // On an id mismatch the fields have already been overwritten when the IOException escapes
        // through SneakyThrows.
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
        // Mirror any change here in read.
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
        buffer.write(mDat);
    }

   /**
    * Resolved at class initialization, so it is ready for the constructor's super call.
    */
   static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_OW, (short)4);
}
