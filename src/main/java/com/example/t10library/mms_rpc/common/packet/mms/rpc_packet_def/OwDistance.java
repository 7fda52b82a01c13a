/*
 * One-way APP packet for a TDistance payload. It is built with its fixed id and an empty payload,
 * and it serialises the base fields first and the payload after them, in the same order for read
 * and write.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TDistance;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwDistance extends RpcDataPacket<TDistance> {
    /**
     * Sub id 2003 gives 0x040007D3, the fourth of the consecutive 2000-2006 one-way ids.
     */
    public final static int _PACKET_ID_ = RpcPacketId._APP_OW_ID_((short) 2003);

    public OwDistance() {
        super(_PACKET_ID_, new TDistance());
    }

    public static final RpcPacket create_instance() {
        return new OwDistance();
    }

    @Override
    public void read(Buffer ibuf) {
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
