/*
 * AppRpPacket for the SHUTDOWN control id, separate from the RpcRpPacket shutdown packet, with a
 * None payload serialized after the base fields.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.None;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RpShutdown extends AppRpPacket<None> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RP_CONTROL_ID_(PacketSubId.APP_CONTROL.SHUTDOWN);

    public RpShutdown() {
        super(_PACKET_ID_, new None());
    }

    /**
     * Reads base fields before Dat, the order write uses; reordering either alone breaks decoding.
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
