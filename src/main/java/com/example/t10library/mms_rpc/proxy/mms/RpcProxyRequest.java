/*
 * Holds one pending request with its reply, failure flag and deadline. The caller blocks in
 * wait_for while the worker calls setResponse or setFailed. Both of those notify on the _sem
 * object, which serves here only as a lock and monitor; its permits are not used.
 */
package com.example.t10library.mms_rpc.proxy.mms;

import com.example.t10library.mms_core.debug.ElapsedTimer;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;

import java.util.concurrent.Semaphore;

public class RpcProxyRequest {
    private Semaphore _sem;

    private RpcPacket _rq;
    private RpcPacket _rp;

    private int _timeout;
    private boolean _rpcFailed;

    private ElapsedTimer _et;

    public RpcProxyRequest(RpcPacket aRq, int aTimeout) {
        _sem = new Semaphore(2);
        _rq = aRq;
        _timeout = aTimeout;
        _rpcFailed = false;
        _et = new ElapsedTimer();
    }

    public final boolean isRpcFailed() {
        return _rpcFailed;
    }

    /**
     * The deadline counts from construction, so time spent waiting in the queue counts against it.
     */
    public final boolean isTimeout() {
        return _et.elapsed() > _timeout;
    }

    public final RpcPacket request() {
        return _rq;
    }

    public final RpcPacket response() {
        return _rp;
    }

    public void setFailed() {
        _rpcFailed = true;
        synchronized (_sem) {
            _sem.notify();
        }
    }

    /**
     * Waits for whatever remains of the timeout: with 5000 and 1200 elapsed, it waits 3800.
     * Returns true at once if the request has already expired.
     */
    public boolean wait_for() throws InterruptedException {
        long elapsed = _et.elapsed();
        if (elapsed < _timeout) {
            return wait_for(_timeout - elapsed);
        } else {
            return true;
        }
    }

    public void setResponse(RpcPacket rp) {
        _rp = rp;

        synchronized (_sem) {
            _sem.notify();
        }
    }

    public boolean wait_for(long delay) throws InterruptedException {
        // Returns true without waiting when the outcome is already known. After a wake-up, only a
        // response counts: a failure returns false here and true on the next call.
        if (_rp != null || isRpcFailed() || isTimeout()) {
            return true;
        }
        synchronized (_sem) {
            try {
                _sem.wait(delay);
            } catch (InterruptedException e) {
                // passed on to the caller
                throw sneakyThrow(e);
            }
        }
        return _rp != null;
    }

    /**
     * Rethrows the caught exception unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
