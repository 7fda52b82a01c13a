/*
 * Drives a remote measurement service through an RpcProxy and reports every outcome to the UI as
 * android.os.Message objects. Commands arrive as Message codes on the MyHandler returned by
 * getRecvier. It sends each code to a private method that makes a blocking proxy call and passes
 * the MmsResult to handleProxyResult or handleConnectResult. Those helpers, the proxy callbacks
 * registered in setCallback, and the connect thread all report to whatever Handler was last given
 * to setEmitter. Connecting takes two stages: rpcConnect starts the proxy transport on a worker
 * thread, then MmsConnect queries or performs the service handshake and loads timing, info and
 * full status. All of this shares one eagerly built singleton holding _state, the timing values
 * and the shutdown flag.
 */
package com.example.t10library.sensors_control;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.example.t10library.common.MmsSettings;
import com.example.t10library.mms_core.debug.LogMessage;
import com.example.t10library.mms_core.debug.Logger;
import com.example.t10library.mms_rpc.common.data.Base;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.MapLoction;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorMagic;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorSetting;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsFileManger;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsSensorFiles;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsStatus;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.ServiceInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.MmsSettingBulk;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.SelectedSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.RpcPacket;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryFileManger;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryFullStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorFiles;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryServiceInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryTime4Rot;
import com.example.t10library.mms_rpc.proxy.mms.RpcProxy;
import com.example.t10library.mms_rpc.proxy.mms.types.EnumConvert;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsResult;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;
import com.example.t10library.mms_rpc.proxy.mms.types.ShutdownType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every caller reaches the single instance through getInstance because the constructor is private,
 * so they all share one proxy, one command handler and one state.
 */
public class MmsControlHelper {
    private static MmsControlHelper Instance = new MmsControlHelper();
    // RPC Connect parameter!
    public static String IP = System.getProperty("t10.host", "192.168.0.110");
    /**
     * Used by rpcConnect only when the t10.port system property is absent or not an integer,
     * because Integer.getInteger falls back to this value.
     */
    private static int PORT = 6886;
    public static String ADDR = "unknown";
    public static String OPERATOR = "operator";

    /**
     * handleProxyResult sets this true after an OK result and false after any other result, so it
     * reflects only the latest call routed through that helper; handleConnectResult never touches
     * it.
     */
    public boolean proxyfinished = false;

    /**
     * Filled by the time4rot query in MmsConnect and MmsQueryInfo; both values stay 0 until one of
     * those queries succeeds.
     */
    private int _time4Starting = 0;
    private int _time4Stopping = 0;
    /**
     * Passed as the gmt argument of MmsStartScn when MyHandler receives code 6; nothing in this
     * class changes it from 0, so callers set it before starting a scan.
     */
    public int GMTnumber = 0;
    //转发Handler
    public Handler _emitter = null;  //发送信息的用
    //是否关机
    private boolean _isShutdown = false;
    //主handler
    private Handler _recvierCmd;
    /**
     * Written in three places: the status query in MmsConnect, the onState callback, and one-way
     * MmsStatus packets. isHSConnected compares it against MMS_STATE_UNCONNECTED.
     */
    private MmsState _state = MmsState.MMS_STATE_UNCONNECTED;
    private RpcProxy _proxy = new RpcProxy();
    /**
     * Taken by setEmitter and by every callback registered in setCallback around its use of
     * _emitter.
     */
    private Lock _emtLock = new ReentrantLock();
    /**
     * The command handler is created before the callbacks are registered. The no-argument Handler
     * constructor binds MyHandler to the Looper of whichever thread first loads this class, since
     * the instance is built in a static initializer.
     */
    private MmsControlHelper(){
        _recvierCmd = new MyHandler(this);
        setCallback();
    }
    public static MmsControlHelper getInstance(){
        return Instance;
    }
    /**
     * Runs the handshake once the transport is up. It returns false at once if the proxy is not
     * working; otherwise it queries the state and calls connect only when the service reports
     * MMS_STATE_UNCONNECTED, then loads time4rot, info and full status in that order. Any non-OK
     * result or exception stops the sequence and returns false.
     */
    private boolean MmsConnect() {
        if (!isRpcConnected()) {  // connection interrupted
            LogMessage msg = new LogMessage();
            msg.infolevel = LogMessage.INFOLEVEL.WARNING;
            msg.message = "连接断开";
            Logger.getInstance().log(msg.message, msg.infolevel);
            // A dead transport is reported as code 130 carrying a WARNING LogMessage, the same
            // code rpcConnect uses for its own failures.
            if (_emitter != null) {
                Message emsg = new Message();
                emsg.what = 130;
                emsg.obj = msg;
                _emitter.sendMessage(emsg);
            }
            return false;
        }

        try{
            // query state
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.queryStatus();
            // Connection-phase failures go through handleConnectResult, which can tear the
            // transport down; the later queries use handleProxyResult, which never does.
            if (!handleConnectResult(pair.first, "Query state failed [%s]"))
                return false;
            _state = EnumConvert.byteToMmsState(((RpQueryStatus)pair.second).Dat.State);
            // A service that already reports a state past UNCONNECTED skips the connect call and
            // goes straight to the queries below.
            if (_state == MmsState.MMS_STATE_UNCONNECTED) {  // the handshake...
                try {
                    pair = _proxy.connect();
                    if (!handleConnectResult(pair.first, "MmsConnect Connect failed "))
                        return false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e){
            return false;
        }
        try{
            // query time4rot
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.queryTime4Rot();
            if (!handleProxyResult(pair.first, "Query time4rot failed!"))
                return false;
            _time4Starting = ((RpQueryTime4Rot)pair.second).Dat.Time4Starting;
            _time4Stopping = ((RpQueryTime4Rot)pair.second).Dat.Time4Stopping;

            // query Info
            pair = _proxy.queryInfo();
            if (!handleProxyResult(pair.first, "Query MmsInfo failed"))
                return false;
            // Info is forwarded as soon as its own query succeeds. If the full-status query then
            // fails, code 152 has still been delivered even though MmsConnect returns false.
            if (_emitter != null) {
                Message emsg = new Message();
                emsg.what = 152;
                emsg.obj = ((RpQueryInfo)pair.second).Dat;
                _emitter.sendMessage(emsg);
            }
            // query full status
            pair = _proxy.queryFullStatus();
            if (!handleProxyResult(pair.first, "Query Full Status Failed"))
                return false;
            if (_emitter != null) {
                Message emsg = new Message();
                emsg.what = 19;
                emsg.obj = ((RpQueryFullStatus)pair.second).Dat;
                _emitter.sendMessage(emsg);
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        SystemClock.sleep(10);
        return true;
    }
    /**
     * Camera disconnect, reconnect and take-picture report failures through handleProxyResult and
     * ignore its boolean, since nothing follows the call.
     */
    private void MmsDisConnectCamera() {
        try {
            handleProxyResult(_proxy.disConnectCamera().first, "disconnect camera");
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    private void MmsGoHome() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.goHome();
            if (!handleProxyResult(pair.first, "GoHome failed "))
                return;
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    private void MmsReConnectCamera() {
        try {
            handleProxyResult(_proxy.reConnectCamera().first, "connect camera");
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * A non-OK reset result returns early and keeps the link open. An OK result, or an interrupted
     * call (which is swallowed), falls through to rpcDisconnect.
     */
    private void MmsReset() {

        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.reset();
            if (!handleProxyResult(pair.first, "Reset failed "))
                return;
        } catch (InterruptedException e) {
        }

        rpcDisconnect();
    }

    /**
     * Position start and stop and rotation start swallow InterruptedException without notifying
     * the emitter, while the camera commands and stop-rotation send code 142 through
     * handleInterruptException.
     */
    private void MmsStartPos() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.startRecPos();
            if (!handleProxyResult(pair.first, "start Recording Pos data failed "))
                return;
        } catch (InterruptedException e) {
        }
    }
    /**
     * typeName is the String taken from msg.obj for code 5 in MyHandler and goes to startRot
     * unchanged.
     */
    private void MmsStartRotation(String typeName){
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.startRot(typeName);
            if (!handleProxyResult(pair.first, "start rotation failed "))
                return;
        } catch(InterruptedException e){
        }
    }
    private void MmsStopPos() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.stopRecPos();
            if (!handleProxyResult(pair.first, "stop Recording Pos data failed "))
                return;
        } catch (InterruptedException e) {
        }
    }
    private void MmsStopRotation() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.stopRot();
            if (!handleProxyResult(pair.first, "stop rotation failed "))
                return;
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    private void MmsTakePicture() {
        try {
            handleProxyResult(_proxy.takePicture().first, "take picture");
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * Returns true only for MMS_RES_OK. The three transport results (service unconnected,
     * read/write timeout, read/write error) are reported as code 15 with the text, and the link is
     * left alone. Any other failure, for example MMS_RES_REJECT, first calls rpcDisconnect, then
     * sends the text as an INFO LogMessage under code 142.
     */
    private boolean handleConnectResult(MmsResult res, String msg) {
        if (res != MmsResult.MMS_RES_OK) {
            msg = msg + EnumConvert.MmsResultStr(res);

            if (res == MmsResult.MMS_RES_SERVICE_UNCONNECTED ||
                    res == MmsResult.MMS_RES_RW_TIMEOUT ||
                    res == MmsResult.MMS_RES_RW_ERROR) {
                if (_emitter != null) {
                    Message emsg = new Message();
                    emsg.what = 15;
                    emsg.obj = msg;
                    _emitter.sendMessage(emsg);
                }
            } else {
                rpcDisconnect();

                if (_emitter != null) {
                    LogMessage logMessage = new LogMessage();
                    logMessage.infolevel = LogMessage.INFOLEVEL.INFO;
                    logMessage.message = msg;
                    Message emsg = new Message();
                    emsg.what = 142;
                    emsg.obj = logMessage;
                    _emitter.sendMessage(emsg);
                }
            }
            return false;
        }
        return true;
    }
    /**
     * Reports an interrupted proxy call as code 142 with an INFO LogMessage. It sends on _emitter
     * without a null check, so setEmitter must have been called before any command path reaches
     * it.
     */
    private void handleInterruptException() {

        LogMessage msg = new LogMessage();
        msg.infolevel = LogMessage.INFOLEVEL.INFO;
        msg.message = "连接已断开";
        Message emsg = new Message();
        emsg.what = 142;
        emsg.obj = msg;
        _emitter.sendMessage(emsg);
    }
    /**
     * The same three transport results map to code 15 and every other failure to code 23, with the
     * result name appended after a space. For example, MMS_RES_REJECT from a goHome call sends
     * code 23 with "GoHome failed " plus a space and that name. Messages and logging happen only
     * when an emitter is set, but the false return and the proxyfinished update happen regardless.
     */
    private boolean handleProxyResult(MmsResult rlt, String msg) {
        if (rlt != MmsResult.MMS_RES_OK) {
            if (_emitter != null) {
                msg = msg + " " + EnumConvert.MmsResultStr(rlt);
                Message emsg = new Message();

                emsg.what = rlt == MmsResult.MMS_RES_SERVICE_UNCONNECTED ||
                        rlt == MmsResult.MMS_RES_RW_TIMEOUT ||
                        rlt == MmsResult.MMS_RES_RW_ERROR ?
                        15 : 23;

                emsg.obj = msg;
                _emitter.sendMessage(emsg);
                Logger.getInstance().log(msg, LogMessage.INFOLEVEL.WARNING);
            }
            proxyfinished = false;
            return false;
        }
        proxyfinished = true;
        return true;
    }
    /**
     * Tears the link down on a new thread so the calling thread does not wait for it.
     * disconnectService is tried first, and stopProxy runs afterwards even if it throws. The
     * code-130 notice below goes out immediately, possibly before that thread finishes, so
     * receivers must not assume the proxy has already stopped.
     */
    private void rpcDisconnect() {
        Thread refresh = new Thread(() -> {
            try{
                _proxy.disconnectService();
            } catch (Exception ex) {
                LogMessage logMessage = new LogMessage();
                logMessage.infolevel = LogMessage.INFOLEVEL.INFO;
                logMessage.message = "rpcDisconnect(): RPC Disconnected. " + ex.toString();
                Logger.getInstance().log(logMessage.message, logMessage.infolevel);
                if (_emitter != null) {
                    Message emsg = new Message();
                    emsg.what = 130;
                    emsg.obj = logMessage;
                    _emitter.sendMessage(emsg);
                }
            }
            // Placed outside the try so the proxy stops whether or not the service acknowledged
            // the disconnect.
            _proxy.stopProxy();
        });
        refresh.start();

        LogMessage msg = new LogMessage();
        msg.infolevel = LogMessage.INFOLEVEL.INFO;
        msg.message = "rpcDisconnect(): RPC Disconnected";
        Logger.getInstance().log(msg.message, msg.infolevel);
        if (_emitter != null) {
            Message emsg = new Message();
            emsg.what = 130;
            emsg.obj = msg;
            _emitter.sendMessage(emsg);
        }
    }
    /**
     * Registers the proxy's asynchronous notifications. Each forwards to the current emitter under
     * _emtLock and simply drops the event while no emitter is set. The codes are link break 15,
     * state change 16, one-way data 18, type change 22 and free text 23.
     */
    private void setCallback() {
        _proxy.setOnRpcBreak(() -> {
            _emtLock.lock();
            if (_emitter != null)
                _emitter.sendEmptyMessage(15);
            _emtLock.unlock();
        });

        // _state is updated before forwarding, so a receiver that calls state() on code 16 already
        // sees the new value.
        _proxy.setOnState((state) ->{
            _state = state;
            _emtLock.lock();
            if (_emitter != null) {
                Message msg = new Message();
                msg.what = 16;
                msg.obj = state;
                _emitter.sendMessage(msg);
            }
            _emtLock.unlock();
        });

        // Only packets whose id reports isOneway are forwarded; the cast to RpcDataPacket assumes
        // every such packet carries a Dat payload.
        _proxy.setOnOneWay((packet) ->{
            if (packet == null || !packet.packeId().isOneway())
                return;

            Base data = ((RpcDataPacket)packet).Dat;

            _emtLock.lock();
            if (_emitter != null) {
                Message msg = new Message();
                msg.what = 18;
                msg.obj = data;
                _emitter.sendMessage(msg);
            }
            _emtLock.unlock();

            // A one-way MmsStatus also refreshes _state. This happens after the payload has been
            // forwarded as code 18, and no separate code-16 message follows.
            if (data instanceof MmsStatus)   //如果是这种类型的数据包，强制转换为MmsStatus
                _state = EnumConvert.byteToMmsState(((MmsStatus)data).State);
        });

        _proxy.setOnTypeChanged((type) -> {
            // only types 0, 1 and 2 are forwarded
            if (type != 0 && type != 1 && type != 2) return;

            _emtLock.lock();
            if (_emitter != null) {
                Message msg = new Message();
                msg.what = 22;
                msg.obj = type;
                _emitter.sendMessage(msg);
            }
            _emtLock.unlock();
        });

        _proxy.setOnMessage((value) -> {
            _emtLock.lock();
            if (_emitter != null) {
                Message msg = new Message();
                msg.what = 23;
                msg.obj = value;
                _emitter.sendMessage(msg);
            }
            _emtLock.unlock();
        });

    }
    /**
     * The public commands below are called directly rather than through MyHandler, so they run on
     * the caller's thread and wait for the proxy reply.
     */
    public void MmsForMatSd() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.forMatSd();
            if (!handleProxyResult(pair.first, "ForMat Sd Failed"))
                return;
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * When an emitter is set, always sends a code-23 Pair of sd.Sid and a success or failure text.
     * On failure, handleProxyResult has already sent its own code 15 or 23 message, so the UI
     * receives two.
     */
    public void MmsMagic(SensorMagic sd) {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.sensorMagic(sd);
            if (_emitter != null) {
                Message msg = new Message();

                msg.what = 23;
                if (handleProxyResult(pair.first, "Set sensor setting  failed "))
                    msg.obj = new Pair<>(sd.Sid, "急停成功");
                else
                    msg.obj = new Pair<>(sd.Sid, "急停失败");
                _emitter.sendMessage(msg);
            }
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    public void MmsMapLoction(MapLoction map) {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.mapLoction(map);
            if (!handleProxyResult(pair.first, "Save Location Failed "))
                return;
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * Query methods return the reply's Dat payload, or null on a non-OK result or on interruption.
     * Interruption sends no message here, so null is the caller's only sign of it.
     */
    public MmsFileManger MmsQueryFileManger(MmsFileManger f) {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.queryFileManger(f);
            if (!handleProxyResult(pair.first, "Query File List failed"))
                return null;
            return ((RpQueryFileManger)pair.second).Dat;
        } catch (InterruptedException e) {
            return null;
        }
    }
    public MmsStatus MmsQueryFullStatus() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.queryFullStatus();
            if (!handleProxyResult(pair.first, "Query full status"))
                return null;
            return ((RpQueryFullStatus)pair.second).Dat;
        } catch (InterruptedException e) {
            return null;
        }
    }
    /**
     * Repeats the time4rot and info steps of MmsConnect without the handshake, refreshing the
     * timing getters and resending code 152; a time4rot failure skips the info query.
     */
    public void MmsQueryInfo() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.queryTime4Rot();
            if (!handleProxyResult(pair.first, "Query time4rot failed!"))
                return;
            _time4Starting = ((RpQueryTime4Rot)pair.second).Dat.Time4Starting;
            _time4Stopping = ((RpQueryTime4Rot)pair.second).Dat.Time4Stopping;

            pair = _proxy.queryInfo();
            if (!handleProxyResult(pair.first, "Query MmsInfo failed"))
                return;
            if (_emitter != null) {
                Message emsg = new Message();
                emsg.what = 152;
                emsg.obj = ((RpQueryInfo)pair.second).Dat;
                _emitter.sendMessage(emsg);
            }

        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    public MmsSensorFiles MmsQuerySensorFiles() {
        try {
            Pair<MmsResult, ? extends RpcPacket> rlt = _proxy.querySensorFiles();
            if (!handleProxyResult(rlt.first, "Query sensor files failed"))
                return null;
            return ((RpQuerySensorFiles)rlt.second).Dat;
        } catch (InterruptedException e) {
            return null;
        }
    }
    public ServiceInfo MmsQueryServiceInfo() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.queryServiceInfo();
            if (!handleProxyResult(pair.first, "Query ServiceInfo"))
                return null;
            return ((RpQueryServiceInfo)pair.second).Dat;
        } catch (InterruptedException e) {
            return null;
        }
    }
    public SensorSetting MmsQuerySetting(SensorSetting setting) {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.querySensorSetting(setting);
            if (!handleProxyResult(pair.first, "Query sensor setting failed"))
                return null;
            return ((RpQuerySensorSetting)pair.second).Dat;
        } catch (InterruptedException e) {
            return null;
        }
    }
    public MmsSettingBulk MmsQuerySettingBulk() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.querySettingBulk();
            if (!handleProxyResult(pair.first, "Query settingbulk failed"))
                return null;
            return ((RpQuerySettingBulk)pair.second).Dat;
        } catch (InterruptedException e) {
            return null;
        }
    }
    /**
     * Sends the fixed text under code 23 only after a successful selection; failures are reported
     * solely by handleProxyResult.
     */
    public void MmsSelectedFile(SelectedSensorFile sel) { //参数配置的步骤
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.selectSensorFile(sel);
            if (!handleProxyResult(pair.first, "Set MMS selected file  failed "))
                return;
            if (_emitter != null) {
                Message msg = new Message();

                msg.what = 23;
                msg.obj = "参数配置成功";
                _emitter.sendMessage(msg);
            }
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * Like MmsMagic, pairs sd.Sid with the result text so receivers can tell which sensor a
     * code-23 reply belongs to.
     */
    public void MmsSetting(SensorSetting sd) {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.sensorSetting(sd);
            if (_emitter != null) {
                Message msg = new Message();

                msg.what = 23;
                if (handleProxyResult(pair.first, "Set sensor setting  failed "))
                    msg.obj = new Pair<>(sd.Sid, "参数配置成功");
                else
                    msg.obj = new Pair<>(sd.Sid, "参数配置失败");
                _emitter.sendMessage(msg);
            }
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    public void MmsSettingsBulk(MmsSettingBulk ss) {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.settingBulk(ss);
            if (!handleProxyResult(pair.first, "Set MMS SettingBulk  failed "))
                return;
            if (_emitter != null) {
                Message msg = new Message();

                msg.what = 23;
                msg.obj = "参数配置成功";
                _emitter.sendMessage(msg);
            }
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * Runs two steps in order: shut the sensors down, then shut the service down with
     * SD_TYPE_SHUTDOWN. A failure in the first step skips the second. _isShutdown becomes true and
     * code 10 is emitted only when both steps return OK.
     */
    public void MmsShutdown() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.shutdown();
            if (!handleProxyResult(pair.first, "shutdown snesors failed "))
                return;
            pair = _proxy.shutdownService(ShutdownType.SD_TYPE_SHUTDOWN);
            if (!handleProxyResult(pair.first, "Shutdown failed "))
                return;
            _isShutdown = true;
        } catch (InterruptedException e) {
            handleInterruptException();
            return;
        }

        if (_emitter != null) {
            Message msg = new Message();

            msg.what = 10;
            _emitter.sendMessage(msg);
        }
    }
    /**
     * When reached through MyHandler, gmt is the value of GMTnumber at dispatch time.
     */
    public void MmsStartScn(String file, int gmt) {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.startRecPcd(file, gmt);
            if (!handleProxyResult(pair.first, "start Recording pointcloud failed "))
                return;
        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * On an OK stop, schedules an empty code-8195 message to the emitter 2000 ms later, on a new
     * Handler bound to the calling thread's Looper. The result then also goes through
     * handleProxyResult, which only reports failures, so a failed stop schedules nothing.
     */
    public void MmsStopScn() {
        try {
            Pair<MmsResult, ? extends RpcPacket> pair = _proxy.stopRecPcd();
            if(pair.first==MmsResult.MMS_RES_OK){
                /* Delay operation */
                Handler handler = new Handler();
                /* post the message after a 2 second delay */
                handler.postDelayed( () -> {
                    Message emsg = new Message();
                    emsg.what = 8195;
                    _emitter.sendMessage(emsg);
                }, 2000 );
            }
            if (!handleProxyResult(pair.first, "stop recording pointcloud failed "))
                return;

        } catch (InterruptedException e) {
            handleInterruptException();
        }
    }
    /**
     * Dispatches incoming command codes to helper methods on this handler's Looper thread, so
     * blocking proxy calls run there one at a time; unknown codes are ignored. The helper is held
     * through a WeakReference, but the static singleton keeps it reachable anyway.
     */
    static class MyHandler extends Handler{
        WeakReference<MmsControlHelper> _helper;

        MyHandler(MmsControlHelper helper) {
            _helper = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            MmsControlHelper helper = _helper.get();
            switch (msg.what) {
                case 0:
                    helper.MmsReset();
                    break;
                case 14:
                    helper.rpcDisconnect();
                    break;
                case 10:
                    helper.MmsShutdown();
                    break;
                // Code 1 only starts a worker thread for the connection, while code 3 runs the
                // whole handshake on this handler's thread.
                case 1:
                    helper.rpcConnect();
                    break;
                case 3:
                    helper.MmsConnect();
                    break;
                case 134:
                    helper.MmsTakePicture();
                    break;
                case 127:
                    helper.MmsReConnectCamera();
                    break;
                case 126:
                    helper.MmsDisConnectCamera();
                    break;
                case 4:
                    helper.MmsStartPos();
                    break;
                case 9:
                    helper.MmsStopPos();
                    break;
                // Code 5 expects a String in msg.obj; any other type throws ClassCastException
                // here.
                case 5: {
                    String rotate_rate = (String)msg.obj;
                    helper.MmsStartRotation(rotate_rate);
                }
                break;
                case 8:
                    helper.MmsStopRotation();
                    break;
                // Code 6 likewise casts msg.obj to String for the scan file name and reads
                // GMTnumber as it is at dispatch time.
                case 6:
                    String filename = (String)msg.obj;
                    helper.MmsStartScn(filename, helper.GMTnumber);
                    break;
                case 7:
                    helper.MmsStopScn();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Posts free text as code 23, the same code handleProxyResult uses for non-transport failures.
     * It sends on _emitter without a null check, so an emitter must be set.
     */
    public void ShowMessage(String m)
    {
        Message msg = new Message();
        msg.what = 23;
        msg.obj = m;
        _emitter.sendMessage(msg);
    }
    public final Handler getRecvier() {
        return _recvierCmd;
    }
    public final int getTime4Starting() {
        return _time4Starting;
    }
    public final int getTime4Stopping() {
        return _time4Stopping;
    }
    /**
     * True when the transport is working and the byte value of _state is greater than that of
     * MMS_STATE_UNCONNECTED, so any state with a larger byte counts as handshaken.
     */
    public final boolean isHSConnected() {
        return isRpcConnected() &&
                EnumConvert.MmsStateToByte(_state) > EnumConvert.MmsStateToByte(MmsState.MMS_STATE_UNCONNECTED);
    }
    //只是测试RPC连接是否成功
    public final boolean isRpcConnected() {
        return _proxy.isWorking();
    }
    public final boolean isShutdown() {
        return _isShutdown;
    }
    /**
     * Only the RPC link is torn down; the registered callbacks and the command handler remain in
     * place.
     */
    public void release() {
        rpcDisconnect();
    }

    /**
     * Returns immediately. A worker thread starts the proxy if it is not already working, using
     * t10.port or PORT, waits briefly, then runs MmsConnect. Success is reported as code 131.
     * Failure is reported as code 130 with a LogMessage, where MMS_RES_INCOMPATIBILITY and
     * MMS_RES_REJECT from startProxy each get their own text. If the proxy is already working,
     * startProxy is skipped and mmsResult stays OK, so only the handshake is redone.
     */
    public void rpcConnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MmsResult mmsResult = MmsResult.MMS_RES_OK;

                if (!_proxy.isWorking()) {
                    mmsResult = _proxy.startProxy(IP, Integer.getInteger("t10.port", PORT), (byte) 1);
                }

                SystemClock.sleep(10);
                if (mmsResult == MmsResult.MMS_RES_OK && _proxy.isWorking()) {
                    SystemClock.sleep(5);
                    if (!MmsConnect()) {
                        LogMessage msg = new LogMessage();
                        msg.infolevel = LogMessage.INFOLEVEL.INFO;
                        msg.message = "连接失败";
                        Logger.getInstance().log(msg.message, msg.infolevel);

                        if (_emitter != null) {
                            Message emsg = new Message();
                            emsg.what = 130;
                            emsg.obj = msg;
                            _emitter.sendMessage(emsg);
                        }

                        synchronized (this) {
                            notifyAll();
                        }
                        return;
                    }

                    if (_emitter != null) {
                        Message emsg = new Message();
                        emsg.what = 131;
                        emsg.obj = "连接成功";
                        _emitter.sendMessage(emsg);
                    }


                    // The IP is saved to MmsSettings only after a full handshake; an IOException
                    // is printed but does not undo the success already reported.
                    try {
                        MmsSettings settings = MmsSettings.getInstance();
                        settings.setIp(IP);
                        settings.save();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {   //连接失败的提示
                    LogMessage msg = new LogMessage();
                    msg.infolevel = LogMessage.INFOLEVEL.WARNING;
                    if (mmsResult == MmsResult.MMS_RES_INCOMPATIBILITY)
                        msg.message = "通信版本不匹配";
                    else if (mmsResult == MmsResult.MMS_RES_REJECT)
                        msg.message = "连接请求已被拒";
                    else
                        msg.message = "连接失败";

                    Logger.getInstance().log(msg.message, msg.infolevel);

                    if (_emitter != null) {
                        Message emsg = new Message();
                        emsg.what = 130;
                        emsg.obj = msg;
                        _emitter.sendMessage(emsg);
                    }

                    synchronized (this) {
                        notify();
                    }
                }
            }
        }).start();
    }

    /**
     * Replaces the target of all notifications under _emtLock. Passing null makes every
     * null-checked send a no-op.
     */
    public final void setEmitter(Handler emitter) {
        _emtLock.lock();
        _emitter = emitter;
        _emtLock.unlock();
    }
    public final MmsState state() {
        return _state;
    }
}
