/*
 * Implements ScanController2 by sending commands to the scanner's web service over HTTP. Starting,
 * resuming, continuing and retrying delegate to ScannerHttp and ScanController helpers. scan posts
 * a ScanStart GUI action into the job's session. scanWithCancel first GETs the job list and posts
 * ScanStop only when that list reports an incomplete job. A successful stop halts the job's
 * polling and deletes the file record tied to its session tag before it reports success. Outcomes
 * are reported through CancelScanCallback: fail for network or HTTP problems, and error when no
 * scan is running.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpScanController implements ScanController2 {
    @Override
    public void scanWithParameters(ScanParameters parameters, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        ScannerHttp.connectScanner("lswebapi", parameters, totalWorkCallback, scanCallback);
    }

    @Override
    public void resumeScan(ScanJob scanJob, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        ScanController.fetchScannerInfo(scanJob, totalWorkCallback, scanCallback);
    }

    @Override
    public void continueScan(ScanJob scanJob, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        ScanController.sendGeneralSettings(scanJob, totalWorkCallback, scanCallback);
    }

    @Override
    public void retryScan(ScanJob scanJob, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        ScanController.checkScannerState(scanJob, totalWorkCallback, scanCallback);
    }

    @Override
    public void scan(ScanJob scanJob, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        // Host and port come from the lls.host and lls.web.port system properties, each with a
        // default. The job's session ID ties the action to the session opened earlier. The reply
        // is handled by the callback from ScanController.createScanCallback.
        ScannerHttp.postText(String.format("http://%s:%s/LS-webservice/servletgui/send/guiActionContainer?session_id=%s", System.getProperty("lls.host", "192.168.43.1"), System.getProperty("lls.web.port", "80"), scanJob.getSessionId()),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Root version=\"1.3.5\" format=\"0\"><guiActionContainer type=\"GuiActionContainer\"><attrs><Name type=\"String\">\"guiActionContainer\"</Name><action type=\"String\">\"ScanStart\"</action><actionParam type=\"String\">\"\"</actionParam></attrs><fields/></guiActionContainer></Root>",
                ScanController.createScanCallback(scanJob,totalWorkCallback, scanCallback));
    }

    @Override
    public void scanWithCancel(ScanJob scanJob, CancelScanCallback cancelScanCallback) {
        // Without a session ID no scan was started, so an error is reported without contacting the
        // scanner.
        if (scanJob.getSessionId() != null) {
            ScannerHttp.getFromScanner("lswebapi/jobs", new GetCallback() {
                @Override
                public void onSuccess(String response) {
                    // Only a job list containing INCOMPLETE counts as a running scan. A null or
                    // different response is reported as an error, not as a failure.
                    if (response != null && response.contains("INCOMPLETE")) {
                        new StringBuilder().append("是否正忙2 ： ").append(response);
                        ScannerHttp.postText(String.format("http://%s:%s/LS-webservice/servletgui/send/guiActionContainer?session_id=%s", System.getProperty("lls.host", "192.168.43.1"), System.getProperty("lls.web.port", "80"), scanJob.getSessionId()),
                                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Root version=\"1.3.5\" format=\"0\"><guiActionContainer type=\"GuiActionContainer\"><attrs><Name type=\"String\">\"guiActionContainer\"</Name><action type=\"String\">\"ScanStop\"</action><actionParam type=\"String\">\"\"</actionParam></attrs><fields/></guiActionContainer></Root>",
                                new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                cancelScanCallback.onCancelFail("网络原因导致取消失败");
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.isSuccessful()) {
                                    // The finished flag stays true only while the job is stopped
                                    // and its records are cleaned up, and it is reset before
                                    // success is reported.
                                    LicenseCache.setFinished(true);
                                    // stop cancels the job's 50 ms polling schedule, so no further
                                    // poll runs against the stopped session.
                                    scanJob.stop();
                                    // The session tag is looked up as a file record ID. That
                                    // record is deleted and its parent scan record's status is
                                    // recomputed.
                                    if (scanJob.getSessionTag() != null) {
                                        FileRecord fileRecord = DbRecordHelper.getInstance().findFileRecordById(scanJob.getSessionTag());
                                        // The parent ID is read before deletion because the
                                        // deleted record is no longer needed afterwards.
                                        String scanRecordId = fileRecord.getScanRecordId();

                                        DbRecordHelper.getInstance().deleteFileRecord(fileRecord);
                                        DbRecordHelper.getInstance().refreshScanRecordStatus(scanRecordId);
                                    }
                                    LicenseCache.setFinished(false);
                                    cancelScanCallback.onCancelSuccess();

                                } else {
                                    // The request reached the scanner but returned a non-2xx
                                    // status.
                                    cancelScanCallback.onCancelFail("未请求成功");
                                }
                            }
                        });

                    } else {
                        cancelScanCallback.onCancelError("未在扫描");
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // The GET for the job list failed, so nothing was sent and the scan may still
                    // be running.
                    cancelScanCallback.onCancelFail("网络超时");
                }
            });
        } else {
            cancelScanCallback.onCancelError("未在扫描");
        }
    }
}
