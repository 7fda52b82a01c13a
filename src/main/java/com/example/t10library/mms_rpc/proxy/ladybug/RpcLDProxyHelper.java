package com.example.t10library.mms_rpc.proxy.ladybug;

import com.example.t10library.mms_rpc.common.callback.ladybug.CallbackOnLdState;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_OperationResponse;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacketTemplate;

import java.security.InvalidParameterException;

/**
 * RPC proxy helper methods class.
 */
public class RpcLDProxyHelper {
    private RpcLDProxy _proxy; /**< Owning RPC proxy */

    public RpcLDProxyHelper(RpcLDProxy proxy) {
        _proxy = proxy;
    }

    /**
     * Operate Oneway request
     * @param rq request packet
     * @return result
     */
    public RpcProxyResult doOnway(RpcPacket rq){
        // Only one-way packets are accepted here; passing a request packet is a caller bug and
        // throws instead of waiting for a reply.
        if ((rq == null) || !rq.isOneWay())
            throw new InvalidParameterException("RpcProxyHelper::doOneway() invalid oneway");
        RpcLDClient client = _proxy.getClient();
        if ((client != null) && client.isWorking()){
            client.postRpcpacket(rq, false);
            return RpcProxyResult.RPR_SUCCESS;
        }
        return RpcProxyResult.RPR_RPC_UNCONNECTED;
    }

    /**
     * Operate general RPC operations
     * @param rq request packet
     * @param rp response packet placeholder
     * @param timeout timeout msec value
     * @param <T> request packet type
     * @param <S> response packet type
     * @return operation result
     */
    <T extends RpcPacketTemplate, S extends RpcPacketTemplate>
    RpcProxyResult doOperation(T rq, S rp, int timeout){
        if ((rq == null) || !rq.isOperationRqPck())
            throw new InvalidParameterException("RpcProxyHelper::doOperation() invalid request");

        // rp is replaced by the packet actually received, or by null on timeout, RPC failure or an
        // unconnected client; the placeholder object itself is never filled in.
        rp = doRequest(rq, rp, timeout);

        if (rp == null) return RpcProxyResult.RPR_FAILED;
        // The response data must be an LD_OperationResponse, otherwise this throws
        // ClassCastException.
        LD_OperationResponse res = (LD_OperationResponse) rp.mDat;
        // Every reply carries the service's state, which goes to the state callback.
        CallbackOnLdState onState = _proxy._onState;
        if (onState != null) onState.onLdState(res.State);

        // Result codes 0 to 4 map in order to SUCCESS, FAILED, WRONG_STATE, BUSY and REJECTED; any
        // other code is reported as FAILED.
        switch (res.Result){
            case 0:
                return RpcProxyResult.RPR_SUCCESS;
            case 1:
                return RpcProxyResult.RPR_FAILED;
            case 2:
                return RpcProxyResult.RPR_WRONG_STATE;
            case 3:
                return RpcProxyResult.RPR_BUSY;
            case 4:
                return RpcProxyResult.RPR_REJECTED;
        }
        return RpcProxyResult.RPR_FAILED;
    }

    /**
     * Operate Query packet requests
     * @param rq request packet
     * @param rp response packet placeholder
     * @param timeout timeout msec value
     * @param <T> request packet type
     * @param <S> response packet type
     * @return operation result
     */
    <T extends RpcPacketTemplate,S extends RpcPacketTemplate>
    RpcProxyResult doQuery(T rq, S rp, int timeout){
        if ((rq == null) || !rq.isQueryRqPck())
            throw new InvalidParameterException("RpcProxyHelper::doQuery() invalid request");

        rp = doRequest(rq, rp, timeout);

        if ((rp != null) && rp.isQueryRpPck()){
            // On success the query data is handed to the client's sendQuery instead of being
            // returned to the caller.
            _proxy.getClient()
                    .sendQuery(rp.mDat);
            return RpcProxyResult.RPR_SUCCESS;
        }
        return RpcProxyResult.RPR_FAILED;
    }

    /**
     * Operate request transaction.<br>
     * Waits half of the timeout for the response; if none arrives, it posts
     * the request packet again and waits the other half.
     * @param rq request packet
     * @param rp temporary place to return received packet object.<br>
     *           It must have initialized objects, and must have same class
     *           with what the request is expected to cause.
     * @param timeout timeout msec value
     * @return response packet
     */
    <T extends RpcPacketTemplate, S extends RpcPacketTemplate>
    S doRequest(T rq, S rp, int timeout){
        if ((rq == null) || !rq.isRequest())
            throw new InvalidParameterException("RpcProxyHelper::doRequest() invalid request");

        RpcLDClient client = _proxy.getClient();
        if ((client == null) || !client.isWorking()) return null;

        RpcRequestItem request = new RpcRequestItem(rq, timeout);

        // The request is registered with the client before the first wait, so a reply that arrives
        // early is still matched to it.
        client.postReques(request);

        // The timeout is split between two attempts, for example 3600 becomes two waits of 1800 ms
        // each, so the total wait stays near the given timeout.
        long timeout_halh = timeout / 2;

        if (!request.wait_for(timeout_halh)){
            // The resend writes the same packet with the same transaction number, so a late reply
            // to the first send can still satisfy the request.
            client.postRpcpacket(rq, true); // 2nd attempt
            if (!request.wait_for(timeout_halh))
                return null;
        }

        RpcPacketTemplate mRp = (RpcPacketTemplate)request.response();

        if (request.isRpcFailed() || (mRp == null))
            return null;

        return (S)mRp;
    }

}
