/*
 * Packs the four floats given at construction into a 16-byte request payload. Each float is
 * converted by FmgByteUtils and placed in index order. toString prints the array, and name gives
 * the command label.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.Arrays;

/**
 * 发送IMU数据
 */

public class PtzAppImuInfoReqMsg extends PtzDataReqMessage {
    float[] floats = new float[4];

    public PtzAppImuInfoReqMsg(float[] floats) {
        this.floats = floats;
    }

    @Override
    public byte[] packData() {
        // Four 4-byte slots: floats[0] goes at offset 0, floats[1] at 4, floats[2] at 8 and
        // floats[3] at 12. An array shorter than four elements makes the indexing below throw.
        byte[] imuData = new byte[16];

        byte[] q0 = FmgByteUtils.floatToUint32ByteArray(floats[0]);
        byte[] q1 = FmgByteUtils.floatToUint32ByteArray(floats[1]);
        byte[] q2 = FmgByteUtils.floatToUint32ByteArray(floats[2]);
        byte[] q3 = FmgByteUtils.floatToUint32ByteArray(floats[3]);

        System.arraycopy(q0, 0, imuData, 0, q0.length);
        System.arraycopy(q1, 0, imuData, 4, q1.length);
        System.arraycopy(q2, 0, imuData, 8, q2.length);
        System.arraycopy(q3, 0, imuData, 12, q3.length);
        return imuData;
    }

    @Override
    public String toString() {
        return Arrays.toString(floats);
    }

    @Override
    public String name() {
        return "CMD_APP_IMU_INFO";
    }
}
