/*
 * Pairs an outgoing RpcPacket with the response or failure that answers it, so one thread can
 * block in wait_for while another delivers the outcome through setResponse or setRpcFailed. Both
 * setters write their field before notifying on the shared monitor, and wait_for reads those
 * fields under that monitor, so an outcome that arrives before the wait is still seen.
 */
package com.example.t10library.mms_rpc.proxy.ladybug;

import com.example.t10library.mms_core.debug.ElapsedTimer;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

import java.util.concurrent.Semaphore;

public class RpcRequestItem {
    public RpcRequestItem(RpcPacket rq, int timeout) {
        _rq = rq;
        // The Semaphore serves only as a monitor for wait and notify; its permits are never
        // acquired here.
        _sem = new Semaphore(2);
        _timeout = timeout;
        _rpcFailed = false;
        _et = new ElapsedTimer();
    }

    public final boolean isRpcFailed() {
        return _rpcFailed;
    }

    public final boolean isTimeout() {
        // True once the time since construction, not since wait_for began, exceeds the timeout.
        return _et.elapsed() > _timeout;
    }

    public final RpcPacket request() {
        return _rq;
    }

    public final RpcPacket response() {
        return _rp;
    }

    public void setRpcFailed() {
        _rpcFailed = true;
        synchronized (_sem) {
            _sem.notify();
        }
    }

    public boolean wait_for() {
        return wait_for(_timeout);
    }
    public void setResponse(RpcPacket rp) {
        _rp = rp;
        synchronized (_sem) {
            _sem.notify();
        }
    }
    public boolean wait_for(long timeout) {
        synchronized (_sem) {
            try {
                // a notify that came before the wait is lost, so a known outcome returns at once
                if (_rp == null && !_rpcFailed) _sem.wait(timeout);
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
        }
        // A failure and an expired wait both yield false; only a delivered response yields true.
        return _rp != null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private RpcPacket _rq = null, _rp;
    private int _timeout;
    private boolean _rpcFailed;
    private Semaphore _sem;
    private ElapsedTimer _et;
}
