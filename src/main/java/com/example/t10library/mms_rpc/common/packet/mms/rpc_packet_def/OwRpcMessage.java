/*
 * One-way RPC-layer packet carrying an MmsMessage payload. The constructor sets the fixed id and
 * an empty message. read and write handle the base fields before the message, in matching order.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.MmsMessage;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwRpcMessage extends RpcDataPacket<MmsMessage> {
    /**
     * The encoded id is 1, because type, layer and sub layer are all zero; only the layer bit
     * separates it from OwAcqInfo's 0x04000001.
     */
    public final static int _PACKET_ID_ = RpcPacketId._RPC_OW_ID_((short) 1);

    public OwRpcMessage(){
        super(_PACKET_ID_, new MmsMessage());
    }

    public static final RpcPacket create_instance() {
        return new OwRpcMessage();
    }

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
