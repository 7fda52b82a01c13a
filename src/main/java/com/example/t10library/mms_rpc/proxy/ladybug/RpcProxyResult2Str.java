/*
 * Maps each RpcProxyResult constant to a fixed label for logs or messages, with a catch-all string
 * for any value the switch does not list.
 */
package com.example.t10library.mms_rpc.proxy.ladybug;

public class RpcProxyResult2Str {

    public static final String toString(RpcProxyResult r) {
        switch (r) {
            case RPR_SUCCESS:
                return "RPR_SUCCESS";
            case RPR_FAILED:
                return "RPR_FAILED";
            case RPR_WRONG_STATE:
                return "RPR_WRONG_STATE";
            case RPR_BUSY:
                return "RPR_BUSY";
            case RPR_REJECTED:
                return "RPR_REJECTED";
            case RPR_RPC_UNCONNECTED:
                return "RPR_RPC_UNCONNECTED";
            case RPR_RPC_TIMEOUT:
                return "RPR_RPC_TIME";
            case RPR_RPC_ERROR:
                return "RPR_RPC_ERROR";
        }
        // Reached only for a constant that has no case above; a null argument throws
        // NullPointerException at the switch and never gets here.
        return "UNKNOWN-RPR";
    }
}
