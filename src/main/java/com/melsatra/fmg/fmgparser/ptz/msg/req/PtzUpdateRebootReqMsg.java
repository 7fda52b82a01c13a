/*
 * Builds the upgrade-reboot confirmation payload. Each packData call refills six random bytes and
 * then rewrites the first four from the last two. toString shows the most recent packed bytes,
 * which are all zeros before the first call.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.Random;

/**
 * 升级重启确认请求
 */

public class PtzUpdateRebootReqMsg extends PtzDataReqMessage {
    private byte[] data = new byte[6];

    @Override
    public byte[] packData() {
        Random rand = new Random();
        rand.nextBytes(data);
        // Bytes 4 and 5 stay random, and the rest follow from them with wrapping byte arithmetic.
        // For example, 4 and 5 give 9, 20, 4^9=13 and 20^5=17.
        data[0] = (byte) (data[4] + data[5]);
        data[1] = (byte) (data[4] * data[5]);
        data[2] = (byte) (data[4] ^ data[0]);
        data[3] = (byte) (data[1] ^ data[5]);
        return data;
    }

    @Override
    public String toString() {
        return FmgByteUtils.bytes2hex(data);
    }

    @Override
    public String name() {
        return "CMD_UPDATE_REBOOT";
    }
}
