/*
 * Holds the handshake request fields and packs them into a fixed 12-byte payload. The fields are a
 * protocol value, a bps value and seven reserved bytes that are never assigned, so they stay zero.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

public class PtzShakeHandReqMsg extends PtzDataReqMessage {
    private byte[] mReserved = new byte[7];
    private short mProtocol;
    private long mBps;

    public PtzShakeHandReqMsg(short protocol, long bps) {
        this.mProtocol = protocol;
        this.mBps = bps;
    }

    public short getProtocol() {
        return mProtocol;
    }

    public byte[] getReserved() {
        return mReserved;
    }

    public long getBps() {
        return mBps;
    }

    @Override
    public byte[] packData() {
        // Layout: byte 0 is the low eight bits of the protocol, bytes 1 to 7 are the reserved
        // zeros, and bytes 8 to 11 hold the bps as a 32-bit field. For example, protocol 0x0102
        // sends only 0x02.
        byte[] data = new byte[12];
        data[0] = (byte) (mProtocol & 0xff);
        System.arraycopy(mReserved, 0, data, 1, mReserved.length);
        byte[] bytes = FmgByteUtils.longToUint32ByteArray(mBps);
        System.arraycopy(bytes, 0, data, 8, 4);
        return data;
    }

    @Override
    public String toString() {
        return "protocol:" + mProtocol + " Bps:" + mBps;
    }

    @Override
    public String name() {
        return "CMD_SHAKE_HAND_REQ";
    }
}
