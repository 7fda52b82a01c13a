/*
 * Builds the upgrade-reset request payload. Each packData call refills six random bytes and then
 * rewrites the last four from the first two. toString shows the last packed bytes, which are all
 * zeros before packing.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.Random;

/**
 * 重置升级请求
 */

public class PtzUpdateResetReqMsg extends PtzDataReqMessage {
    private byte[] data = new byte[6];

    @Override
    public byte[] packData() {
        Random rand = new Random();
        rand.nextBytes(data);
        // Bytes 0 and 1 stay random, and the rest are derived with wrapping byte arithmetic. For
        // example, 3 and 6 give 9, 18, 3^9=10 and 6^18=20.
        data[2] = (byte) (data[0] + data[1]);
        data[3] = (byte) (data[0] * data[1]);
        data[4] = (byte) (data[0] ^ data[2]);
        data[5] = (byte) (data[1] ^ data[3]);
        return data;
    }

    @Override
    public String toString() {
        return FmgByteUtils.bytes2hex(data);
    }

    @Override
    public String name() {
        return "CMD_UPDATE_RESET_REQ";
    }
}
