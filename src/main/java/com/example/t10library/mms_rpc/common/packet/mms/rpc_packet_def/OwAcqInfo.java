/*
 * One-way APP packet that carries an MmsAcqInfo payload. The constructor pairs the fixed packet id
 * with a new, empty payload. read and write handle the base packet fields before the payload, so
 * both sides use the same byte order.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsAcqInfo;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwAcqInfo extends RpcDataPacket<MmsAcqInfo> {
    /**
     * Sub id 1 encodes as 0x04000001 (layer APP, type ONEWAY, sub layer 0).
     */
    public final static int _PACKET_ID_ = RpcPacketId._APP_OW_ID_((short) 1);

    public OwAcqInfo(){
        super(_PACKET_ID_, new MmsAcqInfo());
    }

    public static final RpcPacket create_instance() {
        return new OwAcqInfo();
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
