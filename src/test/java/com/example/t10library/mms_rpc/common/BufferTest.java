/*
 * Checks the Buffer serializer. Values written in sequence are read back in the same sequence into
 * fresh objects, so reads must follow write order exactly, and a fully read buffer reports size 0.
 * The second test writes by hand the id, client id and transaction number that come before a
 * message body. It then lets a packet built by Factory read them, so the packet's Dat fields land
 * in place only if its read steps over those three values first.
 */
package com.example.t10library.mms_rpc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.t10library.mms_rpc.common.data.mms.base.data.Distance;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.StartScan;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.MapLoction;
import com.example.t10library.mms_rpc.common.packet.mms.Factory;
import com.example.t10library.mms_rpc.common.packet.mms.MmsRegisterType;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwRpcMessage;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BufferTest {
    @Test
    public void readsBackWhatItWrites() {
        Buffer buf = new Buffer();
        Distance dist = new Distance();
        dist.Dist0 = 1.5;
        dist.Dist1 = 12.25;
        StartScan start = new StartScan();
        start.ProjectName = "site1".getBytes(StandardCharsets.UTF_8);
        start.GMTnumber = -5;
        MapLoction map = new MapLoction();
        map.SaveLoction = true;
        map.Longitude = 116.4;
        map.Latitude = 39.9;
        buf.write(dist);
        buf.write(start);
        buf.write(map);
        // GregorianCalendar months start at zero, so Calendar.MAY is used rather than 5.
        // Milliseconds are zero here, so the equality below needs only second precision from the
        // buffer.
        Date date = new GregorianCalendar(2024, Calendar.MAY, 6, 7, 8, 9).getTime();
        buf.write(date);

        Distance d = new Distance();
        StartScan s = new StartScan();
        MapLoction m = new MapLoction();
        buf.read(d);
        buf.read(s);
        buf.read(m);
        // back starts at the current time, so the equality below only holds if the read overwrote
        // it.
        Date back = new Date();
        buf.read(back);
        assertEquals(12.25, d.Dist1, 0);
        assertEquals("site1", new String(s.ProjectName, StandardCharsets.UTF_8));
        assertEquals(-5, s.GMTnumber);
        assertTrue(m.SaveLoction);
        assertEquals(39.9, m.Latitude, 0);
        assertEquals(date, back);
        // Size 0 means every written byte was consumed, so no read took more or fewer bytes than
        // its matching write.
        assertEquals(0, buf.size());
    }

    @Test
    public void rpcMessageIsReadUnderItsOwnId() {
        // Must run before Factory.create below, which finds the packet class by its id.
        MmsRegisterType.register();
        Buffer buf = new Buffer();
        buf.write(OwRpcMessage._PACKET_ID_);
        buf.write((short) 0x1001);
        buf.write((short) 7);
        OwRpcMessage sent = new OwRpcMessage();
        sent.Dat.Msg = "allfinished".getBytes(StandardCharsets.UTF_8);
        buf.write(sent.Dat);

        RpcPacket packet = Factory.getInstance().create(OwRpcMessage._PACKET_ID_);
        packet.read(buf);
        assertEquals("allfinished", new String(((OwRpcMessage) packet).Dat.Msg, StandardCharsets.UTF_8));
    }
}
