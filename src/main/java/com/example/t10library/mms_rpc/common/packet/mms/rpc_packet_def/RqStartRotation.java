/*
 * Control request for the START_ROTATION sub-id carrying a StartScan payload. It shares that type
 * with RqStartRecordPcd and differs from it only in the control sub-id.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.StartScan;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RqStartRotation extends RpcDataPacket<StartScan> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RQ_CONTROL_ID_(PacketSubId.APP_CONTROL.START_ROTATION);

    public RqStartRotation() {
        super(_PACKET_ID_, new StartScan());
    }

    @Override
    public void read(Buffer ibuf) {
        // The base fields are decoded first, then the StartScan payload, in write's order.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
