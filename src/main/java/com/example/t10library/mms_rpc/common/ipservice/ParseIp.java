/*
 * Turns one reply datagram into an IpAddress, or returns null for null, empty or malformed input.
 */
package com.example.t10library.mms_rpc.common.ipservice;

public class ParseIp {
    public static IpAddress ParseIpAddrMsg(byte[] data) {
        if (data != null && data.length > 0) {
            // Bytes are decoded with the platform default charset.
            String str = new String(data);
            String[] str_arr = str.split(" ");
            // Splitting on single spaces, "<$ MAC m IP i MASK k GATEWAY g #>" gives ten tokens
            // with the values at positions 2, 4, 6 and 8; any tokens after the tenth are ignored,
            // and a doubled space shifts the positions so the match fails.
            if (str_arr != null && str_arr.length >= 10 && str_arr[0].equals("<$") && str_arr[1].equals("MAC") && str_arr[3].equals("IP") &&
                    str_arr[5].equals("MASK") && str_arr[7].equals("GATEWAY") && str_arr[9].equals("#>")) {
                IpAddress res = new IpAddress();
                res.Mac = str_arr[2];
                res.Ip = str_arr[4];
                res.Mask = str_arr[6];
                res.Gateway = str_arr[8];
                return res;
            }
        }
        return null;
    }
}
