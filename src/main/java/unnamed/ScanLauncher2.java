/*
 * Checks the T10 device state and, only when the device is idle, starts a scan and relays the
 * device's callbacks to a TotalWorkCallback and a ScanCallback, either of which may be null. Every
 * other state gets an immediate onScanUnStart message saying why the scan cannot start. On a
 * successful start it creates the server job, the scan record and its file record, and keeps them
 * for the finish handler. A normal finish passes that pair to CopyManager, while a failed finish
 * marks the scan record RecoverWait. It also builds the SMB URL and the local path for a file
 * name.
 */
package unnamed;

import com.example.t10library.T10Control;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;
import com.ralvotix.core.utils.PathUtils;

import java.util.Optional;

public class ScanLauncher2 {
    private static final String SMB_USER = "root";
    private static final String SMB_PASS = "root";
    private static final String SMB_HOST = "192.168.0.110";
    private static final String SMB_DATA_FOLDER = "/data/";

    // 构造SMB访问地址
    public static String buildSmbUrl(String fileName) {
        return String.format(
                "smb://%s:%s@%s%s%s/",
                SMB_USER, SMB_PASS, System.getProperty("t10.host", SMB_HOST), SMB_DATA_FOLDER, fileName);
    }

    // 构造本地SMB文件路径
    public static String buildSmbPath(String fileName) {
        // Joins the SMB base path with the file name and adds a trailing slash, so base B and name
        // s1 give B/s1/.
        return String.format("%s/%s/", PathUtils.getSmbFilePath(), fileName);
    }

    /**
     * Each notify helper sends one fixed message through onScanUnStart. The overloads differ only
     * in callback type, since the two callback interfaces are handled separately throughout.
     */
    private static void notifyTakingPicture(StationInfo info, TotalWorkCallback cb) {
        cb.onScanUnStart(info, "扫描仪正在拍照，请稍后再试!");
    }
    private static void notifyBusy(StationInfo info, TotalWorkCallback cb) {
        cb.onScanUnStart(info, "扫描仪正忙，请稍后再试!");
    }
    private static void notifyStopping(StationInfo info, TotalWorkCallback cb) {
        cb.onScanUnStart(info, "扫描仪正在停止，请稍后再试!");
    }
    private static void notifyBusyWait(StationInfo info, TotalWorkCallback cb) {
        cb.onScanUnStart(info, "扫描仪正忙，请等待!");
    }
    private static void notifyStartException(StationInfo info, TotalWorkCallback cb) {
        cb.onScanUnStart(info, "启动扫描时发生异常，请稍后再试!");
    }
    private static void notifyTakingPicture(StationInfo info, ScanCallback cb) {
        cb.onScanUnStart(info, "扫描仪正在拍照，请稍后再试!");
    }
    private static void notifyBusy(StationInfo info, ScanCallback cb) {
        cb.onScanUnStart(info, "扫描仪正忙，请稍后再试!");
    }
    private static void notifyStopping(StationInfo info, ScanCallback cb) {
        cb.onScanUnStart(info, "扫描仪正在停止，请稍后再试!");
    }
    private static void notifyBusyWait(StationInfo info, ScanCallback cb) {
        cb.onScanUnStart(info, "扫描仪正忙，请等待!");
    }
    private static void notifyStartException(StationInfo info, ScanCallback cb) {
        cb.onScanUnStart(info, "启动扫描时发生异常，请稍后再试!");
    }

    // 启动扫描流程
    public static void startScan(
            T10Control control,
            ScanMode scanMode,
            TotalWorkCallback totalWorkCallback,
            ScanCallback scanCallback) {
        // One-element arrays let the anonymous callback below store the records made in
        // onStartScan and read them later in onScanFinished, which a captured local variable could
        // not do.
        ScanRecord[] scanRecord = new ScanRecord[] {null};
        FileRecord[] fileRecord = new FileRecord[] {null};
        StationInfo info = scanMode.getStation();
        try {
            // A missing or disconnected control and the UNCONNECTED state below both produce the
            // not-initialized message.
            if (control == null || !control.m_connected) {
                Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyNotInitialized(info, cb));
                Optional.ofNullable(scanCallback).ifPresent(cb -> notifyNotInitialized(info, cb));
            } else {
                MmsState state = control.m_state;
                if (state == MmsState.MMS_STATE_UNCONNECTED) {
                    Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyNotInitialized(info, cb));
                    Optional.ofNullable(scanCallback).ifPresent(cb -> notifyNotInitialized(info, cb));
                } else if (state == MmsState.MMS_STATE_TAKEPICTURE) {
                    Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyTakingPicture(info, cb));
                    Optional.ofNullable(scanCallback).ifPresent(cb -> notifyTakingPicture(info, cb));
                } else if (state == MmsState.MMS_STATE_READY
                        || state == MmsState.MMS_STATE_STARTING
                        || state == MmsState.MMS_STATE_RECORDING_SCAN
                        || state == MmsState.MMS_STATE_RECORDING_POS) {
                    // READY, STARTING and the two RECORDING states count as a scan already under
                    // way, so a second start is refused as busy.
                    Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyBusy(info, cb));
                    Optional.ofNullable(scanCallback).ifPresent(cb -> notifyBusy(info, cb));
                } else if (state == MmsState.MMS_STATE_STOPPING) {
                    Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyStopping(info, cb));
                    Optional.ofNullable(scanCallback).ifPresent(cb -> notifyStopping(info, cb));
                } else if (state == MmsState.MMS_STATE_IDLE) {
                    // Only IDLE starts a scan. process holds the last whole-number progress value
                    // sent, and startTime holds the moment of this call, so onProgress can
                    // throttle its reports.
                    final int[] process = new int[] {0};
                    final long[] startTime = new long[] {System.currentTimeMillis()};
                    // A picture request is passed to the device as 0 and no picture as 1.
                    // applyParameters always stores a non-null flag through setDoTakePicture.
                    int doTakePicture = scanMode.getDoTakePicture() ? 0 : 1;
                    // The callbacks read this clone, so a later applyParameters on the shared
                    // scanner does not change the station, file name or scan id of this run.
                    ScanMode scanModeCopy = scanMode.clone();
                    control.startScan(
                            scanModeCopy.getScanPath(),
                            doTakePicture,
                            new T10Control.Cb_startscan() {
                                @Override
                                public void onStartScan(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The server job is created first, then the scan record,
                                        // then a file record tied to that record's id.
                                        // onScanFinished later uses the last two.
                                        scanModeCopy.getRecordService()
                                                .createServerJob(scanModeCopy.getFileName());
                                        scanRecord[0] = scanModeCopy.getRecordService().createScanRecord(scanModeCopy);
                                        fileRecord[0] =
                                                scanModeCopy.getRecordService()
                                                        .createFileRecord(scanRecord[0].getScanRecordId(), scanModeCopy);
                                        Optional.ofNullable(totalWorkCallback)
                                                .ifPresent(cb -> cb.onScanStart(info));
                                        Optional.ofNullable(scanCallback)
                                                .ifPresent(cb -> cb.onScanStart(info));
                                    } else {
                                        // A refused start sends both callbacks the could-not-start
                                        // message and creates no records.
                                        Optional.ofNullable(totalWorkCallback)
                                                .ifPresent(cb -> cb.onScanUnStart(info, "未能正常开启扫描!"));
                                        Optional.ofNullable(scanCallback)
                                                .ifPresent(cb -> cb.onScanUnStart(info, "未能正常开启扫描!"));
                                    }
                                }

                                @Override
                                public void onProgress(float progress) {
                                    // Progress is held back for the first 5 seconds after the
                                    // start call. After that it is sent only when its whole-number
                                    // part changes, and only totalWorkCallback receives it. For
                                    // example, 12.3 and then 12.9 report 12 once, and 13.1 then
                                    // reports 13.
                                    if (System.currentTimeMillis() - startTime[0] >= 5000L) {
                                        int temp = (int) progress;
                                        if (temp != process[0]) {
                                            process[0] = temp;
                                            if (totalWorkCallback != null) {
                                                totalWorkCallback.onScanProcess(
                                                        info, String.valueOf(process[0]));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onScanFinished(int flag) {
                                    // LicenseCache's finished flag is set while a cancel cleans
                                    // up, and any finish report that arrives during that time is
                                    // dropped.
                                    if (!LicenseCache.isFinished()) {
                                        // A flag of 0 is a normal finish, 1 and 2 are failures,
                                        // and any other value is ignored.
                                        if (flag == 0) {
                                            // 每次都同时发给两个回调
                                            Optional.ofNullable(totalWorkCallback)
                                                    .ifPresent(
                                                            cb -> {
                                                                cb.onScanFinish(scanModeCopy.getStation()); // 扫描完成回调
                                                                // A RecoveryTask holding the stored records and the
                                                                // station goes to CopyManager with this callback, so
                                                                // with a null totalWorkCallback no copy is queued.
                                                                CopyManager.getInstance()
                                                                        .copy(
                                                                                new RecoveryTask(
                                                                                        scanMode.getScannerType(),
                                                                                        scanMode.getScanName(),
                                                                                        scanRecord[0],
                                                                                        fileRecord[0],
                                                                                        info),
                                                                                cb);
                                                            });
                                            Optional.ofNullable(scanCallback)
                                                    .ifPresent(
                                                            cb -> {
                                                                // On the scan-callback path, the station's scan
                                                                // record is marked Scanned before the finish is
                                                                // reported.
                                                                DbRecordHelper.getInstance()
                                                                        .updateScanRecordStatus(
                                                                                info.getScanRecordId(), "Scanned");
                                                                cb.onScanFinish(scanModeCopy.getStation());
                                                            });
                                        } else if (flag == 1) {
                                            // A flag of 1 acts only when the device has dropped to
                                            // UNCONNECTED. In that case the scan record goes to
                                            // RecoverWait and both callbacks get a signal-lost
                                            // failure; otherwise nothing changes.
                                            if (control.m_state == MmsState.MMS_STATE_UNCONNECTED) {
                                                DbRecordHelper.getInstance()
                                                        .updateScanRecordStatus(
                                                                scanModeCopy.getScanId(), "RecoverWait");
                                                // 每次都同时发给两个回调
                                                Optional.ofNullable(totalWorkCallback)
                                                        .ifPresent(
                                                                cb -> cb.onScanFailure(scanModeCopy.getStation(), "扫描中信号中断!"));
                                                Optional.ofNullable(scanCallback)
                                                        .ifPresent(
                                                                cb -> cb.onScanFailure(scanModeCopy.getStation(), "扫描中信号中断!"));
                                            }
                                        } else if (flag == 2) {
                                            // A flag of 2 reports that point-cloud data stopped
                                            // growing, and it also sets the record to RecoverWait.
                                            DbRecordHelper.getInstance()
                                                    .updateScanRecordStatus(
                                                            scanModeCopy.getScanId(), "RecoverWait");
                                            // 每次都同时发给两个回调
                                            Optional.ofNullable(totalWorkCallback)
                                                    .ifPresent(
                                                            cb -> cb.onScanFailure(scanModeCopy.getStation(), "点云数据未增长"));
                                            Optional.ofNullable(scanCallback)
                                                    .ifPresent(
                                                            cb -> cb.onScanFailure(scanModeCopy.getStation(), "点云数据未增长"));
                                        }
                                    }
                                }

                                @Override
                                public void onNoUdisk(int flag) {
                                    // Storage problems are reported as a failed start: 0 means no
                                    // USB drive, 2 means too little free space, and other values
                                    // send nothing.
                                    if (flag == 0) {
                                        Optional.ofNullable(totalWorkCallback)
                                                .ifPresent(cb -> cb.onScanUnStart(info, "未插U盘")); // 没有U盘回调
                                        Optional.ofNullable(scanCallback)
                                                .ifPresent(cb -> cb.onScanUnStart(info, "未插U盘"));
                                    } else if (flag == 2) {
                                        Optional.ofNullable(totalWorkCallback)
                                                .ifPresent(cb -> cb.onScanUnStart(info, "U盘剩余空间不足")); // U盘剩余空间不足回调
                                        Optional.ofNullable(scanCallback)
                                                .ifPresent(cb -> cb.onScanUnStart(info, "U盘剩余空间不足"));
                                    }
                                }

                                @Override
                                public void angle_exceedlimit() {
                                    // Excess tilt also ends in onScanUnStart for both callbacks.
                                    Optional.ofNullable(totalWorkCallback)
                                            .ifPresent(cb -> cb.onScanUnStart(info, "扫描仪倾角仪过倾斜"));
                                    Optional.ofNullable(scanCallback)
                                            .ifPresent(cb -> cb.onScanUnStart(info, "扫描仪倾角仪过倾斜"));
                                }
                            });
                } else {
                    // Any state not matched above gets the wait message.
                    Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyBusyWait(info, cb));
                    Optional.ofNullable(scanCallback).ifPresent(cb -> notifyBusyWait(info, cb));
                }
            }
        } catch (Exception ex) {
            // An exception thrown while checking the state or starting the scan is printed and
            // reported to both callbacks as a start failure.
            ex.printStackTrace();
            Optional.ofNullable(totalWorkCallback).ifPresent(cb -> notifyStartException(info, cb));
            Optional.ofNullable(scanCallback).ifPresent(cb -> notifyStartException(info, cb));
        }
    }

    private static void notifyNotInitialized(StationInfo info, TotalWorkCallback cb) {
        cb.onScanUnStart(info, "扫描仪未初始化，请重新连接!");
    }
    private static void notifyNotInitialized(StationInfo info, ScanCallback cb) {
        cb.onScanUnStart(info, "扫描仪未初始化，请重新连接!");
    }
}
