/*
 * Runs one TCP RPC session. connect opens the socket and performs a blocking start handshake, and
 * it marks the client connected only when the server accepts, so start has to follow a successful
 * connect or run exits at once. Callers queue packets with postRpcpacket or postReques. On each
 * pass the run thread sends at most one queued packet and then reads one packet, handing a
 * response to its waiting RpcRequestItem by subType and TransNum and passing one-way packets to
 * the proxy's callback. _mutex guards both queues and the transaction seed, which caller threads
 * and the run thread share. When idle the loop sends heartbeats, and it reports a break through
 * the proxy callback after long silence or repeated failures.
 */
package com.example.t10library.mms_rpc.proxy.ladybug;

import com.example.t10library.mms_core.debug.ElapsedTimer;
import com.example.t10library.mms_core.debug.LogMessage;
import com.example.t10library.mms_core.debug.Logger;
import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.callback.CallbackOnBreak;
import com.example.t10library.mms_rpc.common.callback.CallbackOnQuery;
import com.example.t10library.mms_rpc.common.callback.ladybug.CallbackOnLdOneWay;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_RpcStartRp;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_RpcStartRq;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.RpcPacketReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.RpcSPReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.StreamReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.TcpReader;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.RpcPacketWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.RpcSPWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.StreamWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.TcpWriter;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_OwRpcHeratBeat;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpRpcStart;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqRpcStart;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacketTemplate;

import java.net.SocketTimeoutException;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RpcLDClient implements Runnable
{
    private Thread _rpc = null; // RPC 收发线程
    private RpcLDProxy _proxy;
    private TcpSocket _sock;
    private Buffer _rbuf;
    private Buffer _wbuf;
    private StreamReader _sreader;
    private StreamWriter _swriter;
    private RpcPacketReader _preader;
    private RpcPacketWriter _pwriter;
    /**
     * This holds the next transaction number. As a short it wraps from 32767 to -32768, so numbers
     * repeat every 65536 posted packets.
     */
    private short _transNumSeed;
    /**
     * These counters are updated by the run thread and reset to zero on each accepted connect.
     * _packetDropped counts packets whose write failed.
     */
    private int _packetSent;
    private int _packetRecv;
    private int _packetDropped;
    /**
     * This is set only after the server accepts the handshake and is cleared by disconnect. run
     * stops when it is false.
     */
    private boolean _connected;
    /**
     * This asks the run loop to stop at its next pass. connect clears it only on acceptance.
     */
    private boolean _quit;
    private boolean _running; // run() 循环是否在运行
    /**
     * The lock guards _qOutPackets, _qRq and _transNumSeed, which both caller threads and the run
     * thread touch.
     */
    private Lock _mutex;
    /**
     * Outgoing packets are appended at the tail and sent from the head by run.
     */
    private Deque<RpcPacket> _qOutPackets;
    /**
     * Requests waiting for a response leave this queue when they are matched, failed, or found
     * timed out during a scan.
     */
    private Deque<RpcRequestItem> _qRq;
    
    public RpcLDClient(RpcLDProxy proxy)
    {
        _proxy = proxy;
        // The socket is only created here; connect opens it.
        _sock = new TcpSocket(proxy.get_ip(), _proxy.get_rpcPort());
        _sock.setRecvBuffer(4096);
        _sock.setSendBuffer(2048);
        _rbuf = new Buffer();
        _wbuf = new Buffer();

        // 发送 和 接受 使用的是一个包的概念
        _sreader = new TcpReader(_rbuf, _sock);
        // Each direction has two layers: TcpReader and TcpWriter move bytes between the socket and
        // their Buffer, and RpcSPReader and RpcSPWriter wrap those streams to read and write whole
        // packets.
        _swriter = new TcpWriter(_wbuf, _sock);
        _preader = new RpcSPReader(_sreader);
        _pwriter = new RpcSPWriter(_swriter);
        _transNumSeed = 0;
        _packetSent = 0;
        _packetRecv = 0;
        _packetDropped = 0;
        _connected = false;
        _quit = false;
        _running = false;
        _mutex = new ReentrantLock();
        _qOutPackets = new LinkedList<>();
        _qRq = new LinkedList<>();
    }

    // 根据返回的 subType 处理对应的句柄
    private void onResponse(RpcPacket resp)
    {
        // Only responses can match a pending request. Null or any other kind of packet returns
        // without touching the queue.
        if (resp == null || !resp.isResponse())
            return;
        _mutex.lock();
        // The loop scans every pending item. Besides delivering the match, it prunes items that
        // report a timeout, so stale entries are cleared only when some response or failure
        // arrives.
        for (Iterator<RpcRequestItem> it = _qRq.iterator(); it.hasNext(); )
        {
            RpcRequestItem item = it.next();
            short subType = item.request().subType();
            short transNum = item.request().TransNum;
            // A match needs both subType and TransNum to be equal. For example, two pending
            // requests with the same subType but TransNum 7 and 8 are told apart by a response
            // carrying TransNum 8.
            if (subType == resp.subType() && transNum == resp.TransNum)
            {
                item.setResponse(resp); // 这里根据等待的 subtype 绑定的Rp 传递到了之前的地方
                it.remove();
            }
            else if (item.isTimeout())
            {
                String msg = String.format("RpcClient::onResponse(): erase (%d , %d) on timeout", item.request().packetId(), item.request().TransNum);
                Logger.getInstance().log(msg, LogMessage.INFOLEVEL.WARNING);
                it.remove();
            }
        }
        _mutex.unlock();
    }

    // 出现失败
    private void onRpcFailed(RpcPacket request)
    {
        // This is called with the packet whose write failed, so its TransNum is the one assigned
        // when it was posted, and only requests can match.
        if (request == null || !request.isRequest())
            return;
        _mutex.lock();
        for (Iterator<RpcRequestItem> it = _qRq.iterator(); it.hasNext(); )
        {
            RpcRequestItem item = it.next(); // 从发送过去的数据里面拿到的
            short subType = item.request().subType();
            short transNum = item.request().TransNum;
            if (subType == request.subType() && transNum == request.TransNum)
            {
                // The waiting item is marked failed instead of receiving a response, then it is
                // dropped from the queue.
                item.setRpcFailed();
                String msg = String.format("RpcClient::onRpcFailed(): erase (%d , %d) on rpc failed", item.request().packetId(), item.request().TransNum);
                Logger.getInstance().log(msg, LogMessage.INFOLEVEL.WARNING);
                it.remove();
            }
            else if (item.isTimeout())
            {
                String msg = String.format("RpcClient::onRpcFailed(): erase (%d , %d) on timeout", item.request().packetId(), item.request().TransNum);
                Logger.getInstance().log(msg, LogMessage.INFOLEVEL.WARNING);
                it.remove();
            }
        }
        _mutex.unlock();
    }

    /**
     * Returns the next packet, or null on any exception. run counts a null as a failure.
     */
    private RpcPacket readRpcPacket()
    {
        RpcPacket p = null;
        try
        {
            p = _preader.readPacket();   // 当从buffer中都出的数据
        }
        catch (Exception e)
        {
            // a timeout (thrown undeclared by the socket) is logged like any other error
            Logger.getInstance().log("RpcLDClient::readRpcPacket(): "+e.getMessage(), LogMessage.INFOLEVEL.WARNING);
            e.printStackTrace();
        }
        return p;
    }

    /**
     * The write is tried at most twice. A TimeoutException leads to one retry, any other exception
     * returns false at once, and two timeouts in a row return false after the final log.
     */
    private boolean writeRpcPacket(RpcPacket p)
    {
        String msg;
        for (int i = 0; i < 2; ++i)
        {
            try
            {
                _pwriter.writePacket(p);
                return true;
            }
            catch (Exception e)
            {
                // 超时则重试 (the timeout is thrown undeclared)
                if (e instanceof TimeoutException) continue;
                // log
                msg = String.format("RpcClient::writeRpcPacket(%d, %d):", p.packetId(), p.TransNum);
                msg += e.getMessage();
                Logger.getInstance().log(msg, LogMessage.INFOLEVEL.ERROR);
                e.printStackTrace();
                return false;
            }

        }
        // log
        msg = String.format("RpcClient::writeRpcPacket(%d, %d): failed", p.packetId(), p.TransNum);
        Logger.getInstance().log(msg, LogMessage.INFOLEVEL.ERROR);
        return false;
    }

    /**
     * Both byte counters delegate to the stream reader and writer.
     */
    public final long bytesReceived()
    {
        return _sreader.bytesRecveived();
    }

    public final long bytesSent()
    {
        return _swriter.bytesSent();
    }

    /* 进行连接认证过程 */

    public ConnectResult connect(boolean recording)
    {
        // Any previous session is ended first: disconnect sets _quit and closes an open socket, so
        // a run loop that is still alive exits at its next check.
        disconnect();
        try
        {
            _sock.open();
        }
        catch (SocketTimeoutException te)
        {
            Logger.getInstance().log("RpcLDClient::connect() open timeout" + te.getMessage(), LogMessage.INFOLEVEL.INFO);
            te.printStackTrace();
            return ConnectResult.CR_ERROR;
        }
        catch (Exception e)
        {
            Logger.getInstance().log("RpcLDClient::connect() exception" + e.getMessage(), LogMessage.INFOLEVEL.INFO);
            e.printStackTrace();
            return ConnectResult.CR_ERROR;
        }

        // log
        Logger.getInstance().log("RpcLDClient::connect(): tcp accepted", LogMessage.INFOLEVEL.ERROR);
        // rpc start
        try
        {
            // The handshake bypasses the queue and the run thread; it writes the request and reads
            // the reply directly. Type is 1 when recording is requested and 0 otherwise, and
            // ClientVersion is sent as UTF-8 bytes.
            RpcPacketTemplate request = new LD_RqRpcStart(); // 声明一个 Rq 对
            ((LD_RpcStartRq)request.mDat).ClientVersion = "0.1".getBytes("UTF8"); // 自己的代码版本
            ((LD_RpcStartRq)request.mDat).Type = (byte)(recording ? 1 : 0);
            _pwriter.writePacket(request);  // 发送RqRpc
            // This blocks until a packet arrives or the reader fails. A null result and any packet
            // other than LD_RpRpcStart both end as CR_ERROR.
            RpcPacket response = _preader.readPacket();  // 阻塞等待 返回的Rs 数据
            if (response == null)
            {
                Logger.getInstance().log("RpcLDClient::connect(): no packet received", LogMessage.INFOLEVEL.WARNING);
                return ConnectResult.CR_ERROR;
            }
            else if (!(response instanceof LD_RpRpcStart))
            {
                String.format("RpcLDClient::connect(): wrong packet received %d", response.packetId());
                return ConnectResult.CR_ERROR;
            }
            LD_RpcStartRp rs = ((LD_RpRpcStart)response).mDat;
            short clientId = rs.ClientId;
            String serverVersion;
            // A missing server version is logged as an empty string.
            if (rs.ServerVersion == null)
            {
                serverVersion = "";
            }
            else
            {
                serverVersion = new String(rs.ServerVersion, "UTF8");
            }
            // Result 0 accepts and stores the returned client id in the proxy, where postRpcpacket
            // reads it for later packets. Result 1 maps to CR_REJECTED, 2 to CR_INCOMPATIBILITY,
            // and any other value to CR_ERROR.
            switch (rs.Result)
            {
                case 0:
                    _proxy.set_clientId(clientId);
                    String msg = String.format("RpclDClient::connect(): clientId: %d, server version:", clientId) + serverVersion;
                    Logger.getInstance().log(msg, LogMessage.INFOLEVEL.INFO);
                    break;
                case 1:
                    msg = String.format("RpcLDClient::connect(): rejected, server version:") + serverVersion;
                    Logger.getInstance().log(msg, LogMessage.INFOLEVEL.INFO);
                    return ConnectResult.CR_REJECTED;
                case 2:
                    msg = String.format("RpcLDClient::connect(): incompatiblity, server version:") + serverVersion;
                    Logger.getInstance().log(msg, LogMessage.INFOLEVEL.INFO);
                    return ConnectResult.CR_INCOMPATIBILITY;
                default:
                    return ConnectResult.CR_ERROR;
            }
        }
        catch (Exception e)
        {
            Logger.getInstance().log("RpcHDClient::connect(): failed with exception: " + e.getMessage(), LogMessage.INFOLEVEL.WARNING);
            return ConnectResult.CR_ERROR;
        }

        // This is reached only on acceptance. It clears the _quit flag that disconnect set, marks
        // the client connected and resets the counters, so a following start runs the loop.
        _quit = false;
        _connected = true; // 标志已经回数据了
        _packetSent = 0;
        _packetRecv = 0;
        _packetDropped = 0;
        return ConnectResult.CR_ACCEPTED;
    }

    public void disconnect()
    {
        // The loop is signalled first so it stops at its next pass.
        quit();
        // When the socket is not open, closing is skipped, and _connected and the buffers are left
        // as they are.
        if (_sock.isOpen())
        {
            try
            {
                _sock.close();
                // log
                Logger.getInstance().log("RpcClient::disconnect()", LogMessage.INFOLEVEL.INFO);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            _connected = false;
            // Both buffers are emptied to discard leftover bytes from the closed session.
            _wbuf.clear();
            _rbuf.clear();
        }
    }

    public final boolean isWorking()
    {
        // This is true only while the run loop is active and the handshake has succeeded.
        return  _running && _connected;
    }

    public void join()
    {
        if (_rpc != null)
        {
            // Interrupts the thread and waits for it to finish. start() can then create a new thread.
            _rpc.interrupt();
            // join is skipped when called on the RPC thread itself, since a thread waiting for
            // itself would never return.
            if (_rpc != Thread.currentThread())
            {
                try
                {
                    _rpc.join();
                }
                catch (InterruptedException e)
                {
                    // This restores the interrupt flag that catching InterruptedException clears.
                    Thread.currentThread().interrupt();
                }
            }
            _rpc = null;
        }
    }

    public RpcPacket popRpcPacket()
    {
        RpcPacket p = null;
        // Returns the head of the queue, or null when the queue is empty.
        if (!_qOutPackets.isEmpty())
        {
            _mutex.lock();
            p = _qOutPackets.pop();
            _mutex.unlock();
        }
        return p;
    }

    /**
     * Posting assigns the request's ClientId and TransNum before the item joins _qRq, so the item
     * carries the TransNum that onResponse matches on.
     */
    public void postReques(RpcRequestItem request)
    {
        if (request != null)
        {
            postRpcpacket(request.request(), false);
            _mutex.lock();
            // push adds the item at the head. Order does not affect matching, because every
            // pending item is scanned.
            _qRq.push(request);
            _mutex.unlock();
        }
    }

    /*
          postPlain 为 true 时不设置 ClientId 和 TransNum
     */
    public void postRpcpacket(RpcPacket p, boolean postPlain)
    {
        if (p != null)
        {
            // The lock keeps the seed increment and the enqueue together, so concurrent posts do
            // not share a TransNum until the seed wraps.
            _mutex.lock();
            if (!postPlain)
            {
                p.ClientId = _proxy.get_clientId();  //  定义了编号  client--server--client
                p.TransNum = _transNumSeed++; // 递增的事务序号
            }
            // addLast adds at the tail and pop takes from the head, so the oldest packet is sent
            // first.
            _qOutPackets.addLast(p);
            _mutex.unlock();
        }
    }

    public void quit()
    {
        // This only sets the flag. The loop sees it at the top of its next pass, after any read in
        // progress returns.
        _quit = true;
    }

    @Override
    public void run()
    {
        // The heartbeat is sent after 3000 ms without a successful send. The loop breaks after
        // 15000 ms (3000 × 5) with nothing received, or on the fourth consecutive failure.
        final long HEART_BEAT_TIMEOUT = 3000L;
        final long RECV_TIMEOUT = HEART_BEAT_TIMEOUT * 5;
        final int MAX_RPC_FAILS = 3;
        _running = true;
        // Writes and reads share this counter, and any success resets it. For example, four
        // failures in a row make it 4 > 3 and end the loop, while a success in between starts the
        // count again.
        int failureCount = 0;
        ElapsedTimer tHb = new ElapsedTimer();
        ElapsedTimer tLastRecv = new ElapsedTimer();
        while (true)
        {
            // The loop stops here when quit was requested or the handshake never succeeded, and
            // the break callback is not called.
            if (_quit || !_connected)
            {
                break;
            }
            // if connection breaks
            if (tLastRecv.elapsed() > RECV_TIMEOUT)
            {
                // Silence is measured by tLastRecv, which restarts on every received packet, so
                // sending heartbeats does not keep the session alive unless something comes back.
                Logger.getInstance().log("RpcLDClient::run(): no packet received for a long time", LogMessage.INFOLEVEL.WARNING);
                CallbackOnBreak cbOnBreak = _proxy._onRpcBreak;
                if (cbOnBreak != null)
                    cbOnBreak.onBreak();
                break;
            }
            // heart beat if no packet to send
            if (_qOutPackets.isEmpty() && tHb.elapsed() > HEART_BEAT_TIMEOUT)
            {
                // The heartbeat goes through the normal queue with ClientId and TransNum set, and
                // it is sent later in this same pass.
                postRpcpacket(new LD_OwRpcHeratBeat(), false);
            }

            // send packets if exists
            if (!_qOutPackets.isEmpty())
            {
                // Only one packet is sent per pass, so the next packet waits until the read below
                // returns.
                RpcPacket p = popRpcPacket();
                if (p == null)
                {
                    Logger.getInstance().log("RpcClient::run(): empty packet", LogMessage.INFOLEVEL.WARNING);
                    continue;
                }
                // A failed write fails the matching pending request, counts as a dropped packet,
                // and skips the read for this pass.
                if (!writeRpcPacket(p))
                {
                    onRpcFailed(p);
                    ++_packetDropped;
                    if (++failureCount > MAX_RPC_FAILS)
                    {
                        Logger.getInstance().log("RpcLDClient::run(): too many failures", LogMessage.INFOLEVEL.ERROR);
                        CallbackOnBreak cbOnBreak = _proxy._onRpcBreak;
                        if (cbOnBreak != null)
                            cbOnBreak.onBreak();
                        break;
                    }
                    continue;
                }
                failureCount = 0;
                ++_packetSent;
                // Because tHb restarts here, a heartbeat is due only 3000 ms after the last
                // successful send of any packet.
                tHb.restart();
            }
            // A read is attempted on every pass, whether or not anything was sent.
            RpcPacket resp = readRpcPacket();
            if (resp == null)
            {
                if (++failureCount > MAX_RPC_FAILS)
                {
                    Logger.getInstance().log("RpcLDClient::run(): too many failures", LogMessage.INFOLEVEL.ERROR);
                    CallbackOnBreak cbOnBreak = _proxy._onRpcBreak;
                    if (cbOnBreak != null)
                        cbOnBreak.onBreak();
                    break;
                }
                continue;
            }
            failureCount = 0;
            _packetRecv++;
            tLastRecv.restart();
            // Packets that are neither responses nor one-way are counted as received but otherwise
            // ignored.
            if (resp.isResponse())
            {
                onResponse(resp);
            }
            else if (resp.isOneWay())
            {
                CallbackOnLdOneWay cbOnOneWay = _proxy._onOneWay;
                if (cbOnOneWay != null)
                    cbOnOneWay.onOneWay(resp); // 返回结果，由Callback 处理
            }
        }
        // log
        Logger.getInstance().log("RpcLDClient::run() exits", LogMessage.INFOLEVEL.ERROR);
        // The flag is cleared on every exit path, so isWorking turns false once the loop ends.
        _running = false;
    }

    // 发送返回的数据
    public  void sendQuery(Base base)
    {
        // This forwards to the proxy's query callback when one is set; otherwise it does nothing.
        CallbackOnQuery cb = _proxy._onQuery;
        if (cb != null)
            cb.onQuery(base);
    }

    public void start()
    {
        // No new thread is created while _rpc is set.
        if (_rpc == null)
        {
            try
            {
                _rpc = new Thread(this);
                _rpc.start();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
