/*
 * Static steps of one scan, chained through callbacks: each success calls the job's scan listener
 * for the next step, and each failure ends the chain in notifyUnStart. Either callback may be
 * null, and both may be set. The ScanJob carries the shared state: the serial number and model
 * filled in from the info reply, the settings read from it, and the station reported with every
 * event. Once polling finds the scan finished, the job is stopped and the records move on to
 * copying or to the Scanned status.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralvotix.core.db.entity.doi.V_FaroScannerInfo;
import com.ralvotix.core.db.entity.doi.V_FaroScannerInfoP350;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import java.io.IOException;
import java.util.Optional;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * LLS (model "Faro") scan workflow, the HTTP counterpart of ScanLauncher2: scanner info (serial
 * number, model), state (ScannerStateChecker), the licence check, general settings, ScanStart
 * (HttpScanController.scan), the records, then the job queue polled until the job is done and the
 * copy from the scanner's SMB share. Each step hands on through the job's ScanController2.
 * The code names no path for the info and state replies, no settings for the scan's name and
 * colour, nor the scanner's share: they are taken in the scheme of their neighbours (lswebapi/jobs;
 * the generalSettings attributes of the repair's post; ScanLauncher2's /data/ folder).
 */
public class ScanController {

    // 构造本地SMB文件路径
    public static String buildSmbDirPath(String smbFileName) {
        // Hands off to ScanLauncher2.buildSmbPath, so the local copy folder follows that class's
        // scheme.
        return ScanLauncher2.buildSmbPath(smbFileName);
    }

    // 构造SMB访问地址: the scanner's own share (AppUtils waits for its port 139), as guest
    public static String buildSmbUrl(ScanTask2 task) {
        // The host comes from the lls.host system property, which has a built-in default, and the
        // folder comes from the file record's SMB file name, followed by a slash; the task must
        // already hold its file record.
        return String.format("smb://%s/data/%s/", System.getProperty("lls.host", "192.168.43.1"),
                task.getFileRecord().getSmbFileName());
    }

    // 获取扫描仪信息: serial number and model, then the state
    public static void fetchScannerInfo(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        SerialFetcher.fetchSerialNumber("lswebapi/info", new GetCallback() {
            @Override
            public void onSuccess(String result) {
                // Only the P350's reply carries its micro-controller versions (and lists its links).
                if (result.contains("micro-controller-version")) {
                    V_FaroScannerInfoP350 info = new Gson().fromJson(result, V_FaroScannerInfoP350.class);
                    job.setSerialNumber(info.getSerialnumber());
                    // The model is stored as the job's scan name, which RecoveryTask later
                    // receives.
                    job.setScanName(info.getModel());
                } else {
                    V_FaroScannerInfo info = new Gson().fromJson(result, V_FaroScannerInfo.class);
                    job.setSerialNumber(info.getSerialnumber());
                    job.setScanName(info.getModel());
                }
                // On success the chain continues through the listener's retryScan, with the same
                // callbacks.
                job.getScanListener().retryScan(job, totalWorkCallback, scanCallback);
            }

            @Override
            public void onFailure(String errorMsg) {
                notifyUnStart(job, totalWorkCallback, scanCallback, errorMsg);
            }
        });
    }

    // 检查扫描仪状态, then the licence of its serial number
    public static void checkScannerState(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        ScannerHttp.getFromScanner("lswebapi/state", new GetCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty string from checkState means nothing is wrong; any other text reaches
                // the caller unchanged as the reason.
                String problem = ScannerStateChecker.checkState(result);
                if (!problem.isEmpty()) {
                    notifyUnStart(job, totalWorkCallback, scanCallback, problem);
                } else if (LicenseCache.getLicenses().stream().anyMatch(lic -> lic.getSn().equals(job.getSerialNumber())
                        && lic.getServerTime() > System.currentTimeMillis())) {
                    // Reached only when some cached licence has this serial number and a
                    // serverTime strictly later than the phone's clock in milliseconds; a
                    // serverTime equal to now fails the check.
                    job.getScanListener().continueScan(job, totalWorkCallback, scanCallback);
                } else {
                    notifyUnStart(job, totalWorkCallback, scanCallback, "此扫描仪不在注册序列组中，请注册后再使用");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The transport message is dropped in favour of a fixed reason.
                notifyUnStart(job, totalWorkCallback, scanCallback, "网络原因导致未获取扫描仪状态");
            }
        });
    }

    // 发送扫描设置: remote access on (as the repair's post), the scan named by the job's scan path
    // (its folder on the share) and in colour as asked; then ScanStart
    public static void sendGeneralSettings(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        // The scan path fills ScanFileName inside literal quotes; ColorScan uses
        // Boolean.TRUE.equals, so a null getColorScan() is sent as false.
        String settings = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Root version=\"1.3.5\" format=\"0\"><generalSettings type=\"GeneralSettings\"><attrs><Name type=\"String\">\"generalSettings\"</Name><RemoteAccessEnabled type=\"bool\">true</RemoteAccessEnabled><ScanFileName type=\"String\">\"%s\"</ScanFileName><ColorScan type=\"bool\">%s</ColorScan></attrs><fields/></generalSettings></Root>",
                job.getScanPath(), Boolean.TRUE.equals(job.getColorScan()));
        // Only an accepted post leads to job.getScanListener().scan; a refusal or a transport
        // error ends in the fixed settings failure.
        ScannerHttp.postXmlToScanner(settings, "LS-webservice/servletgui/send/generalSettings", whenAccepted(job,
                totalWorkCallback, scanCallback, "扫描设置失败", () -> job.getScanListener().scan(job, totalWorkCallback, scanCallback)));
    }

    // ScanStart的回调: once the scanner starts, the server job, the scan record and its file record
    // (as ScanLauncher2 on the device's start), then the job queue is polled
    public static Callback createScanCallback(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        // The order matters: the file record needs the scan record's id, and scheduleScan needs
        // both records, so polling begins only after both records exist and both callbacks have
        // heard onScanStart.
        return whenAccepted(job, totalWorkCallback, scanCallback, "未能正常开启扫描!", () -> {
            job.getRecordListener().createServerJob(job.getFileName());
            ScanRecord scanRecord = job.getRecordListener().createScanRecord(job);
            FileRecord fileRecord = job.getRecordListener().createFileRecord(scanRecord.getScanRecordId(), job);
            StationInfo info = job.getStation();
            Optional.ofNullable(totalWorkCallback).ifPresent(cb -> cb.onScanStart(info));
            Optional.ofNullable(scanCallback).ifPresent(cb -> cb.onScanStart(info));
            job.scheduleScan(scanRecord, fileRecord, totalWorkCallback, scanCallback);
        });
    }

    // 轮询扫描任务队列 (run by ScanJob.scheduleScan): the job is done once no job is INCOMPLETE. The
    // synchronous post keeps one poll at a time.
    public static void pollScanQueue(ScanJob job, ScanRecord scanRecord, FileRecord fileRecord,
                                     TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        // Skipped while a cancel is removing the file record.
        if (LicenseCache.isFinished()) {
            return;
        }
        StationInfo info = job.getStation();
        String jobs;
        // A blocking post with an empty body to lswebapi/jobs, using the host and port from system
        // properties; try-with-resources closes the response on every return path.
        try (Response response = ScannerHttp.postTextSync("http://" + System.getProperty("lls.host", "192.168.43.1")
                + ":" + System.getProperty("lls.port", "8888") + "/lswebapi/jobs", "")) {
            // An unusable reply ends this poll without stopping the job, so polling goes on.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            // Reading the body can throw as well, and is then handled below as a lost signal.
            jobs = response.body().string();
        } catch (IOException e) {
            // the scanner is gone: as the T10's signal loss, the record waits for a repair
            job.stop();
            // Here the status is set through job.getScanId(), while the Scanned path below uses
            // the station's scan record id.
            DbRecordHelper.getInstance().updateScanRecordStatus(job.getScanId(), "RecoverWait");
            Optional.ofNullable(totalWorkCallback).ifPresent(cb -> cb.onScanFailure(info, "扫描中信号中断!"));
            Optional.ofNullable(scanCallback).ifPresent(cb -> cb.onScanFailure(info, "扫描中信号中断!"));
            return;
        }
        // An INCOMPLETE anywhere in the reply keeps polling going; a reply without it, such as an
        // empty list, counts as finished.
        if (jobs.contains("INCOMPLETE")) {
            return;
        }
        // Stopping before the callbacks keeps the schedule from polling again while the copy or
        // status update runs.
        job.stop();
        // As ScanLauncher2: the total-work path copies the scan at once, the scan-callback path
        // only marks the record Scanned.
        Optional.ofNullable(totalWorkCallback).ifPresent(cb -> {
            cb.onScanFinish(info);
            // The copy reports to the same total-work callback that has just heard onScanFinish.
            CopyManager.getInstance().copy(new RecoveryTask(job.getScannerType(), job.getScanName(), scanRecord, fileRecord, info), cb);
        });
        Optional.ofNullable(scanCallback).ifPresent(cb -> {
            // The status is written before onScanFinish, so the listener already sees Scanned.
            DbRecordHelper.getInstance().updateScanRecordStatus(info.getScanRecordId(), "Scanned");
            cb.onScanFinish(info);
        });
    }

    // the next step once the scanner accepts a post, else the step's failure
    private static Callback whenAccepted(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback,
                                         String failure, Runnable next) {
        // A transport failure and any non-success status give the same fixed message; neither the
        // exception nor the response details are passed on.
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyUnStart(job, totalWorkCallback, scanCallback, failure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    next.run();
                } else {
                    notifyUnStart(job, totalWorkCallback, scanCallback, failure);
                }
            }
        };
    }

    private static void notifyUnStart(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback, String reason) {
        StationInfo info = job.getStation();
        Optional.ofNullable(totalWorkCallback).ifPresent(cb -> cb.onScanUnStart(info, reason));
        Optional.ofNullable(scanCallback).ifPresent(cb -> cb.onScanUnStart(info, reason));
    }
}
