package com.example.t10library.mms_rpc.proxy.ladybug;

/** Type def of Operation result
 */
public enum RpcProxyResult {
    RPR_SUCCESS,
    RPR_FAILED,
    /**
     * The comments tag each value with a severity: [Warning] values mean the service answered but
     * did not act, and [Error] values mean the operation failed.
     */
    RPR_WRONG_STATE,	///< [Warning] State was not appropiate.
    RPR_BUSY,			///< [Warning] Service is busy.
    RPR_REJECTED,		///< [Error] Request was rejected
    RPR_RPC_UNCONNECTED,///< [Error] RPC was not connected
    RPR_RPC_TIMEOUT,	///< [Error] RPC operation was timed out
    RPR_RPC_ERROR		///< [Error] Unexpected RPC error
}
