/*
 * Data object for an operation outcome: a result byte, message bytes and an LD_State, plus static
 * conversion between the ResultValue enum and the bytes 0x00 to 0x04.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_OperationResponse extends Base{


    public static enum ResultValue {
        SUCCESS,//成功
        FAILED,//失败
        WRONG_STATE,//错误状态
        BUSY,//忙碌
        REJECT;//拒绝
    }

    /**
     * SUCCESS reaches the default branch and gives 0x00; the others follow declaration order, e.g.
     * BUSY gives 0x03.
     */
    public static byte ResultValue2Byte(ResultValue resl) {
        byte b = 0;
        switch(resl) {
            case FAILED:    b = 0X01;break;
            case WRONG_STATE:   b = 0X02;break;
            case BUSY   :   b = 0X03;break;
            case REJECT :   b = 0X04;break;
            default:        b = 0X00;break;
        }
        return b;
    }

    /**
     * Any byte outside 0x00 to 0x04 maps to FAILED, so an unknown code never reads as SUCCESS.
     */
    public static ResultValue byte2ResultValue(byte b) {
        ResultValue resl = ResultValue.FAILED;
        switch(b) {
            case 0X00: resl = ResultValue.SUCCESS; break;
            case 0X01: resl = ResultValue.FAILED; break;
            case 0X02: resl = ResultValue.WRONG_STATE; break;
            case 0X03: resl = ResultValue.BUSY; break;
            case 0X04: resl = ResultValue.REJECT; break;
            default  : resl = ResultValue.FAILED; break;
        }
        return resl;
    }

    /**
     * Defaults to 0x01, which byte2ResultValue reads as FAILED.
     */
    public byte Result = 0X01;
    public byte[] Msg = null;
    public LD_State State = new LD_State();
}
