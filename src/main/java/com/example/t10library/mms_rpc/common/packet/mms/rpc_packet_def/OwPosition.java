/*
 * One-way APP packet carrying a TPosition payload. The constructor binds the fixed id to a fresh
 * payload. read and write both handle the base part first and the position after it, which keeps
 * the two sides aligned.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TPosition;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwPosition extends RpcDataPacket<TPosition> {
    /**
     * Sub id 2000 encodes as 0x040007D0, the first of the 2000-2006 one-way ids.
     */
    public final static int _PACKET_ID_ = RpcPacketId._APP_OW_ID_((short) 2000);

    public OwPosition(){
        super(_PACKET_ID_, new TPosition());
    }

    public static final RpcPacket create_instance() {
        return new OwPosition();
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
