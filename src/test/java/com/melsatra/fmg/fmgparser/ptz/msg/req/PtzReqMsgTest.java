/*
 * Checks the bytes that packData gives for the PTZ request messages. Heartbeat, IMU and handshake
 * messages have fixed little-endian layouts that are compared byte for byte. The two update
 * messages are checked only through the arithmetic that ties their six bytes together, so their
 * actual values stay unpinned.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PtzReqMsgTest {

    @Test
    public void heartbeatIsTheTimeAsEightLittleEndianBytes() {
        byte[] data = new PtzAppHbReqMsg(0x0102030405060708L).packData();
        // 0x0102030405060708 comes out lowest byte first, so the array lists the bytes 08 down to
        // 01.
        assertArrayEquals(new byte[]{8, 7, 6, 5, 4, 3, 2, 1}, data);
    }

    @Test
    public void imuInfoIsFourFloatsInOrder() {
        byte[] data = new PtzAppImuInfoReqMsg(new float[]{1f, -2f, 0.5f, 0f}).packData();
        // Each float is its IEEE 754 bit pattern in little-endian order: 1f is 0x3F800000, -2f is
        // 0xC0000000, 0.5f is 0x3F000000 and 0f is all zeros.
        assertArrayEquals(new byte[]{0, 0, (byte) 0x80, 0x3F, 0, 0, 0, (byte) 0xC0, 0, 0, 0, 0x3F, 0, 0, 0, 0}, data);
    }

    @Test
    public void handshakeSendsLowProtocolByteReservedZerosAndRate() {
        byte[] data = new PtzShakeHandReqMsg((short) 0x0105, 115200).packData();
        // Only 0x05, the low byte of 0x0105, is sent, followed by seven reserved zeros; 115200 is
        // 0x0001C200 and appears little-endian as 00 C2 01 00.
        assertArrayEquals(new byte[]{5, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xC2, 1, 0}, data);
    }

    @Test
    public void rebootCheckBytesFollowFromTheLastTwo() {
        byte[] d = new PtzUpdateRebootReqMsg().packData();
        assertEquals(6, d.length);
        // The casts truncate each sum, product and xor to a byte, so the checks hold even when the
        // arithmetic wraps past 127.
        assertEquals((byte) (d[4] + d[5]), d[0]);
        assertEquals((byte) (d[4] * d[5]), d[1]);
        assertEquals((byte) (d[4] ^ d[0]), d[2]);
        assertEquals((byte) (d[1] ^ d[5]), d[3]);
    }

    @Test
    public void resetCheckBytesFollowFromTheFirstTwo() {
        byte[] d = new PtzUpdateResetReqMsg().packData();
        assertEquals(6, d.length);
        assertEquals((byte) (d[0] + d[1]), d[2]);
        assertEquals((byte) (d[0] * d[1]), d[3]);
        assertEquals((byte) (d[0] ^ d[2]), d[4]);
        assertEquals((byte) (d[1] ^ d[3]), d[5]);
    }
}
