/*
 * Gates and runs T10 scans on the shared scanner job from ScannerManager. startScan loads the
 * request into that job and then either starts the scan at once or queues a DeviceConnectTask on
 * LicenseExecutor. startScanWithProgress lets a scan start only when LicenseCache holds a live
 * license for the job's serial number, and startDeviceScanWithProgress hands the work to
 * ScanLauncher2. startScanWithCancel stops a running scan and, on success, deletes the file record
 * of the cancelled session.
 */
package unnamed;

import com.example.t10library.T10Control;
import com.example.t10library.mms_rpc.proxy.mms.types.MmsState;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.GroupLicense;
import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import java.util.Optional;

/** 带注册校验的启动策略 */
public class LicensedScanStarter implements T10ScanInterface {
    @Override
    public void startScanWithProgress(
            T10Control control,
            ScanMode scanMode,
            TotalWorkCallback workCallback,
            ScanCallback scanCallback) {
        final String sn = scanMode.getSerialNumber();
        // A scan counts as registered when any cached license passes isRegisteredLicense, so an
        // empty cache leaves it false.
        boolean registered = LicenseCache.getLicenses().stream()
                .filter(lic -> isRegisteredLicense(sn, lic))
                .findAny()
                .isPresent();

        if (registered) {
            ScannerManager.getInstance().getT10Scanner().getScanService()
                    .startDeviceScanWithProgress(control, scanMode, workCallback, scanCallback);
        } else {
            StationInfo info = scanMode.getStation();
            // Each non-null callback gets the not-registered message through onScanUnStart, and a
            // null callback is skipped, so a caller may pass only one of them.
            Optional.ofNullable(workCallback).ifPresent(cb -> notifyNotRegistered(info, cb));
            Optional.ofNullable(scanCallback).ifPresent(cb -> notifyNotRegistered(info, cb));
        }
    }

    /** 应用扫描参数，已连接时直接启动扫描，否则先连接设备 */
    @Override
    public void startScan(
            ScanParameters parameters,
            TotalWorkCallback workCallback,
            ScanCallback scanCallback) {
        T10Control control = ScannerManager.getInstance().getT10Scanner().getControl();
        // scanMode is the shared scanner object itself, so applyParameters overwrites the job that
        // every later start reads.
        ScanMode scanMode = ScannerManager.getInstance().getT10Scanner();
        scanMode.applyParameters(parameters);
        if (control == null) {
            T10Control newControl = new T10Control(WeleCore.getApplication().getApplicationContext());
            ScannerManager.getInstance().getT10Scanner().setControl(newControl);
            LicenseExecutor.getInstance().cancelCurrent();
            LicenseExecutor.getInstance()
                    .submit5(new DeviceConnectTask(newControl, scanMode, workCallback, scanCallback));
        } else if (control.m_connected) {
            // A connected control starts straight through the job's scan service, without the
            // license check used in startScanWithProgress.
            ScannerManager.getInstance().getT10Scanner().getScanService()
                    .startDeviceScanWithProgress(control, scanMode, workCallback, scanCallback);
        } else {
            LicenseExecutor.getInstance().cancelCurrent();
            LicenseExecutor.getInstance()
                    .submit5(new DeviceConnectTask(control, scanMode, workCallback, scanCallback));
        }
    }

    /** 是否为已注册、且未过期的授权 */
    private static boolean isRegisteredLicense(String sn, GroupLicense lic) {
        // The license needs an exact serial match and a server time still later than the device
        // clock, and a null sn never matches. A license whose server time is one millisecond
        // behind now is already rejected.
        return lic.getSn().equals(sn) && lic.getServerTime() > System.currentTimeMillis();
    }

    private static void notifyNotRegistered(StationInfo info, TotalWorkCallback cb) {
        cb.onScanUnStart(info, "此扫描仪不在注册序列组中，请注册后再使用");
    }
    private static void notifyNotRegistered(StationInfo info, ScanCallback cb) {
        cb.onScanUnStart(info, "此扫描仪不在注册序列组中，请注册后再使用");
    }

    /** 启动T10扫描器扫描 */
    @Override
    public void startDeviceScanWithProgress(
            T10Control control,
            ScanMode scanMode,
            TotalWorkCallback workCallback,
            ScanCallback scanCallback) {
        ScanLauncher2.startScan(control, scanMode, workCallback, scanCallback);
    }

    /** 终止正在进行的扫描 */
    @Override
    public void startScanWithCancel(
            T10Control control, ScanMode scanMode, CancelScanCallback scanCallback) {
        // A null or disconnected control means there is nothing to stop, and this is reported
        // through onCancelError.
        if (control == null || !control.m_connected) {
            scanCallback.onCancelError("未在扫描");
        } else if (control.m_state == MmsState.MMS_STATE_READY
                || control.m_state == MmsState.MMS_STATE_STARTING
                || control.m_state == MmsState.MMS_STATE_RECORDING_SCAN
                || control.m_state == MmsState.MMS_STATE_RECORDING_POS) {
            // Only the four states that ScanLauncher2 treats as busy can be stopped, and stopScan
            // reports its result through onStopScan.
            control.stopScan(
                    new T10Control.Cb_stopscan() {
                        @Override
                        public void onStopScan(boolean b) {
                            if (b) {
                                // While the finished flag is true, ScanLauncher2's onScanFinished
                                // drops finish reports, so the cancelled scan is not reported as
                                // finished or failed during the cleanup below. The flag is reset
                                // before onCancelSuccess.
                                LicenseCache.setFinished(true);
                                if (scanMode.getSessionTag() != null) {
                                    FileRecord fileRecord =
                                            DbRecordHelper.getInstance().findFileRecordById(scanMode.getSessionTag());
                                    // The scan record id is read before the file record is deleted
                                    // and is then used to refresh the parent scan record's status.
                                    String recordId = fileRecord.getScanRecordId();
                                    DbRecordHelper.getInstance().deleteFileRecord(fileRecord);
                                    DbRecordHelper.getInstance().refreshScanRecordStatus(recordId);
                                }
                                LicenseCache.setFinished(false);
                                scanCallback.onCancelSuccess();
                            } else {
                                scanCallback.onCancelFail("终止扫描失败");
                            }
                        }
                    });
        } else {
            scanCallback.onCancelError("未在扫描");
        }
    }
}
