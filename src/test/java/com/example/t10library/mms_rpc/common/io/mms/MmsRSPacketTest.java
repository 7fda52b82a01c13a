/*
 * Round-trips frames through MmsRSPacketWriter and MmsRSPacketReader over one shared Buffer. The
 * writer's stream appends to it, and the reader's stream reads from the same buffer, throwing
 * instead of waiting when bytes run short. The tests show three things: a request and its response
 * come back intact; a frame with an altered byte is dropped while the next frame is still read;
 * and an unregistered id yields null without losing the frame after it.
 */
package com.example.t10library.mms_rpc.common.io.mms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.CRC16;
import com.example.t10library.mms_rpc.common.io.mms.readpacket.MmsRSPacketReader;
import com.example.t10library.mms_rpc.common.io.mms.readpacket.StreamReader;
import com.example.t10library.mms_rpc.common.io.mms.writepacket.MmsRSPacketWriter;
import com.example.t10library.mms_rpc.common.io.mms.writepacket.StreamWriter;
import com.example.t10library.mms_rpc.common.packet.mms.MmsRegisterType;
import com.example.t10library.mms_rpc.common.packet.mms.RpcClientId;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryStatus;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Frames through the library's own "<MMS" writer and reader, over an in-memory wire. */
public class MmsRSPacketTest {
    /**
     * Writes append at the end and reads move the position forward, so size() is the part not yet
     * read.
     */
    private final Buffer wire = new Buffer();
    private MmsRSPacketWriter writer;
    private MmsRSPacketReader reader;

    @Before
    public void setUp() {
        MmsRegisterType.register();
        writer = new MmsRSPacketWriter(new StreamWriter() {
            @Override
            public void write(byte[] buffer, int offset, int size) {
                // Copies only the slice from offset to offset + size, so bytes beyond it in the
                // writer's array never reach the wire.
                wire.push_back(Arrays.copyOfRange(buffer, offset, offset + size), size);
            }
        });
        reader = new MmsRSPacketReader(new StreamReader(wire) {
            @Override
            public void read(int sz) {
                // Every written byte is already in the buffer, so a short read means the wire is
                // used up. Throwing ends the test instead of blocking.
                if (_buf.size() < sz) throw new IllegalStateException("end of wire");
            }

            @Override
            public void interrupt() {}
        });
    }

    private static RqQueryStatus statusRequest(short transNum) {
        RqQueryStatus rq = new RqQueryStatus();
        rq.TransNum = transNum;
        return rq;
    }

    @Test
    public void requestAndResponseRoundTripWithCrc() {
        SensorId board = new SensorId(SensorId.SENSOR_BOARD, SensorId.BOARD_V2, (byte) 0);
        RqQuerySensorSetting rq = new RqQuerySensorSetting();
        rq.ClientId = new RpcClientId((short) 0x1001);
        rq.TransNum = 7;
        rq.Dat.Sid = board;
        writer.writePacket(rq);

        RpQuerySensorSetting rp = new RpQuerySensorSetting();
        rp.ClientId = new RpcClientId((short) 0x1001);
        rp.TransNum = 7;
        rp.Head.Result = 0;
        rp.Head.State = 5;
        rp.Head.Msg = "ok".getBytes(StandardCharsets.UTF_8);
        rp.Dat.Sid = board;
        rp.Dat.Chunk.write(2.5f);
        writer.writePacket(rp);

        // Frames come back in write order, so the request must be read before the response.
        RqQuerySensorSetting gotRq = (RqQuerySensorSetting) reader.readPacket();
        assertEquals(board.getId(), gotRq.Dat.Sid.getId());
        RpQuerySensorSetting gotRp = (RpQuerySensorSetting) reader.readPacket();
        // The pair check runs on the packets as read back, so client id and transaction number
        // must survive framing on both sides.
        assertTrue(RpcPacket.isRequestResponsePair(gotRq, gotRp));
        assertEquals(5, gotRp.Head.State);
        assertArrayEquals("ok".getBytes(StandardCharsets.UTF_8), gotRp.Head.Msg);
        assertEquals(board.getId(), gotRp.Dat.Sid.getId());
        assertEquals(2.5f, gotRp.Dat.Chunk.read(0f), 0f);
        // An empty wire shows the reader consumed both frames completely, trailing bytes included.
        assertEquals(0, wire.size());
        // the frame CRC is CRC-16/UMTS (poly 0x8005, init 0), whose check value is 0xFEE8
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals((short) 0xFEE8, new CRC16(0x8005, 0, 0, false, false).calc(check, 0, check.length));
    }

    @Test
    public void corruptedFrameIsRefused() {
        writer.writePacket(statusRequest((short) 1));
        // flips a TransNum bit: a frame taken without its CRC would read as TransNum 17
        wire.get_buf()[wire.get_pos() + 12] ^= 0x10;
        writer.writePacket(statusRequest((short) 2));

        // The damaged frame yields no packet of its own: this single call already returns the
        // second frame, and the empty wire shows the first frame's bytes were skipped, not left
        // behind.
        assertEquals(2, reader.readPacket().TransNum);
        assertEquals(0, wire.size());
    }

    @Test
    public void unknownPacketIdIsRefused() {
        // Sub-id 999 has no registered class, yet the frame is well formed, unlike the altered one
        // in the previous test.
        writer.writePacket(new RpcPacket(RpcPacketId._APP_RQ_QUERY_ID_((short) 999)));
        writer.writePacket(statusRequest((short) 3));

        // Unlike the altered frame, the unknown id costs a readPacket call that returns null, and
        // the next call still finds frame 3.
        assertNull(reader.readPacket());
        assertEquals(3, reader.readPacket().TransNum);
    }
}
