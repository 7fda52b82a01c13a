/*
 * Reply to the app-query DOP, carrying a TDop body after the parent header in both read and write.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TDop;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RpQueryDop extends AppRpPacket<TDop> {
    /**
     * Query sub-id 18 through _APP_RP_QUERY_ID_, in the position block of the query table.
     */
    public static final int _PACKET_ID_ = RpcPacketId._APP_RP_QUERY_ID_(PacketSubId.APP_QUERY.DOP);

    public RpQueryDop() {
        super(_PACKET_ID_, new TDop());
    }

    @Override
    public void read(Buffer ibuf) {
        // super.read takes the header first so the TDop fields start right after it; write keeps
        // this order.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
