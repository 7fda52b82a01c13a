/*
 * Reply packet with an LD_OperationResponse body; id, ClientId, TransNum and the body go out and
 * come back in one fixed order.
 */
package com.example.t10library.mms_rpc.common.packet.ladybug;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_OperationResponse;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * Reply to LD_RqReset.
 */
public class LD_RpReset extends RpcPacketTemplate<LD_OperationResponse> {

    public LD_RpReset() {
        super(_PACKET_ID_, new LD_OperationResponse());
    }

    public static RpcPacket create_instance() {
        return new LD_RpReset();
    }

    @SneakyThrows
    @Override
    public void read(Buffer buffer) {
        // Compared with _id only after the body is read, so a wrong id throws an IOException once
        // the packet is fully consumed.
        short pckId = buffer.read((short) 0);
        ClientId = buffer.read(ClientId);
        TransNum = buffer.read(TransNum);
        buffer.read(mDat);
        if (pckId != _id) {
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
     * Derived from LD_RqReset's id with the TYPE_RP kind, so the reply id follows the request id.
     */
    static public final short _PACKET_ID_ = RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_RP, LD_RqReset._PACKET_ID_);
}
