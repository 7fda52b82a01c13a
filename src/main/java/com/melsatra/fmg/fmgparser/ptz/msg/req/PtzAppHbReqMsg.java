/*
 * Builds the heartbeat request payload: packData turns the stored time into an eight-byte unsigned
 * 64-bit field through FmgByteUtils, and name gives the command label.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

/**
 * 云台心跳
 */

public class PtzAppHbReqMsg extends PtzDataReqMessage {
    private long time;

    public PtzAppHbReqMsg(long time) {
        this.time = time;
    }

    @Override
    public byte[] packData() {
        byte[] ba = FmgByteUtils.longToUint64ByteArray(time);
        return ba;
    }

    @Override
    public String toString() {
        return "time: " + time;
    }

    @Override
    public String name() {
        return "CMD_APP_HB";
    }
}
