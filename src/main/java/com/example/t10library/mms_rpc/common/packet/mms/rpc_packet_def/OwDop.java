/*
 * One-way APP packet carrying a TDop payload. The constructor binds the packet id to a fresh
 * payload. Both read and write pass the base fields before Dat, so the two directions stay in
 * step.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TDop;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwDop extends RpcDataPacket<TDop> {
    /**
     * Sub id 2005 encodes as 0x040007D5.
     */
    public final static int _PACKET_ID_ = RpcPacketId._APP_OW_ID_((short) 2005);

    public OwDop() {
        super(_PACKET_ID_, new TDop());
    }

    public static final RpcPacket create_instance() {
        return new OwDop();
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
