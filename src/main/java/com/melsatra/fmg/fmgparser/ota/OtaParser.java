/*
 * Interprets one update response from a device: it requires at least three bytes and a fixed
 * two-byte header, then reports success, a failure status or a parse error through the callback.
 */
package com.melsatra.fmg.fmgparser.ota;

public class OtaParser {

    public static void parse(byte[] responseData, IOtaParseCallback callback) {
        if (responseData == null || responseData.length < 3) {
            callback.onParserError();
            return;
        }
        if (responseData[0] != (byte) 0x06 || responseData[1] != (byte) 0xFF) {
            callback.onParserError();
            return;
        }
        // A status byte of 0x00 means success; any other byte, such as 0x03, is widened to short
        // 3, and bytes above 0x7F arrive negative because Java bytes are signed.
        if (responseData[2] == 0x00) {
            callback.onUpdateSuccess();
        } else {
            callback.onUpdateFail(responseData[2]);
        }
    }

    public interface IOtaParseCallback {
        void onParserError();

        void onUpdateSuccess();

        void onUpdateFail(short status);
    }
}
