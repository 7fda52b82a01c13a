package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

import okhttp3.Callback;

/**
 * LLS (model "Faro") scan workflow, the HTTP counterpart of ScanLauncher2. Only its local path (the
 * T10's folder scheme) is written so far: the scanner steps (info and state endpoints and replies,
 * settings, start, job polling) and the share and login of the scanner's SMB URL are not known
 * from the code here and come with the LLS scan issue; until then they throw.
 */
public class ScanController {

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("LLS scan workflow not written yet");
    }

    // 构造本地SMB文件路径
    public static String buildSmbDirPath(String smbFileName) {
        return ScanLauncher2.buildSmbPath(smbFileName);
    }

    public static String buildSmbUrl(ScanTask2 task) {
        throw notYet();
    }

    public static void fetchScannerInfo(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        throw notYet();
    }

    public static void checkScannerState(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        throw notYet();
    }

    public static void sendGeneralSettings(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        throw notYet();
    }

    public static Callback createScanCallback(ScanJob job, TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        throw notYet();
    }

    public static void pollScanQueue(ScanJob job, ScanRecord scanRecord, FileRecord fileRecord,
                                     TotalWorkCallback totalWorkCallback, ScanCallback scanCallback) {
        throw notYet();
    }
}
