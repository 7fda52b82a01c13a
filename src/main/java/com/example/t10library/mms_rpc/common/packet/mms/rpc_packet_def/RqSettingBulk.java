/*
 * Setting request for the SETTING_BULK sub-id carrying an MmsSettingBulk payload. Its id is built
 * by RpcPacketId._APP_RQ_SETTING_ID_, and the constructor supplies an empty payload to fill before
 * write.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.MmsSettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RqSettingBulk extends RpcDataPacket<MmsSettingBulk> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RQ_SETTING_ID_(PacketSubId.APP_SETTING.SETTING_BULK);

    public RqSettingBulk() {
        super(_PACKET_ID_, new MmsSettingBulk());
    }

    @Override
    public void read(Buffer ibuf) {
        // super.read comes first so Dat is decoded from the bytes after the inherited fields,
        // matching write.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
