// Stand-in for the panoramic camera of the ladybug protocol, a device that is not here: its RPC
// service and its image stream on two loopback TCP ports. It speaks the protocol through the
// library's own framing ("<$RPC" and "<$LDIMG" readers and writers), packet classes and Factory, and
// answers from the state it holds: one client at a time, the camera's state and free disk, the
// exposure, a recording with its acquisition info, and the JPEG frames handed to frame(), which it
// streams while the client has asked for them and counts while it records.
// Each tick (tickMs) it pushes its state to the client.
package com.example.t10library.standin;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_Exposure;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_JpegImage;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_OperationResponse;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_OperationResponse.ResultValue;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_RpcStartRp;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_State;
import com.example.t10library.mms_rpc.common.data.ladybug.LD_StateValue;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.ImageSPReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.RpcPacketReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.RpcSPReader;
import com.example.t10library.mms_rpc.common.io.ladybug.readpacket.StreamReader;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.ImageSPWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.RpcPacketWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.RpcSPWriter;
import com.example.t10library.mms_rpc.common.io.ladybug.writepacket.StreamWriter;
import com.example.t10library.mms_rpc.common.packet.ladybug.*;
import com.example.t10library.mms_rpc.proxy.ladybug.LadybugState;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LadybugCameraServer implements Closeable {
    private static final byte UNCONNECTED = LadybugState.stateToByte(LD_StateValue.UNCONNECTED);
    private static final byte LOOPING = LadybugState.stateToByte(LD_StateValue.LOOPING);
    private static final byte RECORDING = LadybugState.stateToByte(LD_StateValue.RECORDING);

    /** RPC version of the service; a client of another major version is refused as incompatible. */
    public String version = "0.1";

    private final ServerSocket _rpcListen, _imgListen;
    private final Thread _ticker;
    private volatile boolean _closed;
    private volatile Session _session;
    private Socket _imgSocket;
    private RpcPacketWriter _imgWriter;
    private short _clients;

    private byte _state = UNCONNECTED;
    private long _diskAvailable;
    private LD_Exposure _exposure = new LD_Exposure();
    private int _imageCnt;
    private long _imageFileSize = -1;
    private String _project;
    private byte _streamType = -1;

    /** Listens on two free loopback ports; diskBytes is the camera's free disk space. */
    public LadybugCameraServer(long diskBytes, long tickMs) throws IOException {
        LdRegisterType.register();
        _diskAvailable = diskBytes;
        _rpcListen = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        _imgListen = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        daemon("ladybug-standin-rpc", () -> {
            while (!_closed) {
                Socket s = _rpcListen.accept();
                daemon("ladybug-standin-session", () -> new Session(s).run());
            }
        });
        daemon("ladybug-standin-image", () -> {
            while (!_closed) imageClient(_imgListen.accept());
        });
        _ticker = daemon("ladybug-standin-tick", () -> {
            while (!_closed) {
                Thread.sleep(tickMs);
                Session s = _session;
                if (s != null) s.push();
            }
        });
    }

    public int getRpcPort() {
        return _rpcListen.getLocalPort();
    }

    public int getImagePort() {
        return _imgListen.getLocalPort();
    }

    /** The project of the recording last started, as the client sent it. */
    public synchronized String project() {
        return _project;
    }

    /**
     * The camera takes one JPEG frame: a recording counts it (and its bytes leave the free disk),
     * and a client that asked for the stream gets it. True when it was streamed.
     */
    public synchronized boolean frame(byte[] jpeg, int width, int height) {
        if (_state == RECORDING) {
            _imageCnt++;
            _imageFileSize += jpeg.length;
            _diskAvailable -= jpeg.length;
        }
        if (_streamType < 0 || _imgWriter == null) return false;
        LD_OwJpegImage p = new LD_OwJpegImage();
        p.mDat = new LD_JpegImage(_streamType, width, height, jpeg, jpeg.length);
        try {
            _imgWriter.writePacket(p);
            return true;
        } catch (Throwable e) {
            closeImage();
            return false;
        }
    }

    @Override
    public void close() {
        _closed = true;
        _ticker.interrupt();
        quietly(_rpcListen);
        quietly(_imgListen);
        Session s;
        synchronized (this) {
            s = _session;
            closeImage();
        }
        if (s != null) quietly(s.socket);
    }

    private interface Body {
        void run() throws Exception;
    }

    private static Thread daemon(String name, Body body) {
        Thread t = new Thread(() -> {
            try {
                body.run();
            } catch (Exception e) {
                // the socket closed or the server was closed
            }
        }, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void quietly(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    private synchronized void closeImage() {
        quietly(_imgSocket);
        _imgSocket = null;
        _imgWriter = null;
    }

    /** The image port: the client names the id its RPC session was issued, then frames flow. */
    private void imageClient(Socket socket) throws IOException {
        RpcPacketReader reader = new ImageSPReader(new In(socket.getInputStream()));
        RpcPacketWriter writer = new ImageSPWriter(new Out(socket.getOutputStream()));
        RpcPacket rq;
        try {
            rq = reader.readPacket();
        } catch (Throwable e) {
            quietly(socket);
            return;
        }
        synchronized (this) {
            Session s = _session;
            if (!(rq instanceof LD_RqImageStart) || s == null || _closed || ((LD_RqImageStart) rq).mDat.ClientId != s.cid) {
                quietly(socket);
                return;
            }
            closeImage();
            writer.writePacket(fill(new LD_RpImageStart(), rq));
            _imgSocket = socket;
            _imgWriter = writer;
        }
        // the client's keep-alive packets are read and dropped until it leaves
        daemon("ladybug-standin-image-session", () -> {
            while (!_closed) reader.readPacket();
        });
    }

    private static <P extends RpcPacket> P fill(P p, RpcPacket rq) {
        p.ClientId = rq.ClientId;
        p.TransNum = rq.TransNum;
        return p;
    }

    private LD_State state() {
        LD_State s = new LD_State();
        s.LdState = _state;
        s.DiskAvailable = _diskAvailable;
        return s;
    }

    /** Carries out one operation request; returns its result. */
    private ResultValue operate(RpcPacket rq) {
        if (rq instanceof LD_RqConnect) {
            if (_state == UNCONNECTED) _state = LOOPING;
        } else if (rq instanceof LD_RqDisconnect || rq instanceof LD_RqShutdown) {
            if (_state == RECORDING) return ResultValue.WRONG_STATE;
            _state = UNCONNECTED;
            _streamType = -1;
        } else if (rq instanceof LD_RqReset) {
            if (_state == RECORDING) _state = LOOPING;
            _streamType = -1;
        } else if (rq instanceof LD_RqRecord) {
            byte[] proj = ((LD_RqRecord) rq).mDat.Proj;
            if (_state != LOOPING) return ResultValue.WRONG_STATE;
            if (proj == null || proj.length == 0) return ResultValue.FAILED;
            _project = new String(proj, StandardCharsets.UTF_8);
            _imageCnt = 0;
            _imageFileSize = 0;
            _state = RECORDING;
        } else if (rq instanceof LD_RqStopRecord) {
            if (_state != RECORDING) return ResultValue.WRONG_STATE;
            _state = LOOPING;
        } else if (rq instanceof LD_RqStartImageStream) {
            if (_state == UNCONNECTED) return ResultValue.WRONG_STATE;
            _streamType = ((LD_RqStartImageStream) rq).mDat.type;
        } else if (rq instanceof LD_RqStopImageStream) {
            if (_streamType < 0) return ResultValue.WRONG_STATE;
            _streamType = -1;
        } else if (rq instanceof LD_RqSetExposure) {
            if (_state == UNCONNECTED) return ResultValue.WRONG_STATE;
            _exposure = ((LD_RqSetExposure) rq).mDat;
        }
        return ResultValue.SUCCESS;
    }

    /** One client connection on the RPC port: the start handshake, then requests until it ends. */
    private class Session implements Runnable {
        final Socket socket;
        RpcPacketWriter writer;
        short cid;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                socket.setSoTimeout(10000);
                RpcPacketReader reader = new RpcSPReader(new In(socket.getInputStream()));
                writer = new RpcSPWriter(new Out(socket.getOutputStream()));
                // a connection that the closing listener still let in is dropped
                RpcPacket first = _closed ? null : reader.readPacket();
                if (!(first instanceof LD_RqRpcStart) || !start((LD_RqRpcStart) first)) return;
                while (!_closed) {
                    RpcPacket rq = reader.readPacket();
                    if (rq instanceof LD_OwRpcClose || rq instanceof LD_OwRpcTerminal) return;
                    if (rq instanceof LD_OwRpcShutdown) {
                        close();
                        return;
                    }
                    if (rq != null && rq.isRequest() && rq.ClientId == cid) answer(rq);
                }
            } catch (Throwable e) {
                // the client left, fell silent or sent a frame that does not parse
            } finally {
                quietly(socket);
                synchronized (LadybugCameraServer.this) {
                    if (_session == this) {
                        _session = null;
                        _streamType = -1;
                        closeImage();
                    }
                }
            }
        }

        private boolean start(LD_RqRpcStart rq) {
            LD_RpRpcStart rp = fill(new LD_RpRpcStart(), rq);
            LD_RpcStartRp dat = rp.mDat;
            dat.ServerVersion = version.getBytes(StandardCharsets.UTF_8);
            String client = new String(rq.mDat.ClientVersion, StandardCharsets.UTF_8);
            synchronized (LadybugCameraServer.this) {
                if (!client.split("\\.")[0].equals(version.split("\\.")[0])) {
                    dat.Result = 2;
                } else if (_session != null) {
                    dat.Result = 1;
                } else {
                    dat.Result = 0;
                    dat.ClientId = cid = ++_clients;
                    _session = this;
                }
                send(rp);
                return _session == this;
            }
        }

        private void answer(RpcPacket rq) {
            RpcPacket rp = Factory.getInstance().create(RpcPacket.MAKE_PCK_ID(RpcPacket.TYPE_RP, rq.packetId()));
            if (rp == null) return;
            fill(rp, rq);
            synchronized (LadybugCameraServer.this) {
                if (rq.isOperationRqPck()) {
                    LD_OperationResponse res = (LD_OperationResponse) ((RpcPacketTemplate<?>) rp).mDat;
                    res.Result = LD_OperationResponse.ResultValue2Byte(operate(rq));
                    res.State = state();
                } else if (rp instanceof LD_RpQueryState) {
                    ((LD_RpQueryState) rp).mDat = state();
                } else if (rp instanceof LD_RpQueryExposure) {
                    ((LD_RpQueryExposure) rp).mDat = _exposure;
                } else if (rp instanceof LD_RpQueryAcquisitionInfo) {
                    ((LD_RpQueryAcquisitionInfo) rp).mDat.ImageCnt = _imageCnt;
                    ((LD_RpQueryAcquisitionInfo) rp).mDat.ImageFileSize = _imageFileSize;
                }
                send(rp);
            }
        }

        /** Pushes the camera's state. */
        void push() {
            synchronized (LadybugCameraServer.this) {
                LD_OwState p = new LD_OwState();
                p.ClientId = cid;
                p.mDat = state();
                send(p);
            }
        }

        void send(RpcPacket packet) {
            synchronized (LadybugCameraServer.this) {
                try {
                    writer.writePacket(packet);
                } catch (Throwable e) {
                    quietly(socket);
                }
            }
        }
    }

    /** Feeds the library's packet readers from a server-side socket. */
    private static class In extends StreamReader {
        private final InputStream _in;

        In(InputStream in) {
            super(new Buffer());
            _in = in;
        }

        @Override
        public void read(int sz) {
            _recv += MmsScannerServer.fill(_buf, _in, sz);
        }

        @Override
        public void interrupt() {
        }
    }

    /** Sends the library's framed packets on a server-side socket. */
    private static class Out extends StreamWriter {
        private final OutputStream _out;

        Out(OutputStream out) {
            super(new Buffer());
            _out = out;
        }

        @Override
        public void write(byte[] buffer, int offset, int size) {
            MmsScannerServer.send(_out, buffer, offset, size);
            _sent += size;
        }
    }
}
