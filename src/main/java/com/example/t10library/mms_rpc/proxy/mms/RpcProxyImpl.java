/*
 * Keeps one TCP connection to the service and a worker thread that moves packets over it. connect
 * opens the socket and runs the handshake on the calling thread. start must come after connect,
 * because connect begins with disconnect, which sets the quit flag and joins any worker. Callers
 * queue packets with postPacketOut or postRequest. The run loop sends queued packets ahead of
 * reading, adds heartbeats when idle and passes replies to onResponse, which wakes the waiting
 * RpcProxyRequest. Caller threads and the worker share both queues, and each queue is locked on
 * itself.
 */
package com.example.t10library.mms_rpc.proxy.mms;

import com.example.t10library.mms_core.debug.ElapsedTimer;
import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.callback.CallbackOnBreak;
import com.example.t10library.mms_rpc.common.callback.mms.CallbackOnOneWay;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcResponseHead;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRpConnect;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRqConnect;
import com.example.t10library.mms_rpc.common.io.mms.readpacket.MmsRSPacketReader;
import com.example.t10library.mms_rpc.common.io.mms.readpacket.RpcPacketReader;
import com.example.t10library.mms_rpc.common.io.mms.readpacket.TcpReader;
import com.example.t10library.mms_rpc.common.io.mms.writepacket.MmsRSPacketWriter;
import com.example.t10library.mms_rpc.common.io.mms.writepacket.RpcPacketWriter;
import com.example.t10library.mms_rpc.common.io.mms.writepacket.TcpWriter;
import com.example.t10library.mms_rpc.common.packet.mms.RpcClientId;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.OwRpcHeartBeat;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcConnect;
import com.example.t10library.mms_rpc.proxy.mms.types.EnumConvert;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsResult;

import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeoutException;

public class RpcProxyImpl implements Runnable {
    private Thread _rpc;
    private RpcProxy _proxy;

    private TcpSocket _tcp;
    private RpcPacketReader _reader;
    private RpcPacketWriter _writer;

    /**
     * A short, so after 32767 it wraps to -32768.
     */
    private short _transNum;
    private int _packetSent;
    private int _packetRecv;
    private int _packetDropped;

    private boolean _connected;
    private boolean _running;
    private boolean _quit;

    private Deque<RpcPacket> _qOutPackets;
    private Deque<RpcProxyRequest> _qRequests;

    public RpcProxyImpl(RpcProxy aProxy) {
        _proxy = aProxy;
        _connected = false;
        _transNum = 0;
        _packetSent = _packetRecv = _packetDropped = 0;
        _quit = false;
        _running = false;
        _rpc = null;

        _qOutPackets = new LinkedList<>();
        _qRequests = new LinkedList<>();
    }

    /**
     * Returns 0 while no reader exists, that is before connect and after disconnect; bytesSent
     * does the same with the writer.
     */
    public final long bytesRecv() {
        return _reader != null ? _reader.rpcReader().bytesReceived() : 0;
    }

    public final long bytesSent() {
        return _writer != null ? _writer.get_rpcwriter().bytesSent() : 0;
    }

    /**
     * Returns MMS_RES_RW_TIMEOUT or MMS_RES_RW_ERROR if the socket cannot be opened, and the
     * server's own result code if it refuses. It returns MMS_RES_ERROR if any handshake step
     * throws. The counters are reset only on success.
     */
    public MmsResult connect(byte type) {
        disconnect();

        try {
            _tcp = new TcpSocket(_proxy.getIp(), _proxy.getPort());
            _tcp.open();
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                return MmsResult.MMS_RES_RW_TIMEOUT;
            }
            return MmsResult.MMS_RES_RW_ERROR;
        }

        _reader = new MmsRSPacketReader(new TcpReader(_tcp));
        _writer = new MmsRSPacketWriter(new TcpWriter(_tcp));

        RpcDataPacket rq = new RqRpcConnect();
        try {
            ((RpcRqConnect) rq.Dat).ClientVersion = "0.1".getBytes(StandardCharsets.UTF_8);
            ((RpcRqConnect) rq.Dat).Type = type;

            _writer.writePacket(rq);
            // The reply to the connect request is read with a timeout of 2500.
            _tcp.setTimeout(2500);

            RpcPacket rp = _reader.readPacket();
            if (rp == null) {
                return MmsResult.MMS_RES_RW_ERROR;
            }

            if (!(rp instanceof RpRpcConnect)) {
                return MmsResult.MMS_RES_RW_ERROR;
            }

            RpRpcConnect rpc = (RpRpcConnect) rp;
            RpcResponseHead rh = rpc.Head;
            RpcRpConnect rpcnn = rpc.Dat;

            MmsResult result = EnumConvert.byteToMmsResult(rh.Result);
            if (result != MmsResult.MMS_RES_OK) {
                return EnumConvert.byteToMmsResult(rh.Result);
            }

            // The client id assigned by the server is stored on the proxy. postPacketOut stamps it
            // on new packets, and run compares incoming sub ids and types against it.
            _proxy.setCid(rpcnn.ClientId.getId());
            _proxy.setRpcVersion(new String(rpcnn.ServerVersion, StandardCharsets.UTF_8));

            // After the handshake the timeout drops to 1, so worker reads do not hold up sending
            // queued packets for long.
            _tcp.setTimeout(1);
        } catch (Exception e) {
            return MmsResult.MMS_RES_ERROR;
        }

        _connected = true;
        _packetSent = _packetRecv = _packetDropped = 0;

        return MmsResult.MMS_RES_OK;
    }

    public void disconnect() {
        quit();

        if (_tcp != null) {
            if (_tcp.isOpen()) {
                try {
                    _tcp.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            _tcp = null;
        }

        // quit and closing the socket come before join so the worker leaves its loop or its
        // blocked read; join interrupts and then waits for the thread to end.
        join();

        _transNum = 0;
        // the worker may still be in onResponse, so the queues are cleared under their locks
        synchronized (_qOutPackets) {
            _qOutPackets.clear();
        }
        synchronized (_qRequests) {
            _qRequests.clear();
        }

        // Reader and writer are dropped last, so bytesRecv and bytesSent report 0 afterwards.
        if (_reader != null) {
            _reader = null;
        }

        if (_writer != null) {
            _writer = null;
        }
    }

    /**
     * True only while the worker is alive, no quit was requested and the handshake succeeded. run
     * clears _connected and sets _quit when it leaves its loop, which makes this false.
     */
    public boolean isWorking() {
        return _rpc != null && _rpc.isAlive() && !_quit && _connected;
    }

    /**
     * Interrupts the worker and waits for it to end. It skips the wait when called on the worker
     * itself, for example from a callback the worker runs, because joining its own thread would
     * never return. An interrupt during the wait is restored on the caller's thread.
     */
    public void join() {
        if (_rpc != null && _rpc.isAlive()) {
            _rpc.interrupt();
            if (_rpc != Thread.currentThread()) {
                try {
                    _rpc.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        _rpc = null;
    }

    /**
     * Runs on the worker thread. Each queued request that pairs with this reply receives it and is
     * removed, which wakes its caller. The same scan drops requests whose own timeout has passed,
     * so abandoned entries do not pile up.
     */
    public void onResponse(RpcPacket aRp) {
        if (aRp == null || !aRp.packeId().isResponse()) {
            return;
        }

        synchronized (_qRequests) {
            Iterator<RpcProxyRequest> it = _qRequests.iterator();
            while (it.hasNext()) {
                RpcProxyRequest e = it.next();
                if (RpcPacket.isRequestResponsePair(e.request(), aRp)) {
                    e.setResponse(aRp);
                    it.remove();
                    continue;
                }

                if (e.isTimeout()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Called by run when a write fails. The queued request holding this same packet is marked
     * failed and removed, which wakes its caller, and doRequest then returns MMS_RES_RW_ERROR.
     * Expired entries are pruned as in onResponse.
     */
    public void onRpcFailed(RpcPacket aRq) {
        if (aRq == null || !aRq.packeId().isRequest()) {
            return;
        }

        synchronized (_qRequests) {
            Iterator<RpcProxyRequest> it = _qRequests.iterator();
            while (it.hasNext()) {
                RpcProxyRequest e = it.next();
                if (RpcPacket.isTheSamePacket(e.request(), aRq)) {
                    e.setFailed();
                    it.remove();
                    continue;
                }

                if (e.isTimeout()) {
                    it.remove();
                }
            }
        }
    }

    public final int packetDropped() {
        return _packetDropped;
    }

    public final int packetRecv() {
        return _packetRecv;
    }

    public final int packetSent() {
        return _packetSent;
    }

    public RpcPacket popPacketOut() {
        RpcPacket p = null;
        if (!_qOutPackets.isEmpty()) {
            synchronized (_qOutPackets) {
                p = _qOutPackets.pop();
            }
        }

        return p;
    }

    /**
     * A resend keeps the ClientId and TransNum set on the first send. New packets take the proxy's
     * current client id and the next transaction number, assigned under the queue lock so two
     * callers never get the same number.
     */
    public void postPacketOut(RpcPacket aPacket, boolean aIsResend) {
        if (aPacket == null) {
            return;
        }

        synchronized (_qOutPackets) {
            if (!aIsResend) {
                aPacket.ClientId = new RpcClientId(_proxy.getCid());
                aPacket.TransNum = _transNum++;
            }

            // addLast adds at the tail and pop takes from the head, so the oldest packet is sent
            // first.
            _qOutPackets.addLast(aPacket);
        }
    }

    /**
     * The request is stored before its packet is queued, so even a very quick reply finds an entry
     * to pair with. push adds at the head, which does not matter because onResponse scans every
     * entry.
     */
    public void postRequest(RpcProxyRequest aRequest) {
        aRequest.request().packeId().equal(RqConnect._PACKET_ID_);

        synchronized (_qRequests) {
            _qRequests.push(aRequest);
        }

        postPacketOut(aRequest.request(), false);
    }

    public void quit() {
        _quit = true;
    }

    /**
     * Returns null when nothing could be read; run counts that as a failure.
     */
    public RpcPacket readRpcPacket() {
        RpcPacket rp = null;

        try {
            rp = _reader.readPacket();
        } catch (Exception e) {
            // a failed read counts as no packet
        }

        return rp;
    }

    @Override
    public void run() {
        // Each pass either sends the oldest queued packet or reads one packet. The loop ends with
        // _connected false when no accepted packet has arrived for over 6000, or after six
        // failures in a row. Failed writes and null reads both count; a successful write resets
        // the count to 0.
        _running = true;
        ElapsedTimer autoHB = new ElapsedTimer();
        ElapsedTimer hbTimer = new ElapsedTimer();

        int failCount = 0;

        while (!_quit) {
            if (hbTimer.elapsed() > 6000) {
                _connected = false;
                break;
            }

            // When nothing is queued and nothing has been sent for over 2500, a one-way heartbeat
            // is queued and goes out in this same pass.
            if (_qOutPackets.isEmpty() && autoHB.elapsed() > 2500) {
                postPacketOut(new OwRpcHeartBeat(), false);
            }

            if (!_qOutPackets.isEmpty()) {
                RpcPacket rq = popPacketOut();
                if (rq == null) {
                    continue;
                }

                // A successful write restarts the heartbeat timer and clears failCount. A failed
                // write fails the matching request at once, rather than leaving its caller to wait
                // out the timeout.
                if (writeRpcPacket(rq)) {
                    _packetSent++;
                    autoHB.restart();
                    failCount = 0;
                } else {
                    onRpcFailed(rq);
                    _packetDropped++;
                    failCount++;
                    if (failCount > 5) {
                        _connected = false;
                        break;
                    }
                }

                // The loop sends everything queued before it reads again.
                continue;
            }

            RpcPacket rp = readRpcPacket();
            if (rp == null) {
                failCount++;
                if (failCount > 5) {
                    _connected = false;
                    break;
                }
                continue;
            }

            RpcClientId cid = rp.ClientId;

            // Packets for another sub id are skipped without being counted and without restarting
            // the receive timer.
            if (cid.subId() != _proxy.getCid().subId()) {
                continue;
            }

            // A type change is recorded on the proxy's client id only when a type-change callback
            // is set.
            if (cid.type() != _proxy.getCid().type()) {
                if (_proxy._onTypeChanged != null) {
                    _proxy.getCid().setType(cid.type());
                    _proxy._onTypeChanged.onTypeChanged(cid.type());
                }
            }

            // after a received packet the failure count restarts at one
            failCount = 1;
            _packetRecv++;
            hbTimer.restart();

            // One-way packets go to the one-way callback and responses go to onResponse. Both run
            // on this worker thread, so a slow callback delays sending and reading.
            if (rp.packeId().isOneway()) {
                CallbackOnOneWay onOneWay = _proxy._onOneWay;
                if (onOneWay != null) {
                    onOneWay.onOneWay(rp);
                }
            } else if (rp.packeId().isResponse()) {
                onResponse(rp);
            }
        }

        // The break callback fires whatever ended the loop. _quit is then left set, so isWorking
        // stays false.
        CallbackOnBreak onBreak = _proxy._onRpcBreak;
        if (onBreak != null) {
            onBreak.onBreak();
        }

        _running = false;
        _quit = true;
    }

    /**
     * Starts a thread only when none is recorded. After run ends, _rpc still holds the finished
     * thread until join clears it, so disconnect or join must run first.
     */
    public void start() {
        if (_rpc == null) {
            _quit = false;
            _running = false;
            _rpc = new Thread((this));
            _rpc.start();
        }
    }

    /**
     * Tries at most twice and retries only after a TimeoutException. Any other exception, or two
     * timeouts, returns false.
     */
    public boolean writeRpcPacket(RpcPacket aRp) {
        int writeAttempts = 0;
        while (writeAttempts < 2) {
            try {
                _writer.writePacket(aRp);
                return true;
            } catch (Exception ee) {
                if (ee instanceof TimeoutException) {
                    writeAttempts++;
                } else {
                    return false;
                }
            }
        }

        return false;
    }
}
