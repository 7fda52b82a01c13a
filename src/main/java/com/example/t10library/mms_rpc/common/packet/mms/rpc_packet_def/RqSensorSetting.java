/*
 * Setting request for the SENSOR_SETTING sub-id carrying a SensorSetting payload. It shares the
 * payload type with RqQuerySensorSetting but uses the id built by RpcPacketId._APP_RQ_SETTING_ID_.
 */
package com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;

public class RqSensorSetting extends RpcDataPacket<SensorSetting> {
    public static final int _PACKET_ID_ = RpcPacketId._APP_RQ_SETTING_ID_(PacketSubId.APP_SETTING.SENSOR_SETTING);

    public RqSensorSetting() {
        super(_PACKET_ID_, new SensorSetting());
    }

    @Override
    public void read(Buffer ibuf) {
        // Inherited fields first, then the SensorSetting payload; write uses the same order, so a
        // written packet reads back intact.
        super.read(ibuf);
        ibuf.read(Dat);
    }

    @Override
    public void write(Buffer obuf) {
        super.write(obuf);
        obuf.write(Dat);
    }
}
