/*
 * Carries one chunk of upgrade data: packData returns the array given at construction unchanged,
 * and toString shows it as hex.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

/**
 * 升级请求发送数据
 */

public class PtzUpdateingReqMsg extends PtzDataReqMessage {
    /**
     * Per-packet cap of 128 bytes. The constructor does not check the length against it, so
     * splitting the data into chunks is up to the caller.
     */
    public static final int MAX_DATA_SIZE_PER_PACKET = 128;
    private byte[] data;

    public PtzUpdateingReqMsg(byte[] data) {
        this.data = data;
    }


    @Override
    public byte[] packData() {
        return data;
    }

    @Override
    public String toString() {
        return FmgByteUtils.bytes2hex(data);
    }

    @Override
    public String name() {
        return "CMD_UPDATING_REQ";
    }
}
