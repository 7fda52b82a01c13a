/*
 * One-way RPC-layer packet whose payload is a None object. It is still read and written after the
 * base fields, in the same order as the other packets, so the stream layout stays uniform.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.None;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwRpcHeartBeat extends RpcDataPacket<None> {
    /**
     * ONEWAY, RPC and RPC_ONEWAY are all 0, so sub id 0 makes the whole id 0.
     */
    public final static int _PACKET_ID_ = RpcPacketId._RPC_OW_ID_((short) 0);

    public OwRpcHeartBeat(){
        super(_PACKET_ID_, new None());
    }

    public static final RpcPacket create_instance() {
        return new OwRpcHeartBeat();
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
