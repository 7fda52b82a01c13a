/*
 * Packet reporting a controller change; unlike the other packets here, it reads and writes only
 * the _controlChanged member of its LD_ControllerChanged payload, after the id, ClientId and
 * TransNum header.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_ControllerChanged;

import java.io.IOException;

import lombok.SneakyThrows;

public class LD_OwControllerChanged extends RpcPacketTemplate<LD_ControllerChanged > {


    public LD_OwControllerChanged () { super(_PACKET_ID_, new LD_ControllerChanged()); }

    /**
     * Fits the CallbackCreateInstance shape for registration in Factory.
     */
    public static RpcPacket create_instance() {
        return new LD_OwControllerChanged();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {
        short pckId = buffer.read((short)0);
        ClientId = buffer.read(ClientId);
        TransNum = buffer.read(TransNum);
        // Only this member travels; other state in mDat is neither sent nor overwritten on read.
        buffer.read(mDat._controlChanged);
        if (pckId != _id)
        {
            throw new IOException("RpcPacketTemplate::read() ID mismatch");
        }
    }

    @Override
    public void write(Buffer buffer) {
        // The field order here must match read exactly.
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
        buffer.write(mDat._controlChanged);
    }

   /**
    * Computed at class initialization, ahead of any instance, so the constructor can pass it to
    * super.
    */
   static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_OW, (short)6);
}
