/*
 * Checks which callback the OTA reply parser chooses for each reply. Each result is reduced to a
 * string for comparison.
 */
package com.melsatra.fmg.fmgparser.ota;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OtaParserTest {

    /**
     * Whatever callback fires is appended to the string, so an empty result would mean no callback
     * was made.
     */
    private static String parse(byte... reply) {
        StringBuilder result = new StringBuilder();
        OtaParser.parse(reply, new OtaParser.IOtaParseCallback() {
            @Override
            public void onParserError() {
                result.append("error");
            }

            @Override
            public void onUpdateSuccess() {
                result.append("success");
            }

            @Override
            public void onUpdateFail(short status) {
                result.append("fail ").append(status);
            }
        });
        return result.toString();
    }

    @Test
    public void readsEachStatus() {
        assertEquals("success", parse((byte) 0x06, (byte) 0xFF, (byte) OtaStatus.OTA_SUCCESS));
        // Every status from the first failure constant to the last comes back through onUpdateFail
        // with its own value. This loop relies on those constants being consecutive.
        for (short status = OtaStatus.OTA_DATA_PACKET_SEQ_ERR; status <= OtaStatus.OTA_FAIL_DUE_TO_CONNECTION_TERMIANTE; status++) {
            assertEquals("fail " + status, parse((byte) 0x06, (byte) 0xFF, (byte) status));
        }
    }

    @Test
    public void refusesShortOrForeignReplies() {
        // A two-byte reply is too short, and a reply whose first byte differs from the expected
        // one is refused. Both lead to onParserError.
        assertEquals("error", parse((byte) 0x06, (byte) 0xFF));
        assertEquals("error", parse((byte) 0x07, (byte) 0xFF, (byte) 0));
    }
}
