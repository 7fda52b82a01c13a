// Stand-in for the T10 laser scanner, a device that is not here: its MMS RPC service on a loopback
// TCP port. It speaks the protocol through the library's own framing (MmsRSPacketReader/Writer),
// packet classes and Factory, and answers from the state it holds and what the client sends.
// One client at a time; each tick (tickMs) pushes the status and counts one second of a scan.
package com.example.t10library.standin;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorConfigId;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorMagicId;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TOrientation;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TPosState;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.pos_realtime.TPosition;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.sensor.CameraTrigger;
import com.example.t10library.mms_rpc.common.data.mms.dt_app.AppResponseHead;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.StartScan;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.Time4Rot;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_query.Status;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.MapLoction;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorMagic;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorSetting;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcResponseHead;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRpConnect;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRqConnect;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsAcqInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsFileManger;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsSensorFiles;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsStatus;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.ServiceInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.MmsSettingBulk;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.SelectedSensorFile;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorDataSize;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorInfo;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorStatus;
import com.example.t10library.mms_rpc.common.io.mms.readpacket.MmsRSPacketReader;
import com.example.t10library.mms_rpc.common.io.mms.readpacket.StreamReader;
import com.example.t10library.mms_rpc.common.io.mms.writepacket.MmsRSPacketWriter;
import com.example.t10library.mms_rpc.common.io.mms.writepacket.StreamWriter;
import com.example.t10library.mms_rpc.common.packet.mms.AppRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.Factory;
import com.example.t10library.mms_rpc.common.packet.mms.MmsRegisterType;
import com.example.t10library.mms_rpc.common.packet.mms.RpcClientId;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacketId;
import com.example.t10library.mms_rpc.common.packet.mms.RpcRpPacket;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.*;
import com.example.t10library.mms_rpc.proxy.mms.types.EnumConvert;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsDataType;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsResult;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class MmsScannerServer implements Closeable {
    private static final long MB = 1024 * 1024;
    private static final byte UNCONNECTED = 0, IDLE = 1, RECORDING_POS = 2, READY = 4, SCANNING = 5, STOPPING = 6;

    public final SensorId board = new SensorId(SensorId.SENSOR_BOARD, SensorId.BOARD_V2, (byte) 0);
    public final SensorId scanner = new SensorId(SensorId.SENSOR_SCANNER, SensorId.SCANNER_ILSP, (byte) 0);
    /** RPC version of the service; a client of another major version is refused as incompatible. */
    public String version = "0.1";

    private final String _sn;
    private final ServerSocket _listen;
    private final Thread _ticker;
    private volatile Session _session;
    private short _clients;
    private volatile boolean _closed;

    private byte _state = UNCONNECTED;
    private boolean _sensorsOn = true, _diskMounted = true;
    private long _diskTotal = 32 * 1024 * MB, _diskAvailable = 16 * 1024 * MB;
    private float _tiltX, _tiltY;
    private int _camera = 1;
    private final CameraTrigger _trigger = new CameraTrigger();
    private MmsSettingBulk _bulk = new MmsSettingBulk();
    private final Vector<byte[]> _sensorFiles = new Vector<>();
    private byte[] _selectedFile;
    private int _savePath;
    private final Map<String, Long> _files = new LinkedHashMap<>();
    private final Map<String, Integer> _stations = new LinkedHashMap<>();
    private double _longitude, _latitude;
    private StartScan _scan;
    private int _scanSeconds;
    private long _scanBytes;

    /** Listens on 127.0.0.1:port (0 picks a free port); serialNumber is the device's SN. */
    public MmsScannerServer(int port, String serialNumber, long tickMs) throws IOException {
        MmsRegisterType.register();
        _sn = serialNumber;
        _trigger.TimeInterval = 90f;
        _bulk.License = new byte[0];
        _sensorFiles.add(bytes("default.cfg"));
        _sensorFiles.add(bytes("indoor.cfg"));
        _selectedFile = _sensorFiles.get(0);
        _listen = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "t10-standin-accept");
        accept.setDaemon(true);
        accept.start();
        _ticker = new Thread(() -> {
            while (!_closed) {
                try {
                    Thread.sleep(tickMs);
                } catch (InterruptedException e) {
                    return;
                }
                tick();
            }
        }, "t10-standin-tick");
        _ticker.setDaemon(true);
        _ticker.start();
    }

    public int getPort() {
        return _listen.getLocalPort();
    }

    /** Plugs or unplugs the USB disk; availableBytes is its free space. */
    public synchronized void disk(boolean mounted, long availableBytes) {
        _diskMounted = mounted;
        _diskAvailable = availableBytes;
    }

    /** Tilts the scanner: the bubble readings in degrees. */
    public synchronized void tilt(float x, float y) {
        _tiltX = x;
        _tiltY = y;
    }

    /** The scan last started, as the client sent it. */
    public synchronized StartScan scan() {
        return _scan;
    }

    public boolean isClosed() {
        return _closed;
    }

    @Override
    public void close() {
        _closed = true;
        _ticker.interrupt();
        try {
            _listen.close();
        } catch (IOException ignored) {
        }
        Session s;
        synchronized (this) {
            s = _session;
        }
        if (s != null) s.close();
    }

    private void acceptLoop() {
        while (!_closed) {
            try {
                Socket socket = _listen.accept();
                Thread t = new Thread(() -> new Session(socket).run(), "t10-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void tick() {
        if (_state == SCANNING) {
            _scanSeconds++;
            long rate = Math.min(MB, _diskAvailable);
            _scanBytes += rate;
            _diskAvailable -= rate;
            MmsAcqInfo acq = acqInfo(0);
            acq.ImageData.add((byte) acq.DmiPos);
            push(new OwAcqInfo(), acq);
            if (acq.DmiPos >= 360f) {
                MmsAcqInfo file = acqInfo(3);
                file.FileSizeMap.put(bytes(storeStation()), _scanBytes);
                push(new OwAcqInfo(), file);
                push(new OwAcqInfo(), acqInfo(2));
                _state = IDLE;
            }
        } else if (_state == STOPPING) {
            storeStation();
            _state = IDLE;
        }
        push(new OwStatus(), status());
    }

    /** Keeps the scan's data as the project's next station file, e.g. "site1_01.mlr". */
    private String storeStation() {
        String project = new String(_scan.ProjectName, StandardCharsets.UTF_8);
        int n = _stations.merge(project, 1, Integer::sum);
        String name = String.format("%s_%02d.mlr", project, n);
        _files.put(name, _scanBytes);
        return name;
    }

    private MmsAcqInfo acqInfo(int pos) {
        MmsAcqInfo acq = new MmsAcqInfo();
        acq.AcqTimePos = pos;
        acq.AcqTimeScan = _scanSeconds;
        acq.DistCurrentScan = 0;
        acq.DistTotalScan = 0;
        acq.DmiPos = Math.min(360f, 360f * _scanSeconds / _trigger.TimeInterval);
        SensorDataSize size = new SensorDataSize();
        size.Type = EnumConvert.MmsDataTypeToByte(MmsDataType.MMS_DATA_PCD);
        size.Size0 = _scanBytes;
        acq.DataSizeMap.put(scanner, size);
        return acq;
    }

    private MmsStatus status() {
        MmsStatus s = new MmsStatus();
        s.State = _state;
        s.RtCombineEnable = _diskMounted;
        s.DiskTotal = _diskMounted ? _diskTotal : 0;
        s.DiskAvailable = _diskMounted ? _diskAvailable : 0;
        s.WTUbubble_x = _tiltX;
        s.WTUbubble_y = _tiltY;
        s.camerastate = _camera;
        for (SensorId id : new SensorId[]{board, scanner}) {
            SensorStatus st = new SensorStatus();
            st.State = (byte) (_sensorsOn ? 1 : 0);
            s.SensorStatusMap.put(id, st);
        }
        return s;
    }

    private void push(RpcPacket packet, Base dat) {
        Session s = _session;
        if (s == null) return;
        dat(packet, dat);
        packet.ClientId = new RpcClientId(s.cid);
        s.send(packet);
    }

    private static byte result(MmsResult r) {
        return EnumConvert.MmsResultToByte(r);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static void dat(RpcPacket rp, Base dat) {
        ((RpcDataPacket<Base>) rp).Dat = dat;
    }

    /** Handles one app request: fills the reply's data and returns the result code. */
    private MmsResult app(RpcPacket rq, RpcPacket rp) {
        Base in = ((RpcDataPacket<?>) rq).Dat;
        boolean idle = _state == IDLE;
        if (rq instanceof RqConnect) {
            if (_state == UNCONNECTED) _state = IDLE;
        } else if (rq instanceof RqDisconnect) {
            if (_state == SCANNING) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            _state = UNCONNECTED;
        } else if (rq instanceof RqReset) {
            _state = UNCONNECTED;
        } else if (rq instanceof RqShutdown) {
            if (_state == SCANNING) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            _sensorsOn = false;
            _state = UNCONNECTED;
        } else if (rq instanceof RqGoHome || rq instanceof RqTakePicture) {
            if (!idle || (rq instanceof RqTakePicture && _camera != 1)) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
        } else if (rq instanceof RqReConnectCamera || rq instanceof RqDisConnectCamera) {
            _camera = rq instanceof RqReConnectCamera ? 1 : 0;
        } else if (rq instanceof RqForMatSd) {
            if (!_diskMounted) return MmsResult.MMS_RES_OPERATION_FAILED;
            if (_state == SCANNING) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            _files.clear();
            _stations.clear();
            _diskAvailable = _diskTotal;
        } else if (rq instanceof RqStartRecordPcd || rq instanceof RqStartRotation) {
            StartScan start = (StartScan) in;
            if (!idle) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            if (start.ProjectName == null || start.ProjectName.length == 0) return MmsResult.MMS_RES_INVALID_PARAM;
            if (rq instanceof RqStartRotation) {
                _state = READY;
                return MmsResult.MMS_RES_OK;
            }
            if (!_diskMounted || _diskAvailable < 512 * MB) return MmsResult.MMS_RES_OPERATION_FAILED;
            _scan = start;
            _scanSeconds = 0;
            _scanBytes = 0;
            _state = SCANNING;
        } else if (rq instanceof RqStopRecordPcd) {
            if (_state != SCANNING) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            _state = STOPPING;
        } else if (rq instanceof RqStopRotation) {
            if (_state != READY) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            _state = IDLE;
        } else if (rq instanceof RqStartRecordPos) {
            if (!idle) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            _state = RECORDING_POS;
        } else if (rq instanceof RqStopRecordPos) {
            if (_state != RECORDING_POS) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
            _state = IDLE;
        } else if (rq instanceof RqSensorSetting || rq instanceof RqQuerySensorSetting) {
            SensorSetting set = (SensorSetting) in;
            if (!set.Sid.equal(board) || set.Cid.layer() != SensorConfigId.LAYER_BOARD
                    || set.Cid.subId() != SensorConfigId.BOARD_TRIG_PARAM) return MmsResult.MMS_RES_INVALID_PARAM;
            if (rq instanceof RqSensorSetting) {
                if (_state == SCANNING) return MmsResult.MMS_RES_ILLEGAL_OPERATION;
                new Buffer(set.Chunk).read(_trigger);
                return MmsResult.MMS_RES_OK;
            }
            SensorSetting out = new SensorSetting();
            out.Sid.setId(set.Sid);
            out.Cid.setId(set.Cid.getId());
            out.Chunk.write(_trigger.TimeInterval);
            out.Chunk.write(_trigger.DistInterval);
            out.Chunk.write(_trigger.is_slr);
            dat(rp, out);
        } else if (rq instanceof RqSensorMagic || rq instanceof RqQuerySensorMagic) {
            SensorMagic magic = (SensorMagic) in;
            if (!magic.Sid.equal(board) && !magic.Sid.equal(scanner)) return MmsResult.MMS_RES_INVALID_PARAM;
            if (rq instanceof RqSensorMagic) {
                if (magic.Sid.equal(scanner) && magic.Mid.subId() == SensorMagicId.SCANNER_EMERG_STOP
                        && _state != UNCONNECTED) _state = IDLE;
                return MmsResult.MMS_RES_OK;
            }
            SensorMagic out = new SensorMagic();
            out.Sid.setId(magic.Sid);
            out.Mid.setId(magic.Mid.getId());
            out.Chunk.write(_state);
            dat(rp, out);
        } else if (rq instanceof RqSelectSensorFile) {
            SelectedSensorFile sel = (SelectedSensorFile) in;
            for (byte[] f : _sensorFiles) {
                if (java.util.Arrays.equals(f, sel.File)) {
                    _selectedFile = f;
                    _savePath = sel.savePath;
                    return MmsResult.MMS_RES_OK;
                }
            }
            return MmsResult.MMS_RES_INVALID_PARAM;
        } else if (rq instanceof RqSettingBulk) {
            _bulk = (MmsSettingBulk) in;
        } else if (rq instanceof RqMapLoction) {
            MapLoction map = (MapLoction) in;
            if (map.SaveLoction) {
                _longitude = map.Longitude;
                _latitude = map.Latitude;
            }
        } else if (rq instanceof RqQueryServiceInfo) {
            ServiceInfo info = new ServiceInfo();
            info.Version = bytes("1.1.1");
            dat(rp, info);
        } else if (rq instanceof RqQueryStatus) {
            Status s = new Status();
            s.State = _state;
            dat(rp, s);
        } else if (rq instanceof RqQueryFullStatus) {
            dat(rp, status());
        } else if (rq instanceof RqQueryTime4Rot) {
            Time4Rot t = new Time4Rot();
            t.Time4Starting = 5;
            t.Time4Stopping = 3;
            dat(rp, t);
        } else if (rq instanceof RqQueryInfo) {
            dat(rp, info());
        } else if (rq instanceof RqQueryAcqInfo) {
            dat(rp, acqInfo(_state == SCANNING ? 0 : -1));
        } else if (rq instanceof RqQuerySensorFiles) {
            MmsSensorFiles files = new MmsSensorFiles();
            files.CurrentFile = _selectedFile;
            files.SelectedFile = _selectedFile;
            files.savePath = _savePath;
            files.Files.addAll(_sensorFiles);
            for (String f : _files.keySet()) files.FileList.add(bytes(f));
            dat(rp, files);
        } else if (rq instanceof RqQuerySelectSensorFile) {
            SelectedSensorFile sel = new SelectedSensorFile();
            sel.File = _selectedFile;
            sel.savePath = _savePath;
            dat(rp, sel);
        } else if (rq instanceof RqQueryFileManger) {
            return fileManager((MmsFileManger) in, rp);
        } else if (rq instanceof RqQuerySettingBulk) {
            dat(rp, _bulk);
        } else if (rq instanceof RqQueryPosition) {
            TPosition p = new TPosition();
            p.Data.Longitude = _longitude;
            p.Data.Latitude = _latitude;
            dat(rp, p);
        } else if (rq instanceof RqQueryOrientation) {
            TOrientation o = new TOrientation();
            o.Data.Roll = _tiltX;
            o.Data.Pitch = _tiltY;
            dat(rp, o);
        } else if (rq instanceof RqQueryPosState) {
            TPosState p = new TPosState();
            p.Data.StateImu = bytes("ok");
            p.Data.StateGnss = bytes("none");
            p.Data.StateDmi = bytes("none");
            dat(rp, p);
        }
        // Velocity, Distance, Dop and Satellites: the scanner stands still and has no GNSS, so
        // their replies keep the zero values the packets are built with.
        return MmsResult.MMS_RES_OK;
    }

    private MmsResult fileManager(MmsFileManger req, RpcPacket rp) {
        MmsFileManger out = new MmsFileManger();
        out.OpMode = req.OpMode;
        if (req.OpMode >= 1 && req.FileList.isEmpty()) return MmsResult.MMS_RES_INVALID_PARAM;
        String first = req.OpMode >= 1 ? new String(req.FileList.get(0), StandardCharsets.UTF_8) : "";
        if (req.OpMode >= 2) {
            int end = req.OpMode == 2 ? 1 : req.FileList.size();
            for (int i = 0; i < end; i++) {
                Long size = _files.remove(new String(req.FileList.get(i), StandardCharsets.UTF_8));
                if (size == null) return MmsResult.MMS_RES_INVALID_PARAM;
                _diskAvailable += size;
            }
            first = "";
        }
        for (Map.Entry<String, Long> e : _files.entrySet()) {
            if (!e.getKey().startsWith(first)) continue;
            out.FileList.add(bytes(e.getKey()));
            out.FileSize.add((int) (e.getValue() / 1024));
        }
        dat(rp, out);
        return MmsResult.MMS_RES_OK;
    }

    private MmsInfo info() {
        MmsInfo info = new MmsInfo();
        info.Name = bytes("T10");
        info.Model = bytes("T10");
        info.SN = bytes(_sn);
        info.firmware = bytes("1.0.0");
        info.serviceVersion = bytes("1.1.1");
        info.AppType = 0;
        info.SupportRtCombine = true;
        info.SensorInfoMap.put(board, sensorInfo("board", "V2", _sn + "-B"));
        info.SensorInfoMap.put(scanner, sensorInfo("scanner", "ILSP", _sn + "-S"));
        return info;
    }

    private static SensorInfo sensorInfo(String name, String model, String sn) {
        SensorInfo s = new SensorInfo();
        s.Name = bytes(name);
        s.Model = bytes(model);
        s.SN = bytes(sn);
        return s;
    }

    /** One client connection: the handshake, then request/response until it ends. */
    private class Session implements Runnable {
        final Socket socket;
        MmsRSPacketWriter writer;
        short cid;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                socket.setSoTimeout(6000);
                MmsRSPacketReader reader = new MmsRSPacketReader(new SocketReader(socket.getInputStream()));
                writer = new MmsRSPacketWriter(new SocketWriter(socket.getOutputStream()));
                RpcPacket first = reader.readPacket();
                if (!(first instanceof RqRpcConnect) || !handshake((RqRpcConnect) first)) return;
                while (!_closed) {
                    RpcPacket rq = reader.readPacket();
                    if (rq != null && rq.packeId().isRequest() && rq.ClientId.subId() == new RpcClientId(cid).subId()
                            && !answer(rq)) return;
                }
            } catch (Throwable e) {
                // the client left, fell silent for 6 s or sent a frame that does not parse
            } finally {
                close();
                release();
            }
        }

        /** Frees the scanner for the next client; an idle scanner drops back to unconnected. */
        private void release() {
            synchronized (MmsScannerServer.this) {
                if (_session == this) {
                    _session = null;
                    if (_state == IDLE) _state = UNCONNECTED;
                }
            }
        }

        private boolean handshake(RqRpcConnect rq) {
            RpRpcConnect rp = new RpRpcConnect();
            rp.ClientId = rq.ClientId;
            rp.TransNum = rq.TransNum;
            String client = new String(((RpcRqConnect) rq.Dat).ClientVersion, StandardCharsets.UTF_8);
            synchronized (MmsScannerServer.this) {
                if (!client.split("\\.")[0].equals(version.split("\\.")[0])) {
                    rp.Head.Result = result(MmsResult.MMS_RES_INCOMPATIBILITY);
                } else if (_session != null) {
                    rp.Head.Result = result(MmsResult.MMS_RES_REJECT);
                } else {
                    cid = RpcClientId._RPC_CLIENT_NORMAL_ID_(++_clients);
                    rp.Head.Result = result(MmsResult.MMS_RES_OK);
                    RpcRpConnect dat = rp.Dat;
                    dat.ClientId = new RpcClientId(cid);
                    dat.ServerVersion = bytes(version);
                    _session = this;
                }
                send(rp);
                return _session == this;
            }
        }

        /** Answers one request; false when the session ends (disconnect, terminal, shutdown). */
        private boolean answer(RpcPacket rq) {
            int id = rq.packeId().getId();
            RpcPacket rp = Factory.getInstance().create(RpcPacketId.RESPONSE << 29 | (id & 0x1FFFFFFF));
            if (rp == null) return true;
            rp.ClientId = new RpcClientId(rq.ClientId);
            rp.TransNum = rq.TransNum;
            synchronized (MmsScannerServer.this) {
                if (rp instanceof AppRpPacket) {
                    // with the sensors shut down the app service is gone: only the RPC layer answers
                    if (!_sensorsOn) return true;
                    AppResponseHead head = (AppResponseHead) ((AppRpPacket<?>) rp).Head;
                    MmsResult r = app(rq, rp);
                    head.Result = result(r);
                    head.State = _state;
                    head.Msg = r == MmsResult.MMS_RES_OK ? new byte[0] : bytes(EnumConvert.MmsResultStr(r));
                    send(rp);
                    return true;
                }
                ((RpcResponseHead) ((RpcRpPacket<?>) rp).Head).Result = result(MmsResult.MMS_RES_OK);
                // disconnect, terminal and shutdown all end the session: it is freed before the answer
                // and closed after it
                release();
                send(rp);
                if (rq instanceof RqRpcShutdown) {
                    _closed = true;
                    _ticker.interrupt();
                    try {
                        _listen.close();
                    } catch (IOException ignored) {
                    }
                }
                return false;
            }
        }

        void send(RpcPacket packet) {
            synchronized (MmsScannerServer.this) {
                try {
                    writer.writePacket(packet);
                } catch (Throwable e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads from a server-side socket until buf holds sz bytes; returns how many bytes came. */
    static int fill(Buffer buf, InputStream in, int sz) {
        int got = 0;
        while (buf.size() < sz) {
            int pos = buf.size();
            buf.resize(sz);
            int n;
            try {
                n = in.read(buf.get_buf(), buf.get_pos() + pos, sz - pos);
            } catch (IOException e) {
                buf.resize(pos);
                throw new UncheckedIOException(e);
            }
            if (n < 0) {
                buf.resize(pos);
                throw new UncheckedIOException(new EOFException());
            }
            buf.resize(pos + n);
            got += n;
        }
        return got;
    }

    /** Sends one framed packet on a server-side socket. */
    static void send(OutputStream out, byte[] buffer, int offset, int size) {
        try {
            out.write(buffer, offset, size);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Feeds the library's packet reader from a server-side socket. */
    private static class SocketReader extends StreamReader {
        private final InputStream _in;

        SocketReader(InputStream in) {
            _in = in;
        }

        @Override
        public void read(int sz) {
            _recv += fill(_buf, _in, sz);
        }

        @Override
        public void interrupt() {
        }
    }

    /** Sends the library's framed packets on a server-side socket. */
    private static class SocketWriter extends StreamWriter {
        private final OutputStream _out;

        SocketWriter(OutputStream out) {
            _out = out;
        }

        @Override
        public void write(byte[] buffer, int offset, int size) {
            send(_out, buffer, offset, size);
            _sent += size;
        }
    }
}
