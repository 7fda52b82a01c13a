/*
 * Query request for the TIME4ROT sub-id with a None payload. Its constant id comes from
 * RpcPacketId._APP_RQ_QUERY_ID_ and is set by the constructor.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.None;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RqQueryTime4Rot extends RpcDataPacket<None> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RQ_QUERY_ID_(PacketSubId.APP_QUERY.TIME4ROT);

    public RqQueryTime4Rot() {
        super(_PACKET_ID_, new None());
    }

    @Override
    public void read(Buffer ibuf) {
        // The inherited part precedes Dat here and in write; this symmetry is what keeps decoding
        // aligned.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
