/*
 * Client-side facade for a remote device service reached over RPC. Each public operation builds a
 * request packet, optionally fills its Dat payload, and hands it to RpcProxyHelper with a timeout
 * in milliseconds, returning a Pair of MmsResult and the matching typed reply. Connection
 * lifecycle goes through RpcProxyImpl: startProxy first tears down any previous link via
 * stopProxy, records the address, connects, and starts the impl only when the connect result is
 * MMS_RES_OK. Both impl and helper are built with a reference to this proxy, so the client id,
 * address and public callback fields kept here are shared state between the three objects.
 */
package com.example.t10library.mms_rpc.proxy.mms;

import android.os.SystemClock;
import android.util.Pair;

import com.example.t10library.mms_rpc.common.callback.CallbackOnBreak;
import com.example.t10library.mms_rpc.common.callback.mms.CallbackOnMessage;
import com.example.t10library.mms_rpc.common.callback.mms.CallbackOnOneWay;
import com.example.t10library.mms_rpc.common.callback.mms.CallbackOnState;
import com.example.t10library.mms_rpc.common.callback.mms.CallbackOnTypeChanged;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_control.StartScan;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.MapLoction;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorMagic;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorSetting;
import com.example.t10library.mms_rpc.common.data.mms.dt_rpc.RpcRqShutdown;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsFileManger;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.MmsSettingBulk;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting.SelectedSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.RpcClientId;
import com.example.t10library.mms_rpc.common.packet.mms.RpcDataPacket;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpDisConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpForMatSd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpGoHome;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpMapLoction;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryAcqInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryDistance;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryDop;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryFileManger;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryFullStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryOrientation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryPosState;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryPosition;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySatellites;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorFiles;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryServiceInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQuerySettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryTime4Rot;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpQueryVelocity;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpReConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpReset;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpRpcTerminal;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSelectSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpSettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStartRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStartRecortPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStartRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStopRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStopRecordPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpStopRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RpTakePicture;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqConnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqDisConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqForMatSd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqGoHome;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqMapLoction;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryAcqInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryDistance;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryDop;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryFileManger;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryFullStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryOrientation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryPosState;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryPosition;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySatellites;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySensorFiles;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryServiceInfo;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQuerySettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryStatus;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryTime4Rot;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqQueryVelocity;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqReConnectCamera;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqReset;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcDisconnect;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqRpcTerminal;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSelectSensorFile;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSensorMagic;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSensorSetting;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqSettingBulk;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqShutdown;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStartRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStartRecordPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStartRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStopRecordPcd;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStopRecordPos;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqStopRotation;
import com.example.t10library.mms_rpc.common.packet.mms.rpc_packet_def.RqTakePicture;
import com.example.t10library.mms_rpc.proxy.mms.types.EnumConvert;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsResult;
import com.example.t10library.mms_rpc.proxy.mms.types.ShutdownType;

import java.nio.charset.StandardCharsets;

/**
 * Holds the connection identity (ip, port, client id), the reported RPC version string and the
 * callback slots. Operations fall into three helper paths: app requests (doAppRequest), app
 * queries (doAppQuery) and service-level requests (doRpcRequest).
 */
public class RpcProxy {

    /**
     * Owns the link itself; connect, start, disconnect, join and isWorking all delegate here. It
     * is created once in the constructor and reused across every startProxy/stopProxy cycle.
     */
    private RpcProxyImpl _impl = null;
    /**
     * Starts at id -1. setCid updates this same instance through setId rather than replacing it,
     * so anyone holding the object from getCid sees later changes.
     */
    private RpcClientId _cid = null;
    /**
     * Stays -1 until startProxy assigns the caller's port.
     */
    private int _port = -1;
    /**
     * Null until the first startProxy call.
     */
    private String _ip;

    /**
     * Null until setRpcVersion or clearVersion runs, so getRpcVesion can return null on a fresh
     * proxy but returns "" after clearVersion.
     */
    private String _sRpcVesion;

    /**
     * Performs the request/reply exchange for every operation method below. It is built after
     * _impl in the constructor.
     */
    private RpcProxyHelper _helper = null;

    /**
     * These callback slots are public and can also be assigned through the setters. They stay null
     * until set, so any code invoking them has to tolerate null.
     */
    public CallbackOnBreak _onRpcBreak = null;
    public CallbackOnState _onState = null;
    public CallbackOnMessage _onMessage = null;
    public CallbackOnTypeChanged _onTypeChanged = null;
    public CallbackOnOneWay _onOneWay = null;

    /**
     * Creates the client id before the impl and helper, because both receive this proxy. No
     * connection is opened here; startProxy does that.
     */
    public RpcProxy()
    {
        _cid = new RpcClientId((short)-1);
        _impl = new RpcProxyImpl(this);

        _helper = new RpcProxyHelper(this);
    }

    /**
     * Sets the version to the empty string rather than null, which keeps a cleared version
     * distinguishable from one that was never set.
     */
    public void clearVersion()
    {
        _sRpcVesion = "";
    }

    /**
     * Uses the app-request path with 15000 ms, the longest timeout here, shared only with
     * queryFileManger.
     */
    public Pair<MmsResult, RpConnect> connect() throws InterruptedException //timeout 15s
    {
        return _helper.doAppRequest(new RqConnect(), 15000);
    }

    /**
     * Sends a payload-free app request and waits up to 5000 ms for the camera-disconnect reply.
     */
    public Pair<MmsResult, RpDisConnectCamera> disConnectCamera() throws InterruptedException
    {
        return _helper.doAppRequest(new RqDisConnectCamera(), 5000);
    }

    public Pair<MmsResult, RpDisconnect> disconnect() throws InterruptedException
    {
        return _helper.doAppRequest(new RqDisconnect(), 5000);
    }

    /**
     * Goes through doRpcRequest with 2000 ms, the service-level path also used by shutdownService
     * and terminalService, rather than the app-request path used by disconnect.
     */
    public Pair<MmsResult, RpRpcDisconnect> disconnectService() throws InterruptedException
    {
        return _helper.doRpcRequest(new RqRpcDisconnect(), 2000);
    }

    /**
     * The request carries no payload. It is held as the base RpcDataPacket type, as in the other
     * payload-setting methods.
     */
    public Pair<MmsResult, RpForMatSd> forMatSd() throws InterruptedException
    {
        RpcDataPacket rpkt = new RqForMatSd();
        return _helper.doAppRequest(rpkt, 5000);
    }

    /**
     * Returns the live client-id object, not a copy, so later setCid calls are visible through it.
     */
    public RpcClientId getCid() {
        return _cid;
    }

    public RpcProxyImpl getImpl() {
        return _impl;
    }

    /**
     * Returns the address last passed to startProxy. stopProxy does not clear it, so after a stop
     * or a failed start it still holds the last attempted value.
     */
    public final String getIp()
    {
        return _ip;
    }

    public final int getPort()
    {
        return _port;
    }

    public String getRpcVesion()
    {
        return _sRpcVesion;
    }

    public Pair<MmsResult, RpGoHome> goHome() throws InterruptedException
    {
        return _helper.doAppRequest(new RqGoHome(), 5000);
    }

    /**
     * Reports the impl's own working state; this class keeps no separate flag.
     */
    public final boolean isWorking() { return _impl.isWorking(); }

    /**
     * Package-private, so only classes in this package can wait on the impl through it.
     */
    void join() { _impl.join(); }

    /**
     * Attaches the caller's MapLoction by reference as the packet payload before sending it as an
     * app request.
     */
    public Pair<MmsResult, RpMapLoction> mapLoction(MapLoction dat) throws InterruptedException
    {
        RpcDataPacket rpkt = new RqMapLoction();
        rpkt.Dat = dat;
        return _helper.doAppRequest(rpkt, 5000);
    }

    /**
     * Read-only operations use doAppQuery instead of doAppRequest. Most of them wait 5000 ms, with
     * the exceptions noted on their own methods.
     */
    public Pair<MmsResult, RpQueryAcqInfo> queryAcqIno() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryAcqInfo(), 5000);
    }

    public Pair<MmsResult, RpQueryDistance> queryDistance() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryDistance(), 5000);
    }

    public Pair<MmsResult, RpQueryDop> queryDop() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryDop(), 5000);
    }

    /**
     * Carries the caller's MmsFileManger as payload and allows 15000 ms, three times the usual
     * query timeout.
     */
    public Pair<MmsResult, RpQueryFileManger> queryFileManger(MmsFileManger req) throws InterruptedException
    {
        RpcDataPacket pkt = new RqQueryFileManger();
        pkt.Dat = req;
        return _helper.doAppQuery(pkt, 15000);
    }

    /**
     * Uses the shorter 3000 ms timeout.
     */
    public Pair<MmsResult, RpQueryFullStatus> queryFullStatus() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryFullStatus(), 3000);
    }

    public Pair<MmsResult, RpQueryInfo> queryInfo() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryInfo(), 5000);
    }

    public Pair<MmsResult, RpQueryOrientation> queryOrientation() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryOrientation(), 5000);
    }

    public Pair<MmsResult, RpQueryPosState> queryPosState() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryPosState(), 5000);
    }

    public Pair<MmsResult, RpQueryPosition> queryPosition() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryPosition(), 5000);
    }

    public Pair<MmsResult, RpQuerySatellites> querySatallites() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQuerySatellites(), 5000);
    }

    /**
     * Sends the same RqQuerySensorFiles packet as querySensorFiles. The only difference is the
     * 5000 ms timeout against 3000 ms there.
     */
    public Pair<MmsResult, RpQuerySensorFiles> querySelectedSensorFile() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQuerySensorFiles(), 5000);
    }

    public Pair<MmsResult, RpQuerySensorFiles> querySensorFiles() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQuerySensorFiles(), 3000);
    }

    /**
     * Shares the SensorMagic payload type with sensorMagic. This one goes down the query path,
     * while sensorMagic goes down the request path.
     */
    public Pair<MmsResult, RpQuerySensorMagic> querySensorMagic(SensorMagic req) throws InterruptedException
    {
        RpcDataPacket pkt = new RqQuerySensorMagic();
        pkt.Dat = req;
        return _helper.doAppQuery(pkt, 5000);
    }

    /**
     * Like sensorSetting, but sent as a query with a 3000 ms timeout.
     */
    public Pair<MmsResult, RpQuerySensorSetting> querySensorSetting(SensorSetting req) throws InterruptedException
    {
        RpcDataPacket pkt = new RqQuerySensorSetting();
        pkt.Dat = req;
        return _helper.doAppQuery(pkt, 3000);
    }

    /**
     * Uses 3600 ms, the only timeout here that is not a whole number of seconds.
     */
    public Pair<MmsResult, RpQueryServiceInfo> queryServiceInfo() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryServiceInfo(), 3600);
    }

    public Pair<MmsResult, RpQuerySettingBulk> querySettingBulk() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQuerySettingBulk(), 3000);
    }

    public Pair<MmsResult, RpQueryStatus> queryStatus() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryStatus(), 5000);
    }

    public Pair<MmsResult, RpQueryTime4Rot> queryTime4Rot() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryTime4Rot(), 5000);
    }

    public Pair<MmsResult, RpQueryVelocity> queryVelocity() throws InterruptedException
    {
        return _helper.doAppQuery(new RqQueryVelocity(), 5000);
    }

    public Pair<MmsResult, RpReConnectCamera> reConnectCamera() throws InterruptedException
    {
        return _helper.doAppRequest(new RqReConnectCamera(), 5000);
    }

    public Pair<MmsResult, RpReset> reset() throws InterruptedException
    {
        return _helper.doAppRequest(new RqReset(), 5000);
    }

    /**
     * Sends the caller's SelectedSensorFile as payload on the app-request path. The selection can
     * then be read back with querySelectedSensorFile.
     */
    public Pair<MmsResult, RpSelectSensorFile> selectSensorFile(SelectedSensorFile req) throws InterruptedException
    {
        RpcDataPacket pkt = new RqSelectSensorFile();
        pkt.Dat = req;
        return _helper.doAppRequest(pkt, 5000);
    }

    public Pair<MmsResult, RpSensorMagic> sensorMagic(SensorMagic req) throws InterruptedException
    {

        RpcDataPacket pkt = new RqSensorMagic();
        pkt.Dat = req;
        return _helper.doAppRequest(pkt, 5000);
    }

    public Pair<MmsResult, RpSensorSetting> sensorSetting(SensorSetting req) throws InterruptedException
    {
        RpcDataPacket pkt = new RqSensorSetting();
        pkt.Dat = req;
        return _helper.doAppRequest(pkt, 5000);
    }

    /**
     * Changes the id inside the existing _cid object, so the impl and helper, which reach it
     * through this proxy, see the new value.
     */
    public void setCid(short cid)
    {
        _cid.setId(cid);
    }

    public void setOnMessage(CallbackOnMessage value)
    {
        _onMessage = value;
    }

    public void setOnOneWay(CallbackOnOneWay value)
    {
        _onOneWay = value;
    }

    public void setOnRpcBreak(CallbackOnBreak value)
    {
        _onRpcBreak = value;
    }

    public void setOnState(CallbackOnState value)
    {
        _onState = value;
    }

    public void setOnTypeChanged(CallbackOnTypeChanged value)
    {
        _onTypeChanged = value;
    }

    /**
     * Stores the string as given; no check for null or format is made.
     */
    public void setRpcVersion(String ver)
    {
        _sRpcVesion = ver;
    }

    /**
     * Sends the whole MmsSettingBulk as one app request. The current values come back through
     * querySettingBulk.
     */
    public Pair<MmsResult, RpSettingBulk> settingBulk(MmsSettingBulk req) throws InterruptedException
    {
        RpcDataPacket pkt = new RqSettingBulk();
        pkt.Dat = req;
        return _helper.doAppRequest(pkt, 5000);
    }

    public Pair<MmsResult, RpShutdown> shutdown() throws InterruptedException
    {
        return _helper.doAppRequest(new RqShutdown(), 5000);
    }

    /**
     * The cast assumes the RqRpcShutdown constructor already placed an RpcRqShutdown in Dat; a
     * null or different payload would throw before anything is sent. The ShutdownType is reduced
     * to a byte by EnumConvert, and the request goes down the service path with 2000 ms.
     */
    public Pair<MmsResult, RpRpcShutdown> shutdownService(ShutdownType type) throws InterruptedException
    {
        RpcDataPacket pkt = new RqRpcShutdown();
        ((RpcRqShutdown)pkt.Dat).Type = EnumConvert.ShutdownTypeToByte(type);
        return _helper.doRpcRequest(pkt, 2000);
    }

    /**
     * Calls stopProxy first, so starting an already running proxy replaces the old link. The ip
     * and port are stored before _impl.connect(doCID). On failure the error is returned without
     * starting the impl, but the new ip and port stay recorded.
     */
    public MmsResult startProxy(String ip, int port, byte doCID)
    {
        stopProxy();
        _ip = ip;
        _port = port;
        MmsResult result = _impl.connect(doCID);
        new StringBuilder().append("result = ").append(EnumConvert.MmsResultStr(result));
        if (result != MmsResult.MMS_RES_OK)
        {
            return result;
        }

        // The impl is started only after a successful connect. A failed connect therefore leaves
        // nothing running.
        _impl.start();

        // 延迟 1 毫秒
        SystemClock.sleep(1);
        return result;
    }

    public Pair<MmsResult, RpStartRecordPcd> startRecPcd(String SCMode, int gmt) throws InterruptedException
    {
        RpcDataPacket pkt = new RqStartRecordPcd();
        // SCMode is "<project name>+<options>"; the options tell whether to find north
        String[] tp = SCMode.split("\\+");
        // The "+" is escaped because split takes a regex. For example, "Site1+chk true" gives
        // ["Site1", "chk true"], so FindNorth becomes 1; "Site1" alone gives one element, so
        // FindNorth becomes 0.
        if (tp.length > 1){
            // Only the second segment is examined; any further "+" segments are ignored. If that
            // segment contains neither "chk true" nor "chk false", FindNorth keeps whatever value
            // the packet was constructed with.
            if (tp[1].contains("chk true"))
                ((StartScan)pkt.Dat).FindNorth = 0x01;
            else if (tp[1].contains("chk false"))
                ((StartScan)pkt.Dat).FindNorth = 0x00;
        }
        else
            ((StartScan)pkt.Dat).FindNorth = 0x00;

        ((StartScan)pkt.Dat).GMTnumber = gmt;
        ((StartScan)pkt.Dat).ProjectName = tp[0].getBytes(StandardCharsets.UTF_8);

        // The project name is the first segment encoded as UTF-8 and gmt is copied into GMTnumber
        // unchanged, so for "Site1+chk true" the name bytes come from "Site1" only.
        return _helper.doAppRequest(pkt, 5000);
    }

    public Pair<MmsResult, RpStartRecortPos> startRecPos() throws InterruptedException
    {
        return _helper.doAppRequest(new RqStartRecordPos(), 5000);
    }

    /**
     * Sets only ProjectName, as UTF-8 bytes, leaving FindNorth and GMTnumber at their constructed
     * values. The cast assumes RqStartRotation carries a StartScan payload, and a null projectName
     * throws before sending.
     */
    public Pair<MmsResult, RpStartRotation> startRot(String projectName) throws InterruptedException
    {
        RpcDataPacket pkt = new RqStartRotation();
        ((StartScan)pkt.Dat).ProjectName = projectName.getBytes(StandardCharsets.UTF_8);
        return _helper.doAppRequest(pkt, 5000);
    }

    /**
     * Asks the impl to disconnect and resets the client-id state. It also runs at the start of
     * every startProxy call.
     */
    public void stopProxy()
    {
        _impl.disconnect();
        _cid.equal((short)-1);
    }

    /**
     * Pairs with startRecPcd: a payload-free app request with a 5000 ms timeout.
     */
    public Pair<MmsResult, RpStopRecordPcd> stopRecPcd() throws InterruptedException
    {
        return _helper.doAppRequest(new RqStopRecordPcd(), 5000);
    }

    public Pair<MmsResult, RpStopRecordPos> stopRecPos() throws InterruptedException
    {
        return _helper.doAppRequest(new RqStopRecordPos(), 5000);
    }

    /**
     * Pairs with startRot and, like it, goes through the app-request path with 5000 ms.
     */
    public Pair<MmsResult, RpStopRotation> stopRot() throws InterruptedException
    {
        return _helper.doAppRequest(new RqStopRotation(), 5000);
    }

    public Pair<MmsResult, RpTakePicture> takePicture() throws InterruptedException
    {
        return _helper.doAppRequest(new RqTakePicture(), 5000);
    }

    /**
     * Service-level request on the doRpcRequest path, with the same 2000 ms timeout as
     * disconnectService and shutdownService.
     */
    public Pair<MmsResult, RpRpcTerminal> terminalService() throws InterruptedException
    {
        return _helper.doRpcRequest(new RqRpcTerminal(), 2000);
    }
}
