/*
 * Wraps one OSS multipart upload of a file, built from temporary OSS credentials and a bucket
 * name. One constructor sets up the scan-record flow with a speed-upload callback. The other sets
 * up the manual flow with hand-upload parameters and a callback. startUpload chooses the flow by
 * whether scanRecord is set, and stores the running upload in the inherited ossTask.
 */
package unnamed;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.ralvotix.core.db.entity.dto.HandUploadParas;
import com.ralvotix.core.db.entity.dto.OssTokenRequest;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.hand.HandUploadCallback;
import com.ralvotix.core.upload.speed.SpeedUploadCallback;

/**
 * OSS扫描文件上传的用例管理类
 *
 */
public class OssUploadJob extends UploadTaskHolder {
    private final OSS ossClient;
    private final MultipartUploadRequest uploadRequest;
    /**
     * Non-null only after the scan constructor, because that constructor dereferences scanRecord
     * before assigning it. A null value therefore marks the hand flow.
     */
    private ScanRecord scanRecord = null;
    private UploadTask uploadTask;
    private SpeedUploadCallback speedCallback = null;
    /**
     * Set only by the hand constructor, together with handParas and handCallback.
     */
    private String fileName;
    private HandUploadParas handParas;
    private HandUploadCallback handCallback;

    public OssUploadJob(OssTokenRequest.OssData data, String objectKey,
                        String filePath, ScanRecord scanRecord,UploadTask uploadTask, SpeedUploadCallback speedCallback) {
        // The client is built from the key, secret and security token in the issued OSS data.
        this.ossClient = UploadHelper.createOssClient(
                data.getKey(), data.getSecret(), data.getSecrityToken());

        this.uploadRequest = UploadHelper.createMultipartRequest(
                data.getBucketName(), objectKey, filePath, scanRecord.getScanRecordId(),uploadTask, speedCallback);

        this.scanRecord = scanRecord;
        this.uploadTask = uploadTask;
        this.speedCallback = speedCallback;
    }
    public void startUpload() {
        // The scan flow reports through a speed-upload callback. The hand flow reports through a
        // hand-upload callback that is given the bare file name.
        if (scanRecord != null) {
            // ossTask is inherited from UploadTaskHolder; each call to startUpload replaces it with
            // a new upload.
            this.ossTask = UploadHelper.startMultipartUpload(
                    scanRecord, ossClient, uploadRequest,UploadHelper.createSpeedUploadCallback(scanRecord, uploadTask,speedCallback));
        } else {
            this.ossTask = UploadHelper.startAsyncUpload(
                    ossClient, uploadRequest,UploadHelper.createHandUploadCallback(fileName, handParas, handCallback));
        }
    }


    public OssUploadJob(OssTokenRequest.OssData data, String objectKey, String filePath, HandUploadParas handParas, HandUploadCallback handCallback) {
        this.ossClient = UploadHelper.createOssClient(
                data.getKey(), data.getSecret(), data.getSecrityToken());

        this.uploadRequest = UploadHelper.createHandMultipartRequest(
                data.getBucketName(), objectKey, filePath, handParas, handCallback);

        this.handParas = handParas;
        this.handCallback = handCallback;
        // Takes everything after the last slash, so "/a/b/c.zip" gives "c.zip". With no slash,
        // lastIndexOf returns -1 and the whole path is kept.
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
    }
}
