/*
 * Wraps a proxy's worker with blocking calls that check a packet's kind, queue it, wait for the
 * matching reply and turn each outcome into an MmsResult. doRpcRequest and doAppRequest check the
 * kind and hand off to doRequest, and doAppQuery forwards to doAppRequest. doAppRequest then
 * passes the reply head's state and message to the proxy's callbacks. doOneWay only queues the
 * packet. Each call asks the proxy for its current worker and returns MMS_RES_SERVICE_UNCONNECTED
 * when that worker is missing or not working.
 */
package com.example.t10library.mms_rpc.proxy.mms;

import android.util.Pair;

import com.example.t10library.mms_rpc.common.callback.mms.CallbackOnMessage;
import com.example.t10library.mms_rpc.common.callback.mms.CallbackOnState;
import com.example.t10library.mms_rpc.common.data.mms.dt_app.AppResponseHead;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcRpPacket;
import com.example.t10library.mms_rpc.proxy.mms.types.EnumConvert;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsResult;

import java.security.InvalidParameterException;

public class RpcProxyHelper {
    private RpcProxy _proxy;

    public RpcProxyHelper(RpcProxy aProxy) {
        _proxy = aProxy;
    }

    public <TResponse extends AppRpPacket> Pair<MmsResult, TResponse> doAppQuery(RpcPacket aRq, int aTimeout) throws InterruptedException {
        return doAppRequest(aRq, aTimeout);
    }

    /**
     * Throws InvalidParameterException unless the packet is both a request and an app packet. The
     * callbacks fire only for an OK result that has a reply. Each callback field is read once into
     * a local, so a field cleared in the meantime is never dereferenced.
     */
    public <TResponse extends AppRpPacket> Pair<MmsResult, TResponse> doAppRequest(RpcPacket aRq, int aTimeout) throws InterruptedException {
        if (aRq == null || !aRq.packeId().isRequest() || !aRq.packeId().isApp()) {
            throw new InvalidParameterException("Not app request");
        }

        Pair<MmsResult, TResponse> result = doRequest(aRq, aTimeout);

        if (result.first == MmsResult.MMS_RES_OK && result.second != null) {
            // App replies are expected to carry an AppResponseHead; any other head type makes this
            // cast throw ClassCastException.
            AppResponseHead head = (AppResponseHead) result.second.Head;

            CallbackOnState onState = _proxy._onState;
            if (onState != null) {
                onState.onState(EnumConvert.byteToMmsState(head.State));
            }

            byte[] msg = head.Msg;

            if (msg != null) {
                CallbackOnMessage onMessage = _proxy._onMessage;
                if (onMessage != null) {
                    // The message bytes are decoded with the platform default charset.
                    onMessage.onMessage(new String(msg));
                }
            }
        }

        return result;
    }

    /**
     * Accepts only one-way packets. postPacketOut gives the packet the client id and the next
     * transaction number, and nothing waits for an answer, so OK here means queued, not delivered.
     */
    MmsResult doOneWay(RpcPacket aRq) {
        if (aRq == null || !aRq.packeId().isOneway()) {
            throw new InvalidParameterException("Not oneway packet");
        }

        RpcProxyImpl impl = _proxy.getImpl();

        if (impl != null && impl.isWorking()) {
            impl.postPacketOut(aRq, false);
            return MmsResult.MMS_RES_OK;
        }

        return MmsResult.MMS_RES_SERVICE_UNCONNECTED;
    }

    public <TResponse extends RpcPacket> Pair<MmsResult, TResponse> doRequest(RpcPacket aRq, int aTimeout) throws InterruptedException {
        if (aRq == null || !aRq.packeId().isRequest()) {
            throw new InvalidParameterException("Not request packet");
        }

        RpcProxyImpl impl = _proxy.getImpl();

        if (impl == null || !impl.isWorking()) {
            return new Pair<MmsResult, TResponse>(MmsResult.MMS_RES_SERVICE_UNCONNECTED, null);
        }

        RpcProxyRequest request = new RpcProxyRequest(aRq, aTimeout);
        impl.postRequest(request);

        // The timeout is split 2/5 then 3/5. With aTimeout 5000 the first wait is 2000 ms; if no
        // reply has come, the packet is queued again with its first ids and the second wait is
        // 3000 ms.
        int waitFor = aTimeout * 2 / 5;
        if (!request.wait_for(waitFor)) {
            // no answer yet: send the same packet again and wait for the rest of the timeout
            impl.postPacketOut(aRq, true);

            waitFor = aTimeout * 3 / 5;
            if (!request.wait_for(waitFor)) {
                return new Pair<MmsResult, TResponse>(MmsResult.MMS_RES_RW_TIMEOUT, null);
            }
        }

        // wait_for also returns true once the request is failed or expired, so those flags are
        // checked before the response is read.
        if (request.isRpcFailed()) {
            return new Pair<MmsResult, TResponse>(MmsResult.MMS_RES_RW_ERROR, null);
        }

        if (request.isTimeout()) {
            return new Pair<MmsResult, TResponse>(MmsResult.MMS_RES_RW_TIMEOUT, null);
        }

        RpcPacket rp = request.response();

        if (rp == null) {
            return new Pair<MmsResult, TResponse>(MmsResult.MMS_RES_RW_ERROR, null);
        }

        return (Pair<MmsResult, TResponse>) new Pair<>(MmsResult.MMS_RES_OK, rp);
    }

    public <TResponse extends RpcRpPacket> Pair<MmsResult, TResponse> doRpcRequest(RpcPacket aRq, int aTimeout) throws InterruptedException {
        if (aRq == null || !aRq.packeId().isRequest() || !aRq.packeId().isRpc()) {
            throw new InvalidParameterException("Not rpc request");
        }

        return doRequest(aRq, aTimeout);
    }
}
