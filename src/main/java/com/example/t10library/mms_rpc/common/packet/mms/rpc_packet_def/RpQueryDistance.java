/*
 * Reply to the app-query distance, with a TDistance body read and written after the parent header.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TDistance;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RpQueryDistance extends AppRpPacket<TDistance> {
    /**
     * Query sub-id 16 through _APP_RP_QUERY_ID_, in the position block of the query table that
     * runs from 13 to 19.
     */
    public static final int _PACKET_ID_ = RpcPacketId._APP_RP_QUERY_ID_(PacketSubId.APP_QUERY.DISTANCE);

    public RpQueryDistance() {
        super(_PACKET_ID_, new TDistance());
    }

    @Override
    public void read(Buffer ibuf) {
        // The header is read by super.read before the TDistance body; write follows the same order
        // so the two stay symmetric.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
