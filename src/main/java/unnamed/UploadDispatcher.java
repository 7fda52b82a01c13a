/*
 * Forwards speed and hand uploads unchanged to the OssTransferMakerManager singleton, giving
 * UploadRunnable one static entry point for each upload kind.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.HandUploadParas;
import com.ralvotix.core.db.entity.dto.OssTokenRequest;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.hand.HandUploadCallback;
import com.ralvotix.core.upload.speed.SpeedUploadCallback;

public class UploadDispatcher {
    public static void uploadSpeed(
            OssTokenRequest.OssData ossData,
            ScanRecord scanRecord,
            UploadTask uploadTask,
            SpeedUploadCallback callback) {
        // All arguments are passed through as given, and no null checks happen here.
        OssTransferMakerManager.getInstance()
                .uploadSpeed(ossData, scanRecord, uploadTask, callback);
    }

    public static void uploadHand(
            OssTokenRequest.OssData ossData, HandUploadParas handUploadParas, HandUploadCallback callback) {
        OssTransferMakerManager.getInstance()
                .uploadHandFile(ossData, handUploadParas, callback);
    }
}
