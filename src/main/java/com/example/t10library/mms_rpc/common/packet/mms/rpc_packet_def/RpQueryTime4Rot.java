/*
 * Pairs the TIME4ROT query id with a Time4Rot payload and moves it through a Buffer, handling
 * AppRpPacket's fields before the payload each way.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.Time4Rot;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RpQueryTime4Rot extends AppRpPacket<Time4Rot> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RP_QUERY_ID_(PacketSubId.APP_QUERY.TIME4ROT);

    public RpQueryTime4Rot() {
        super(_PACKET_ID_, new Time4Rot());
    }

    /**
     * Base fields first, Dat second, as write produces them; changing one order alone misaligns
     * decoding.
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
