/*
 * Pairs the POS_STATE query id with a TPosState payload, encoding through a Buffer with the
 * AppRpPacket fields ahead of the payload on both paths.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TPosState;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RpQueryPosState extends AppRpPacket<TPosState> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RP_QUERY_ID_(PacketSubId.APP_QUERY.POS_STATE);

    public RpQueryPosState() {
        super(_PACKET_ID_, new TPosState());
    }

    /**
     * Dat is read only after super.read has consumed the base fields, matching write.
     */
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
