/*
 * One-way APP packet for a TSatellites payload. It is constructed with a fixed id and an empty
 * payload. The base fields come before Dat in both read and write, so a written packet reads back
 * the same way.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TSatellites;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class OwSatellites extends RpcDataPacket<TSatellites> {
    /**
     * Sub id 2006 encodes as 0x040007D6, the last of the 2000-2006 one-way ids.
     */
    public final static int _PACKET_ID_ = RpcPacketId._APP_OW_ID_((short) 2006);

    public OwSatellites(){
        super(_PACKET_ID_, new TSatellites());
    }

    public static final RpcPacket create_instance() {
        return new OwSatellites();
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
