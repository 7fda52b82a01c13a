/*
 * One-way APP packet carrying an MmsStatus payload. The constructor binds the fixed id to a new
 * status object. read and write process the base fields first and the status after them, in the
 * same order.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsStatus;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwStatus extends RpcDataPacket<MmsStatus> {
    /**
     * With sub id 0, only the APP layer bit is set, which gives 0x04000000.
     */
    public final static int _PACKET_ID_ = RpcPacketId._APP_OW_ID_((short) 0);

    public OwStatus(){
        super(_PACKET_ID_, new MmsStatus());
    }

    public static final RpcPacket create_instance() {
        return new OwStatus();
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
