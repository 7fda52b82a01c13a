/*
 * Request packet with an empty None payload and the id that RpcPacketId._APP_RQ_CONTROL_ID_
 * derives from control code 107. create_instance returns a new instance, and read and write handle
 * the base class's part before Dat.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.None;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RqTakePicture extends RpcDataPacket<None> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RQ_CONTROL_ID_((short) 107);
    public RqTakePicture() {
        super(_PACKET_ID_, new None());
    }

    public static final RpcPacket create_instance() {
        return new RqTakePicture();
    }

    @Override
    public void read(Buffer in) {
        super.read(in);
        in.read(Dat);
    }

    @Override
    public void write(Buffer out) {
        // The base part is written before Dat because read takes them back in that same order.
        super.write(out);
        out.write(Dat);
    }
}
