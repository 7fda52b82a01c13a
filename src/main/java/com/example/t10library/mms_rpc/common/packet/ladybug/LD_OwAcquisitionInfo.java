/*
 * Packet whose payload is an LD_AcquisitionInfo, tagged with its own id. read and write use one
 * field order, the short id, ClientId, TransNum, then the payload, and both must keep it for peers
 * to agree.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_AcquisitionInfo;

import java.io.IOException;

import lombok.SneakyThrows;

public class LD_OwAcquisitionInfo extends RpcPacketTemplate<LD_AcquisitionInfo> {

    public LD_OwAcquisitionInfo () { super(_PACKET_ID_, new LD_AcquisitionInfo()); }

    /**
     * Matches CallbackCreateInstance.create, so it can be registered in Factory.
     */
    public static RpcPacket create_instance() {
        return new LD_OwAcquisitionInfo();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {

        // The id is compared only after every field is read, so on a mismatch the buffer has
        // already moved past the whole packet; SneakyThrows lets the checked IOException out
        // undeclared.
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
        buffer.write(_id);
        buffer.write(ClientId);
        buffer.write(TransNum);
        buffer.write(mDat);
    }

   /**
    * Static, so it is set during class initialization, before any constructor passes it to super.
    */
   static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_OW, (short)0x9C6);
}
