/*
 * Reply to the app-query acquisition info; an MmsAcqInfo body follows the parent header, read and
 * written in that order.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsAcqInfo;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RpQueryAcqInfo extends AppRpPacket<MmsAcqInfo> {
    /**
     * Query sub-id 5 through _APP_RP_QUERY_ID_; the same number in the control and setting tables
     * yields other ids only by builder.
     */
    public static final int _PACKET_ID_ = RpcPacketId._APP_RP_QUERY_ID_(PacketSubId.APP_QUERY.ACQ_INFO);

    public RpQueryAcqInfo() {
        super(_PACKET_ID_, new MmsAcqInfo());
    }

    @Override
    public void read(Buffer ibuf) {
        // super.read must consume the header first so the MmsAcqInfo fields start at the right
        // place; write mirrors this.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
