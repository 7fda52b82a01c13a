/*
 * Wraps one upload as a Runnable. Each constructor stores the arguments for one upload kind, and
 * run calls the matching UploadDispatcher method.
 */
package unnamed;

import com.ralvotix.core.db.entity.dto.HandUploadParas;
import com.ralvotix.core.db.entity.dto.OssTokenRequest;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.hand.HandUploadCallback;
import com.ralvotix.core.upload.speed.SpeedUploadCallback;

public class UploadRunnable implements Runnable{

    private final OssTokenRequest.OssData ossData;
    /**
     * scanRecord, uploadTask and speedCallback are set only by the speed constructor, and the hand
     * fields only by the other constructor, so the unused ones stay null.
     */
    private ScanRecord scanRecord;
    private UploadTask uploadTask;
    private SpeedUploadCallback speedCallback;
    private HandUploadParas handParas;
    private HandUploadCallback handCallback;

    // Constructor for speed upload
    public UploadRunnable(OssTokenRequest.OssData ossData, ScanRecord scanRecord, UploadTask uploadTask, SpeedUploadCallback speedCallback) {
        this.ossData = ossData;
        this.scanRecord = scanRecord;
        this.speedCallback = speedCallback;
        this.uploadTask = uploadTask;
    }

    // Constructor for hand upload
    public UploadRunnable(OssTokenRequest.OssData ossData, HandUploadParas handParas, HandUploadCallback handCallback) {
        this.ossData = ossData;
        this.handParas = handParas;
        this.handCallback = handCallback;
    }

    @Override
    public void run() {
        // The upload kind is chosen by scanRecord alone. The hand constructor leaves it null, and
        // any null scanRecord selects the hand path.
        if (scanRecord != null) {
            // 启动速度上传任务
            UploadDispatcher.uploadSpeed(ossData, scanRecord, uploadTask, speedCallback);
        } else {
            // 启动手动上传任务
            UploadDispatcher.uploadHand(ossData, handParas, handCallback);
        }
    }
}
