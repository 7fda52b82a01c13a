/*
 * Defines short status codes for an over-the-air update, with zero meaning success, one negative
 * code for a bad response and the positive codes 1 to 14 naming specific failures.
 */
package com.melsatra.fmg.fmgparser.ota;

public class OtaStatus {
    /**
     * The only negative code, which keeps it apart from the 0 to 14 range.
     */
    public final static short OTA_RESPONSE_ERR = -1;
    public final static short OTA_SUCCESS = 0;
    public final static short OTA_DATA_PACKET_SEQ_ERR = 1;
    public final static short OTA_PACKET_INVALID = 2;
    public final static short OTA_DATA_CRC_ERR = 3;
    public final static short OTA_WRITE_FLASH_ERR = 4;
    public final static short OTA_DATA_UNCOMPLETE = 5;
    public final static short OTA_FLOW_ERR = 6;
    public final static short OTA_FW_CHECK_ERR = 7;
    public final static short OTA_VERSION_COMPARE_ERR = 8;
    public final static short OTA_PDU_LEN_ERR_PDU = 9;// PDU length error
    public final static short OTA_FIRMWARE_MARK_ERR = 10;
    public final static short OTA_FW_SIZE_ERR = 11;
    public final static short OTA_DATA_PACKET_TIMEOUT = 12;
    public final static short OTA_TIMEOUT = 13;
    /**
     * The highest code, so valid values run contiguously from -1 to 14.
     */
    public final static short OTA_FAIL_DUE_TO_CONNECTION_TERMIANTE = 14;
}
