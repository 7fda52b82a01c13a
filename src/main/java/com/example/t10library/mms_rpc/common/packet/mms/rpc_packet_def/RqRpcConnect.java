/*
 * Connect command in the RPC command id family, built by RpcPacketId._RPC_RQ_COMMAND_ID_. It
 * carries an RpcRqConnect payload that the constructor creates empty.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRqConnect;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RqRpcConnect extends RpcDataPacket<RpcRqConnect> {
    public static final int _PACKET_ID_ = RpcPacketId._RPC_RQ_COMMAND_ID_(PacketSubId.RPC_COMMAND.CONNECT);

    public RqRpcConnect() {
        super(_PACKET_ID_, new RpcRqConnect());
    }

    @Override
    public void read(Buffer ibuf) {
        // The inherited fields come first, then the RpcRqConnect payload, mirroring write so both
        // sides share one layout.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
