/*
 * Packet class giving the FULL_STATUS query id to an MmsStatus payload and serializing it through
 * a Buffer: AppRpPacket's own fields go first, the payload follows.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsStatus;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RpQueryFullStatus extends AppRpPacket<MmsStatus> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RP_QUERY_ID_(PacketSubId.APP_QUERY.FULL_STATUS);

    public RpQueryFullStatus() {
        super(_PACKET_ID_, new MmsStatus());
    }

    /**
     * Reads in the same order write emits, base fields then Dat, so both ends agree on the layout.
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
