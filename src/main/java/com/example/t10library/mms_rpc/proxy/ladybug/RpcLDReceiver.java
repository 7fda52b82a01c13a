/*
 * Receives JPEG images over a dedicated TCP connection on its own thread and passes each one to
 * the owning proxy's image callback. connnect opens the socket to the proxy's ip and image port,
 * sends an ImageStart request carrying the proxy's current client id, and succeeds only if an
 * ImageStart reply comes back; start then launches run on a new thread. run loops until quit is
 * requested or the connection is marked down, counting consecutive failures, sending a heartbeat
 * when images stop arriving, and calling the image-break callback when failures pile up.
 * disconnect, join and quit stop the loop and release the socket and buffers.
 */
package com.example.t10library.mms_rpc.proxy.ladybug;

import com.example.t10library.mms_core.debug.ElapsedTimer;
import com.example.t10library.mms_core.debug.LogMessage;
import com.example.t10library.mms_core.debug.Logger;
import com.example.t10library.mms_core.net.TcpSocket;
import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_ImageStart;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_JpegImage;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.ImageSPReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.RpcPacketReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.StreamReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.TcpReader;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.ImageSPWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.RpcPacketWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.StreamWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.TcpWriter;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_OwJpegImage;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_OwRpcHeratBeat;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RpImageStart;
import com.example.t10library.mms_rpc.common.packet.ladybug.LD_RqImageStart;
import com.example.t10library.mms_rpc.common.packet.ladybug.RpcPacket;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Image stream receiver which reads JPEG images on its own thread.
 */
public class RpcLDReceiver implements Runnable {

    /**
     * Thread executing run; null until start, and set back to null only by join.
     */
    private Thread _recv;
    private RpcLDProxy _proxy;
    private TcpSocket _sock;
    private Buffer _rbuf;
    private Buffer _wbuf;
    private StreamReader _sreader;
    private StreamWriter _swriter;
    private RpcPacketReader _preader;
    private RpcPacketWriter _pwriter;
    private int _imgRecv;
    /**
     * Measures time since the last image, heartbeat attempt or successful connect, and drives the
     * keep-alive check in run.
     */
    private ElapsedTimer _etImage;
    private boolean _connected;
    /**
     * Set by quit and disconnect; cleared only by a successful connnect, so a receiver cannot run
     * again without reconnecting.
     */
    private boolean _quit;
    /**
     * True only while run is executing; isWorking combines it with _connected.
     */
    private boolean _running;


    public RpcLDReceiver(RpcLDProxy proxy){

        this._recv = null;
        this._proxy = proxy;
        // The socket is built once from the ip and port the proxy holds at construction; every
        // later connect reopens this same socket.
        this._sock = new TcpSocket(proxy.get_ip(), this._proxy.get_imgPort());
        _sock.setRecvBuffer(4096);
        _sock.setSendBuffer(2048);
        _sock.setconnTimeout(2500);
        this._rbuf = new Buffer();
        this._wbuf = new Buffer();
        // Both packet readers and writers sit on these stream objects, so clearing _rbuf and _wbuf
        // in disconnect drops any partially read or written bytes.
        this._sreader = new TcpReader(this._rbuf, _sock);
        this._swriter = new TcpWriter(this._wbuf, _sock);
        this._preader = new ImageSPReader(this._sreader);
        this._pwriter = new ImageSPWriter(this._swriter);
        this._imgRecv = 0;
        this._etImage = new ElapsedTimer();
        this._connected = false;
        this._quit = false;
        this._running = false;
    }

    /**
     * Returns null when no packet arrives, when the packet is not a JPEG image, or on any
     * exception; run counts each null as one failure.
     */
    private LD_JpegImage readImage(){

        LD_JpegImage result = null;

        try{
            RpcPacket packet = _preader.readPacket();
            if ((packet != null) && (packet instanceof LD_OwJpegImage))
                result = ((LD_OwJpegImage)packet).mDat;
        }
        catch (Exception e){
            // timeouts and interrupts, thrown undeclared, are logged as information
            boolean info = e instanceof TimeoutException || e instanceof InterruptedException;
            Logger.getInstance().log("RpcLDReceiver::readImage()" + e.getMessage(), info ? LogMessage.INFOLEVEL.INFO : LogMessage.INFOLEVEL.ERROR);
            return null;
        }

        return result;
    }

    /**
     * Makes up to two write attempts, retrying only on timeouts; any other exception logs and
     * returns false at once.
     */
    private boolean writeRpcPacket(RpcPacket packet){

        boolean result = false;
        int trial = 0;

        while (!result && (trial < 2)){
            try{
                this._pwriter.writePacket(packet);
                result = true;
            }
            catch (Exception e){
                // a timeout, thrown undeclared, is tried again
                if (e instanceof TimeoutException){
                    trial ++;
                    continue;
                }
                String msg = String.format(
                        "RpcLDReceiver::writeRpcPacket(%d, %d)",
                        packet.packetId(), packet.TransNum);
                msg += e.getMessage();
                Logger.getInstance().log(msg, LogMessage.INFOLEVEL.ERROR);
                return false;
            }
        }
        // Reached only when both attempts timed out.
        if (!result){
            String msg = String.format(
                    "RpcLDReceiver::writeRpcPacket(%d, %d) failed",
                    packet.packetId(), packet.TransNum);
            Logger.getInstance().log(msg, LogMessage.INFOLEVEL.ERROR);
            result = false;
        }

        return result;
    }

    /**
     * @return byte amount received up to that time
     */
    public final long byteReceived(){
        return this._sreader.bytesRecveived();
    }

    /**
     * Opens the image socket and performs the ImageStart handshake.
     * @return true if success
     */
    public boolean connnect(){
        // Disconnecting first closes any previous socket and empties the buffers, so each connect
        // starts fresh; it also sets the quit flag, which is cleared only at the end of a
        // successful handshake.
        disconnect();
        try{
            this._sock.open();
        }
        catch (SocketTimeoutException e){
            Logger.getInstance().log("RpcLDReceiver::connect() open timeout" + e.getMessage(), LogMessage.INFOLEVEL.INFO);
        }
        catch (Exception e){
            Logger.getInstance().log("RpcLDClient::connect() open exception" + e.getMessage(), LogMessage.INFOLEVEL.ERROR);
            e.printStackTrace();
            return false;
        }
        Logger.getInstance().log("RpcLDClient::connect(): tcp accepted", LogMessage.INFOLEVEL.INFO);

        /* -------------------------------
         * ImageStart Request
         * ------------------------------- */
        try{
            LD_RqImageStart ld = new LD_RqImageStart();
            // Uses whatever client id the proxy holds now; the proxy sets it to -1 in its
            // constructor and in stopProxy.
            ld.ClientId = this._proxy.get_clientId();
            ld.mDat.ClientId = this._proxy.get_clientId();
            this._pwriter.writePacket(ld);
            RpcPacket mRp = this._preader.readPacket();
            if (mRp == null){
                Logger.getInstance().log("RpcLDReceiver::connect(): no packet received", LogMessage.INFOLEVEL.WARNING);
                return false;
            }
            if (!(mRp instanceof LD_RpImageStart)){
                String msg = String.format("ImageReceiver::connect(): wrong packet received %d",mRp.packetId());
                Logger.getInstance().log(msg, LogMessage.INFOLEVEL.WARNING);
                return false;
            }
        }
        catch (Exception e){
            Logger.getInstance().log("RpcLDClient::connect(): failed with exception" + e.getMessage(), LogMessage.INFOLEVEL.WARNING);
            return false;
        }

        // Only after a valid ImageStart reply is the receiver marked connected and the image timer
        // restarted.
        this._quit = false;
        this._connected = true;
        this._imgRecv = 0;
        this._etImage.restart();
        Logger.getInstance().log("RpcLDReceiver::connect(): success", LogMessage.INFOLEVEL.INFO);
        return true;
    }

    /**
     * Requests quit, closes the socket and clears the buffers.
     */
    public void disconnect(){
        // Requesting quit before closing lets a running loop stop at its next check.
        quit();

        if (_sock.isOpen()){
            try{
                _sock.close();
                Logger.getInstance().log("RpcLDReceicer::disconnected()", LogMessage.INFOLEVEL.INFO);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        this._connected = false;

        _wbuf.clear();
        _rbuf.clear();
    }

    /**
     * @return true while the receive thread runs and the socket is connected
     */
    public final boolean isWorking(){
        return this._running && this._connected;
    }

    /**
     * Interrupts the receiver thread and waits for it to end; dropping the reference is what lets
     * start create a new thread later.
     */
    public void join(){
        if (_recv != null){
            _recv.interrupt();
            // Joining from the receiver thread itself would wait forever, so that case only
            // interrupts.
            if (_recv != Thread.currentThread()){
                try{
                    _recv.join();
                }
                catch (InterruptedException e){
                    // Restores the caller's interrupt status, which catching InterruptedException
                    // clears.
                    Thread.currentThread().interrupt();
                }
            }
            _recv = null;
        }
    }

    public void quit(){
        this._quit = true;
    }

    @Override
    public void run() {
        this._running = true;
        int failcount = 0;
        // Either quit or a disconnect ends the loop after the current read returns.
        while(!this._quit && this._connected){
            // read the next JPEG image packet
            LD_JpegImage jpg = readImage();

            // failcount counts consecutive null reads: reads one to three failing just continue,
            // the fourth in a row fires the image-break callback and ends the loop.
            if (jpg == null) {
                failcount ++;
                if (failcount > 3){
                    Logger.getInstance().log("RpcLDReceiver::run(): too many errors",LogMessage.INFOLEVEL.ERROR);
                    if (_proxy._onImageBreak != null) _proxy._onImageBreak.onBreak();
                    break;
                }
            }
            else{
                failcount = 0;
            }

            if (jpg != null){
                _etImage.restart();
                if (_proxy._onImage != null) _proxy._onImage.onImage(jpg);
            }
            else{
                // With no image for over 6000 ms, each further failed read triggers a heartbeat
                // write.
                if (_etImage.elapsed() > 6000l){ // no image received for long time sends Keep-alive
                    Logger.getInstance()
                            .log("No image received for a long time. Try to write ImageStream", LogMessage.INFOLEVEL.WARNING);
                    // A failed heartbeat ends the loop only when three reads had already failed in
                    // a row, because failcount is reset to zero after every heartbeat attempt.
                    if (!writeRpcPacket(new LD_OwRpcHeratBeat())){
                        if (++failcount > 3){
                            Logger.getInstance().log("RpcLDReceiver::run(): too many errors",LogMessage.INFOLEVEL.ERROR);
                            if (_proxy._onImageBreak != null) _proxy._onImageBreak.onBreak();
                            break;
                        }
                    }
                    _etImage.restart();
                    failcount = 0;
                }
            }
        }

        Logger.getInstance().log("RpcLDReceiver::run() exits", LogMessage.INFOLEVEL.ERROR);
        // Clearing this makes isWorking report false even though _connected may still be true.
        this._running = false;
    }

    /**
     * Creates a thread only when none is held; after run exits, start does nothing until join has
     * cleared _recv.
     */
    public void start(){
        if (_recv == null){
            _recv = new Thread(this);
            _recv.start();
        }
    }
}
