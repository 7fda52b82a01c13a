/*
 * Wraps a scanner device behind an Android Handler-based API. connect and disConnect post numbered
 * commands to the control helper's handler, while startScan, stopScan and initSensor post to this
 * class's own T10Handler. The helper's events arrive at that same T10Handler, which turns status,
 * acquisition, log and setting messages into public fields such as udiskstate, progress, imageData
 * and the connection state. It then forwards events to whichever callbacks the caller registered.
 * The constructor must run first, on a thread with a Looper, because it wires the helper to emit
 * into the handler it creates, and after every handled message the optional t10Callback.update
 * hook fires so a UI can re-read the fields.
 */
package com.example.t10library;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;

import com.example.t10library.common.MmsSettings;
import com.example.t10library.common.StaticDataClass;
import com.example.t10library.common.VersionManager;
import com.example.t10library.mms_core.debug.LogMessage;
import com.example.t10library.mms_core.debug.Logger;
import com.example.t10library.mms_core.signals.configTrigger;
import com.example.t10library.mms_rpc.common.data.mms.base.SensorConfigId;
import com.example.t10library.mms_rpc.common.data.mms.base.serialize.sensor.CameraTrigger;
import com.example.t10library.mms_rpc.common.data.mms.dt_app_setting.SensorSetting;
import com.example.t10library.mms_rpc.common.data.mms.dt_common.MmsMessage;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsAcqInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsInfo;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.MmsStatus;
import com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query.ServiceInfo;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorDataSize;
import com.example.t10library.mms_rpc.common.data.mms.sensors.dt_sensor_query.SensorInfo;
import com.example.t10library.mms_rpc.common.packet.mms.MmsRegisterType;
import com.example.t10library.mms_rpc.common.packet.mms.SensorId;
import com.example.t10library.mms_rpc.proxy.mms.types.EnumConvert;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsDataType;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;
import com.example.t10library.sensors_control.MmsControlHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public class T10Control {

    private Context m_context = null;
    private MmsControlHelper m_helper;
    /**
     * Handler that receives the helper's events and the commands posted by startScan, stopScan and
     * initSensor; replacing it through setRecvier does not re-point the helper, which keeps
     * emitting into the handler made in the constructor.
     */
    public Handler m_recvier = null;
    /**
     * Handler owned by the helper; connect and disConnect send their command codes here rather
     * than to m_recvier.
     */
    public Handler m_emitterCmd = null;
    /**
     * Language code pushed into MmsSettings before the config file is loaded and into the resource
     * locale in the constructor; changing it afterwards affects neither.
     */
    public String lang = "zh";
    /**
     * Scan progress as a percentage from 0 to 100, derived from the encoder position in
     * acquisition messages.
     */
    public float progress = 0;
    private float lastprogress = 0;
    private configTrigger _trigger;
    /**
     * Last state seen by onMmsStateChanged, except that message 142 writes it directly.
     */
    public MmsState m_state = MmsState.MMS_STATE_UNCONNECTED;
    public MmsStatus m_status = new MmsStatus();
    /**
     * Set true by message 131 or by any state above unconnected; set false by messages 130, 142
     * and 15.
     */
    public boolean m_connected = false;
    /**
     * Size of the scanner's point-cloud data from the latest acquisition message; progress stays
     * at zero until it exceeds 4 KB, and lastscansize holds the value at the previous stall check.
     */
    private long scansize = 0L;
    private long lastscansize = 0L;
    public boolean bool_setscan = false;
    public String info = " ";
    private String SN = " ";
    public String m_ScanPath = null;
    public String m_StationName = null;
    public String m_FileName = null;

    public int _camerastate = 0;
    /**
     * AcqTimeScan value at the last stall check, rebased on the first acquisition update of each
     * recording scan.
     */
    private int _lastTimeScn = 0;
    /**
     * True until the first acquisition update of a recording scan has set _lastTimeScn; reset
     * whenever the state leaves recording.
     */
    private boolean _isScnSynFirstUpdata = true;
    /**
     * Mode and interval as last passed to setScanParam or read back from the device in message 26.
     */
    private float scantime;
    private int scanmode;

    final double KB = 1024;
    final double MB = 1024 * KB;
    final double GB = 1024 * MB;
    /**
     * 512 * 1024 * 1024 = 536,870,912; disk availability below this counts as no room to store.
     */
    final double MIN_FREE_SPACE = 512 * MB;
    /**
     * udisksize is refreshed only while space is sufficient, so it keeps its earlier value once
     * udiskstate turns to 2.
     */
    public long udisksize = 0;
    public long udisksize_max = 0;
    public int udiskstate = 0;  // 0 表示未检测到U盘，1 表示可存储，2 表示空间不足
    public float WTUbubble_x = 0f;    //虚拟气泡-左右倾角
    public float WTUbubble_y = 0f;    //虚拟气泡-俯仰角
    public HashMap<Integer, View> _camViewList;

    private t10Callback t10callback;

    /**
     * Image bytes from acquisition messages; replaced, cleared or appended to depending on
     * AcqTimePos.
     */
    public Vector<Byte> imageData;

    public void setRecvier(Handler recvier) {
        m_recvier = recvier;
    }

    public void setcallback(t10Callback Callback) {
        this.t10callback = Callback;
    }

    /**
     * Optional hook called at the end of every handled message, whatever its code.
     */
    public interface t10Callback {
        default void update() {
        }

    }

    /**
     * Order matters here: the language is set on MmsSettings before load so the loaded settings
     * see it, and the helper gets this instance's new handler as emitter before m_emitterCmd is
     * read from it. The no-argument Handler binds to the calling thread's Looper, so the
     * constructor needs a Looper thread and all callbacks run there. An IOException from starting
     * the logger or loading settings is caught and construction continues.
     */
    public T10Control(Context context) {
        m_context = context;
        MmsSettings mmsSettings = MmsSettings.getInstance();
        try {
            String appDir = m_context.getFilesDir().getPath();
            Logger.getInstance().startLogger(appDir); // app 程序安装目录添加log 文件

            String configFilePath = appDir + "/config.properties";
            mmsSettings._languagestr = lang;
            mmsSettings.load(configFilePath);

        } catch (IOException e) {
            e.toString();
        }
        Resources resources = m_context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        StaticDataClass.DENSITY = dm.density;
        // Forces the app resources to the lang locale through updateConfiguration, replacing the
        // system locale.
        config.setLocale(new Locale(lang));
        resources.updateConfiguration(config, dm);

        MmsRegisterType.register();
        VersionManager.InitVersionMap();
        imageData = new Vector<>();
        _trigger = new configTrigger();
        m_recvier = new T10Handler();
        m_helper = MmsControlHelper.getInstance();
        m_helper.setEmitter(m_recvier);
        m_emitterCmd = m_helper.getRecvier();

    }

    /**
     * Returns today's date as yyyyMMdd and, as a side effect, stores the default zone's whole-hour
     * raw UTC offset in the helper's GMTnumber. The raw offset ignores daylight saving and integer
     * division truncates: 28,800,000 ms gives 8, while a +5:30 zone gives 5.
     */
    private String GetDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); // 设置日期格式
        String date = sdf.format(new java.util.Date());
        TimeZone timeZone = TimeZone.getDefault();
        sdf.setTimeZone(timeZone);
        int timeOffset = timeZone.getRawOffset();
        int time = timeOffset / (60 * 60 * 1000);
        m_helper.GMTnumber = time;
        return date;
    }

    /**
     * onConnected fires for message 131; onFailed and onRejected fire from message 130 depending
     * on the log text.
     */
    public interface Cb_connect {
        void onRejected();

        void onFailed();

        default void onConnected() {

        }
    }

    public interface Cb_disconnect {
        default void onDisconnected() {
        }
    }

    /**
     * onNoUdisk receives udiskstate, 0 for no disk or 2 for low space, and angle_exceedlimit fires
     * when a tilt reaches 5. onScanFinished gets 0 when the device reports completion, 1 when the
     * state drops to unconnected and 2 when data stops growing mid-scan.
     */
    public interface Cb_startscan {
        void angle_exceedlimit();

        void onNoUdisk(int i);

        default void onStartScan(boolean isSuccess) {

        }

        default void onProgress(float progress) {
        }

        default void onScanFinished(int error_code) {
        }
    }

    public interface Cb_startscannew {

        void onNoUdisk(int i);

        default void onStartScan(boolean isSuccess) {
        }

        default void onProgress(float progress) {
        }

        default void onScanFinished() {
        }

        default void onSmbgetSuccess(Object object) {
        }

        default void onSmbgetProgress(float progress) {
        }

        default void onSmbgetFailed(Object object) {
        }

        default void onComPress() {
        }
    }

    public interface Cb_stopscan {
        default void onStopScan(boolean isSuccess) {
        }
    }

    /**
     * Each field holds the callback from the latest setter or command call; connect and disConnect
     * overwrite the second and third, startScan and stopScan the fourth and fifth.
     */
    public Cb_connect mOnCallback2 = null;
    public Cb_disconnect mOnCallback3 = null;
    public Cb_startscan mOnCallback4 = null;
    public Cb_stopscan mOnCallback5 = null;

    public void setOnCallback2(Cb_connect callback) {
        mOnCallback2 = callback;
    }

    public void setOnCallback3(Cb_disconnect callback) {
        mOnCallback3 = callback;
    }

    public void setOnCallback4(Cb_startscan callback) {
        mOnCallback4 = callback;
    }

    public void setOnCallback5(Cb_stopscan callback) {
        mOnCallback5 = callback;
    }


    /**
     * Reads the host from the system property t10.host, falling back to a built-in default, then
     * sends code 1 to the helper; the outcome arrives later as message 131 or 130.
     */
    public void connect(Cb_connect callback) {
        mOnCallback2 = callback;
        m_helper.IP = System.getProperty("t10.host", "192.168.0.110");
        Message msg = new Message();
        msg.what = 1;
        this.m_emitterCmd.sendMessage(msg);
    }

    /**
     * Sends code 14 to the helper; the result comes back as message 142 or, through log text,
     * message 130.
     */
    public void disConnect(Cb_disconnect callback) {
        mOnCallback3 = callback;
        Message msg = new Message();
        msg.what = 14;
        this.m_emitterCmd.sendMessage(msg);
    }

    /**
     * Returns false instead of throwing while no helper is present.
     */
    public final boolean isHSConnected() {
        return m_helper != null && m_helper.isHSConnected();
    }

    public final boolean isRpcConnected() {
        return m_helper != null && m_helper.isRpcConnected();
    }

    /**
     * Ignored unless RPC is connected. Updates camera state and disk fields, then passes the byte
     * state on to onMmsStateChanged. Example: a DiskAvailable of 300 MB is under the 512 MB floor,
     * so udiskstate becomes 2 and startScan will refuse with onNoUdisk(2).
     */
    public void onHsStateChanged(MmsStatus status) {
        if (!isRpcConnected()) {
            return;
        }
        _camerastate = status.camerastate;//相机状态
        if (status.RtCombineEnable) // U盘是否已经挂载
        {
            udisksize_max = status.DiskTotal;//总空间
            if (status.DiskAvailable < MIN_FREE_SPACE) {
                udiskstate = 2;//空间不足
            } else {
                udisksize = status.DiskAvailable; //剩余空间
                udiskstate = 1;//可存储
            }
        } else udiskstate = 0;//未检测到U盘，

        MmsState state = EnumConvert.byteToMmsState(status.State);
        onMmsStateChanged(state);
    }

    /**
     * Only a real change triggers the edge actions: entering unconnected reports
     * onScanFinished(1), and leaving the recording state makes the next acquisition update rebase
     * the stall timer. This method only ever raises m_connected, and sets info to connect only in
     * the idle state.
     */
    public void onMmsStateChanged(MmsState newState) {
        if (m_state != newState) {
            if (newState == MmsState.MMS_STATE_UNCONNECTED) {
                if (mOnCallback4 != null) {
                    mOnCallback4.onScanFinished(1);
                }
            }
            if (m_state == MmsState.MMS_STATE_RECORDING_SCAN) {
                _isScnSynFirstUpdata = true;
            }
        }
        m_state = newState;
        // Relies on the byte order of states: any state whose byte exceeds unconnected's counts as
        // connected.
        if (EnumConvert.MmsStateToByte(newState) > EnumConvert.MmsStateToByte(MmsState.MMS_STATE_UNCONNECTED))
            m_connected = true;
        switch (m_state) {
            case MMS_STATE_IDLE:
                info = "connect";
                break;
        }

    }

    public final MmsState state() {
        return m_state;
    }

    /**
     * Checks run in order: the disk must be storable, then both tilt angles must be below 5 in
     * magnitude; either failure reports through the callback and posts nothing. The callback is
     * used without a null check, so callers must pass one.
     */
    public void startScan(String stationName, int checkMode, Cb_startscan startscanCallback) {
        mOnCallback4 = startscanCallback;
        Message msg = new Message();
        if (udiskstate != 1) {
            mOnCallback4.onNoUdisk(udiskstate);
            return;
        } else {
            if (Math.abs(WTUbubble_x) >= 5.0f || Math.abs(WTUbubble_y) >= 5.0f) {
                mOnCallback4.angle_exceedlimit();
                return;
            }
        }
        String Station_Name;
        // The check flag is true only when the camera state is 1 and checkMode is 1; for example
        // station A01 then becomes A01+chk true, and every other combination appends +chk false.
        if (_camerastate == 1 && checkMode != 0) {
            if (checkMode == 1)
                Station_Name = stationName + "+chk true";
            else Station_Name = stationName + "+chk false";
        } else Station_Name = stationName + "+chk false";
        msg.what = 6;
        msg.obj = Station_Name;
        // The command is posted to this class's own handler, where case 6 calls MmsStartScn with
        // the offset computed in GetDate.
        GetDate();
        m_recvier.sendMessage(msg);
    }

    /**
     * Posts code 7 to this class's own handler, which calls MmsStopScn and reports proxyfinished
     * through onStopScan.
     */
    public void stopScan(Cb_stopscan stopscanCallback) {
        mOnCallback5 = stopscanCallback;
        Message msg = new Message();
        msg.what = 7;
        m_recvier.sendMessage(msg);
    }

    /**
     * Queries service info synchronously on the calling thread, then posts the result to this
     * object's handler as message 19.
     */
    public void initSensor() {
        ServiceInfo serviceInfo = m_helper.MmsQueryServiceInfo();
        Message message1 = new Message();
        message1.what = 19;
        message1.obj = serviceInfo;
        m_recvier.sendMessage(message1);
    }

    public String getSN() {
        return SN;
    }

    /**
     * Clamps inputs before sending: a mode other than 0 or 1 becomes 1 and an interval outside 45,
     * 90, 150 and 225 becomes 90, yet scanmode and scantime keep the raw values. Example: (3, 60f)
     * sends is_slr 1 and interval 90 while storing 3 and 60. proxyfinished is cleared first so the
     * return reflects only this setting, and _trigger.Id comes from the board sensor found in
     * message 152.
     */
    public boolean setScanParam(int _slr, float _time) {

        m_helper.proxyfinished = false;
        SensorSetting mSensorSetting = new SensorSetting();   //对传感器进行配置
        mSensorSetting.Sid.setId(_trigger.Id);
        mSensorSetting.Cid.setId(SensorConfigId.MAKE_SCID((byte) 1, (byte) 4, (short) 0));
        CameraTrigger _camera = new CameraTrigger();

        if (_slr == 0 || _slr == 1) _trigger.is_slr = _slr;
        else _trigger.is_slr = 1;
        if (_time == 45f || _time == 90f || _time == 150f || _time == 225F)
            _trigger.TimeValue = _time;
        else _trigger.TimeValue = 90f;
        scanmode = _slr;
        scantime = _time;
        _camera.TimeInterval = _trigger.TimeValue;
        _camera.is_slr = _trigger.is_slr;
        mSensorSetting.Chunk.write(_camera);
        m_helper.MmsSetting(mSensorSetting);
        return m_helper.proxyfinished;
    }

    public void format() {

        m_helper.MmsForMatSd();
    }

    public void shutdown() {
        m_helper.MmsShutdown();
    }


    /**
     * Runs on the constructor's Looper thread and is the one place where device events and locally
     * posted commands update this object's fields.
     */
    class T10Handler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            // 处理接收到的消息
            switch (msg.what) {
                // Message 23 carries setting feedback; only text containing the success phrase
                // sets bool_setscan, and no shown code sets it back to false.
                case 23:
                    if (msg.obj instanceof String) {
                        String str = (String) msg.obj;

                        if (str.contains("Error on setting:")) {
                        }
                        if (str.contains("参数配置成功")) {
                            bool_setscan = true;
                        }
                        if (str.contains("#Camera#")) {
                        }


                    } else if (msg.obj instanceof Pair) {
                        Pair<SensorId, String> pair = (Pair<SensorId, String>) msg.obj;
                        SensorId _sid = pair.first;
                        if (_sid.isBoard()) {

                        } else if (_sid.isScanner()) {

                        }

                        String str = pair.second;

                    }
                    break;
                // The log wording decides which callback fires, so these checks depend on the
                // exact text the helper logs. Whatever the text, the state is then forced to
                // unconnected, which also reports onScanFinished(1) if the state changed.
                case 130: {
                    m_connected = false;
                    if (msg.obj instanceof LogMessage) {
                        LogMessage l = (LogMessage) msg.obj;
                        if (l.message.contains("rpcDisconnect(): RPC Disconnected")) {
                            //与服务断开连接
                            if (mOnCallback3 != null) {
                                mOnCallback3.onDisconnected();
                            }
                        } else if (l.message.contains("连接失败") || l.message.contains("通信版本不匹配")) {
                            //连接失败
                            if (mOnCallback2 != null) {
                                mOnCallback2.onFailed();
                            }
                        } else if (l.message.contains("连接请求已被拒")) {
                            //服务器端拒绝连接
                            if (mOnCallback2 != null) {
                                mOnCallback2.onRejected();
                            }
                        }


                    }
                    onMmsStateChanged(MmsState.MMS_STATE_UNCONNECTED);
                }
                break;

                case 131://连接成功
                    m_connected = true;
                    if (mOnCallback2 != null) {
                        mOnCallback2.onConnected();
                    }
                    break;
                case 142://断开连接
                    m_connected = false;
                    // Sets the state directly rather than through onMmsStateChanged, so a running
                    // scan gets no onScanFinished(1) here and the stall baseline is not reset.
                    m_state = MmsState.MMS_STATE_UNCONNECTED;
                    if (mOnCallback3 != null) {
                        mOnCallback3.onDisconnected();
                    }
                    break;
                case 19:
                    if (msg.obj instanceof MmsStatus) {
                    } else if (msg.obj instanceof ServiceInfo) {
                    }
                    break;
                case 18:
                    if (msg.obj instanceof MmsStatus) {
                        MmsStatus status = (MmsStatus) msg.obj;
                        // The device's bubble axes are swapped and one sign flipped: device x 2
                        // and y 3 become WTUbubble_x -3 and WTUbubble_y 2.
                        WTUbubble_x = -status.WTUbubble_y;
                        WTUbubble_y = status.WTUbubble_x;
                        onHsStateChanged(status);
                    } else if (msg.obj instanceof MmsAcqInfo) {
                        MmsAcqInfo acqInfo = (MmsAcqInfo) msg.obj;
                        float Scanprogress = 0;
                        Scanprogress = acqInfo.DmiPos;
                        // Uses scansize from the previous acquisition message, since the size map
                        // is read below. Example: DmiPos 180 with scansize 10 KB gives 180, then
                        // 50 percent; with scansize 4 KB or less it stays 0.
                        progress = (scansize > 4 * KB) ? (Scanprogress > 0 ? Scanprogress : 0f) : 0f;
                        // Values from 359.6 up snap to 360 so a finished rotation reads exactly
                        // 100 percent.
                        progress = progress >= 359.6f ? 360f : progress;         //对应编码器扫描进度
                        progress = progress / 360f * 100f;
                        // Only the point-cloud entry of a scanner sensor updates scansize; if
                        // several match, the last in map iteration wins.
                        for (Map.Entry<SensorId, SensorDataSize> entry : acqInfo.DataSizeMap.entrySet()) {
                            SensorId _sid = entry.getKey();
                            SensorDataSize _size = entry.getValue();
                            if (_sid.isScanner()) {
                                MmsDataType dataType = EnumConvert.byteToMmsDataType(_size.Type);
                                if (dataType == MmsDataType.MMS_DATA_PCD) {
                                    scansize = _size.Size0;
                                }
                            }
                        }


                        if (_isScnSynFirstUpdata && m_state == MmsState.MMS_STATE_RECORDING_SCAN) {
                            _lastTimeScn = acqInfo.AcqTimeScan;
                            _isScnSynFirstUpdata = false;

                        }
                        // A stall check runs only for a delta of 4 to 44: if scansize has not
                        // changed since the last check and progress is not 100, onScanFinished(2)
                        // fires. Example: baseline 100 and AcqTimeScan 110 give delta 10, so sizes
                        // are compared and the baseline moves to 110. A delta of 45 or more skips
                        // the check and leaves the baseline where it was.
                        int timescnDelta = acqInfo.AcqTimeScan - _lastTimeScn;
                        if (timescnDelta < 45 && timescnDelta > 3) {
                            if (lastscansize == scansize) {
                                if (progress != 100f && scansize > 4 * KB) {
                                    {
                                        if (mOnCallback4 != null) {
                                            mOnCallback4.onScanFinished(2);
                                        }

                                    }
                                }
                            }
                            lastscansize = scansize;
                            _lastTimeScn = acqInfo.AcqTimeScan;
                        }
                        if (mOnCallback4 != null) {
                            mOnCallback4.onProgress(progress);
                        }


                        // AcqTimePos selects how imageData changes: -1 and 4 replace it, 2 clears
                        // it and reports completion with 0, 3 only parses the saved file name, and
                        // any other value appends.
                        if (acqInfo.AcqTimePos == -1) {

                            imageData.clear();
                            for (int i = 0; i < acqInfo.ImageData.size(); i++) {
                                imageData.add(acqInfo.ImageData.get(i));
                            }

                        } else if (acqInfo.AcqTimePos == 2) {
                            imageData.clear();
                            if (mOnCallback4 != null) {
                                mOnCallback4.onScanFinished(0);
                            }
                        } else if (acqInfo.AcqTimePos == 3) {
                            String mlrstr = " ";
                            for (Map.Entry<byte[], Long> entry : acqInfo.FileSizeMap.entrySet()) {
                                byte[] _sid = entry.getKey();
                                // Decoded with the platform default charset; the first key
                                // containing .mlr wins.
                                String str = new String(_sid);
                                if (str.contains(".mlr")) {
                                    mlrstr = str;
                                    break;
                                }
                            }

                            // The file name is the part before the first underscore and the
                            // station name is the part before the first dot. Without a .mlr
                            // entry holding both, the scan path stays as it was.
                            if (mlrstr.contains("_") && mlrstr.contains(".")) {
                                // Example: F1_S2.mlr gives file name F1, station name F1_S2 and
                                // path F1/F1_S2/.
                                m_FileName = mlrstr.substring(0, mlrstr.indexOf("_"));
                                m_StationName = mlrstr.substring(0, mlrstr.indexOf("."));
                                m_ScanPath = m_FileName + "/" + m_StationName + "/";
                            }


                        } else if (acqInfo.AcqTimePos == 4) {
                            imageData.clear();
                            for (int i = 0; i < acqInfo.ImageData.size(); i++) {
                                imageData.add(acqInfo.ImageData.get(i));
                            }
                        } else {
                            for (int i = 0; i < acqInfo.ImageData.size(); i++) {
                                imageData.add(acqInfo.ImageData.get(i));
                            }
                        }
                    } else if (msg.obj instanceof MmsMessage) {
                        String str = " ";
                        MmsMessage message = (MmsMessage) msg.obj;
                        final String msg_str = new String(message.Msg, StandardCharsets.UTF_8);
                        // Only info-type messages are examined; allfinished reports completion
                        // with code 0, the same code used for AcqTimePos 2.
                        switch (EnumConvert.byteToMessageType(message.Type)) {
                            case MSG_TYPE_INFO:
                                str = msg_str;
                                if (str.contains("StationPath")) {
                                    // StationPath has eleven characters, so substring(11) drops it
                                    // when it starts the text; the result stays in the local str.
                                    str = str.substring(11);
                                } else if (str.contains("allfinished")) {
                                    if (mOnCallback4 != null) {
                                        mOnCallback4.onScanFinished(0);
                                    }
                                } else if (str.contains("allRotFinished")) {

                                }
                                break;
                            default:
                                break;
                        }

                    }
                    break;
                case 139:
                    // Applies a setting object handed in through the handler, on this handler's
                    // thread.
                    if (msg.obj instanceof SensorSetting) {
                        SensorSetting mSensorSetting = (SensorSetting) msg.obj;
                        m_helper.MmsSetting(mSensorSetting);
                    }

                    break;
                case 152:
                    if (msg.obj instanceof MmsInfo) {
                        MmsInfo info = (MmsInfo) msg.obj;
                        // The serial number is built from raw bytes with the platform default
                        // charset.
                        SN = new String(info.SN);
                        for (Map.Entry<SensorId, SensorInfo> entry : info.SensorInfoMap.entrySet()) {
                            SensorId _sid = entry.getKey();
                            SensorInfo _info = entry.getValue();
                            // For the board sensor, its id becomes the trigger id used by
                            // setScanParam, its current trigger setting is queried synchronously,
                            // and the reply is posted as message 26 so it is parsed on a later
                            // pass of this handler.
                            if (_sid.isBoard()) {
                                _trigger.Id = _sid;
                                //用询问配置
                                SensorSetting mSensorSetting = new SensorSetting();   //对传感器进行配置
                                mSensorSetting.Sid.setId(_sid);
                                mSensorSetting.Cid.setId(SensorConfigId.MAKE_SCID((byte) 0, (byte) 4, (short) 0));

                                SensorSetting from = m_helper.MmsQuerySetting(mSensorSetting);

                                Pair<SensorId, SensorSetting> response = new Pair<>(new SensorId(_sid), from);
                                Message message = new Message();
                                message.what = 26;
                                message.obj = response;
                                m_recvier.sendMessage(message);
                            }
                        }
                    }
                    break;
                case 6:
                    // proxyfinished is cleared before the call so onStartScan reports only this
                    // start request; the offset in GMTnumber was computed by GetDate in startScan
                    // before posting.
                    m_helper.proxyfinished = false;
                    m_helper.MmsStartScn((String) msg.obj, m_helper.GMTnumber);
                    if (mOnCallback4 != null) {
                        mOnCallback4.onStartScan(m_helper.proxyfinished);
                    }

                    break;
                case 7:
                    m_helper.proxyfinished = false;
                    m_helper.MmsStopScn();
                    if (mOnCallback5 != null) {
                        mOnCallback5.onStopScan(m_helper.proxyfinished);
                    }
                    break;
                case 15:
                    // Same effect as the end of message 130, without examining any log text.
                    m_connected = false;
                    onMmsStateChanged(MmsState.MMS_STATE_UNCONNECTED);
                    break;
                case 16:
                    if (msg.obj instanceof MmsState) {
                        MmsState newstate = (MmsState) msg.obj;
                        onMmsStateChanged(newstate);
                    }
                    break;
                case 26: {                //*******第一次读取设置值*******
                    // The cast assumes message 26 carries a Pair, as the 152 branch posts.
                    Pair<SensorId, Object> pair = (Pair<SensorId, Object>) msg.obj;
                    SensorId sen_id = pair.first;
                    if (pair.second != null) {
                        SensorSetting setting = (SensorSetting) pair.second;
                        if (setting.Sid.equal(_trigger.Id)) {
                            if (setting.Cid.layer() == 4 && setting.Cid.subId() == 0) {
                                // Chunk fields are read in a fixed order, two floats then an int,
                                // which must match the device layout; afterwards scantime and
                                // scanmode mirror the device's stored trigger values.
                                float TriggerDegree = setting.Chunk.read(0f);
                                float m_TriggerDistance = setting.Chunk.read(0f);
                                int is_slr = setting.Chunk.read(0);
                                _trigger.TimeValue = TriggerDegree;
                                _trigger.DistValue = m_TriggerDistance;
                                _trigger.is_slr = is_slr;
                                scanmode = _trigger.is_slr;
                                scantime = _trigger.TimeValue;
                            }

                        }

                    }
                    break;
                }
                default:
                    break;
            }
            // Runs after every non-null message, including codes this switch ignores.
            if (t10callback != null)
                t10callback.update();
        }
    }
}
