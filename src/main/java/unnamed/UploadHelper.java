/*
 * Carries two OSS multipart upload flows: speed uploads, tied to a ScanRecord and an optional
 * UploadTask, and manual uploads, tied to HandUploadParas. A caller builds a client with
 * createOssClient, a request with createMultipartRequest or createHandMultipartRequest, and a
 * completion callback with createSpeedUploadCallback or createHandUploadCallback. It then starts
 * the upload with startMultipartUpload or startAsyncUpload. For speed uploads, progress, failure
 * and the backend record result are written to UploadTaskManager's in-memory state and to the scan
 * record status through DbRecordHelper, keyed by scan record id, before the optional
 * SpeedUploadCallback is told.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.release.okhelper.OkHelper;
import com.release.okhelper.builder.PostBuilder;
import com.release.okhelper.callBack.BeanCallBack;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.dto.DTO_UploadFile;
import com.ralvotix.core.db.entity.dto.HandUploadParas;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.UploadTaskStatus;
import com.ralvotix.core.upload.hand.HandUploadCallback;
import com.ralvotix.core.upload.speed.SpeedUploadCallback;

import okhttp3.Call;

/**
 * 上传辅助类，统一封装 OSS 客户端创建、分片请求创建、进度回调、
 * 以及根据产品类型构建上传记录请求等逻辑。
 */
public class UploadHelper {

    /**
     * 构建失败原因并更新数据库/内存状态。
     */
    private static void reportUploadFailure(ClientException exception, ServiceException serviceException,
                                             ScanRecord record, UploadTask task, SpeedUploadCallback callback) {
        // Both failure statuses are written before the reason is built. The record is therefore
        // marked failed even when both exceptions are null, in which case no reason is stored and
        // no listener is called.
        UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
        DbRecordHelper.getInstance().updateScanRecordStatus(
                record.getScanRecordId(), "UploadFailed");

        String reason;
        if (exception != null && serviceException != null) {
            reason = "\u5ba2\u6237\u7aef \uff1a " + exception.getMessage()
                    + "\u670d\u52a1\u5668 : " + serviceException.getMessage();
            UploadTaskManager.updateFailReason(record.getScanRecordId(), reason);
            // task and callback are both optional. The state updates always happen, and only the
            // notification is skipped when either one is null.
            if (task != null && callback != null) {
                callback.onSpeedUploadFailure(task, reason);
            }
        } else if (exception != null) {
            reason = "\u5ba2\u6237\u7aef \uff1a " + exception.getMessage();
            UploadTaskManager.updateFailReason(record.getScanRecordId(), reason);
            if (task != null && callback != null) {
                callback.onSpeedUploadFailure(task, reason);
            }
        } else if (serviceException != null) {
            reason = "\u670d\u52a1\u5668 : " + serviceException.getMessage();
            UploadTaskManager.updateFailReason(record.getScanRecordId(), reason);
            if (task != null && callback != null) {
                callback.onSpeedUploadFailure(task, reason);
            }
        }
    }

    /**
     * 创建 OSS 客户端实例。
     */
    public static OSS createOssClient(String accessKeyId, String accessKeySecret, String securityToken) {
        ClientConfiguration config = new ClientConfiguration();
        // Both timeouts are 10000 ms, and the SDK retries a failed request at most once.
        config.setConnectionTimeout(10000);
        config.setSocketTimeout(10000);
        config.setMaxErrorRetry(1);

        // The three STS values are passed straight through. Nothing here refreshes them once they
        // expire.
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // The endpoint comes from the oss.endpoint system property, falling back to the built-in
        // default. The client is bound to the application from WeleCore.
        return new OSSClient(WeleCore.getApplication(),
                System.getProperty("oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com"), provider, config);
    }

    /**
     * 创建分片上传请求，附带 CRC64 校验和进度回调。
     */
    public static MultipartUploadRequest createMultipartRequest(String bucketName, String objectKey,
                                                                 String filePath, String uuid,
                                                                 UploadTask task, SpeedUploadCallback callback) {
        // A one-element array lets the lambda update the last reported percentage. It starts at
        // "0", so a first progress report of 0% is suppressed.
        final String[] lastPercent = {"0"};
        MultipartUploadRequest request = new MultipartUploadRequest(bucketName, objectKey, filePath);
        // Enabling CRC64 gives the completion callback the server and client CRC values that it
        // compares.
        request.setCRC64(OSSRequest.CRC64Config.YES);

        request.setProgressCallback((request1, currentSize, totalSize) -> {
            // Whole-number percentage in long arithmetic: 3 MB of 7 MB gives 300 / 7 = 42.
            // Multiplying before dividing keeps the result from collapsing to 0, and a totalSize
            // of 0 would throw ArithmeticException.
            String percent = "" + (currentSize * 100 / totalSize);
            // Skips repeats, so the task map, the database and the listener are touched only when
            // the whole-number percentage changes.
            if (lastPercent[0].equals(percent)) {
                return;
            }
            lastPercent[0] = percent;
            String.format("UUID: %s; Upload Percent: %s", uuid, lastPercent[0]);

            // The status flips to Uploading on the first reported change and is not rewritten
            // while it stays Uploading.
            UploadTaskStatus currentStatus = UploadTaskManager.getStatus(uuid);
            if (currentStatus != UploadTaskStatus.Uploading) {
                UploadTaskManager.updateStatus(uuid, UploadTaskStatus.Uploading);
            }
            // The database status is written on every change unless isScanRecordCopied reports
            // true for this uuid. In that case only the in-memory state moves.
            if (!DbRecordHelper.getInstance().isScanRecordCopied(uuid)) {
                DbRecordHelper.getInstance().updateScanRecordStatus(uuid, "Uploading");
            }
            // Progress is stored as the percentage string, for example "42".
            UploadTaskManager.updateProcess(uuid, percent);
            if (task != null && callback != null) {
                callback.onSpeedUploadProcess(task, percent);
            }
        });
        return request;
    }

    /**
     * 根据当前产品类型构建通知后台的 PostBuilder。
     */
    private static PostBuilder buildUploadRequest(ScanRecord record) {
        PostBuilder request;
        // Same three-way choice by productType as the manual flow, but every field comes from the
        // ScanRecord, UserInfoStore or LicenseCache. The file name is the record's local zip name
        // plus ".zip", for example "abc" becomes "abc.zip". A null productType makes the switch
        // throw NullPointerException.
        switch (WeleCore.productType) {
            case "VHOME":
                // VHOME: uid and token both come from UserInfoStore, not from the record.
                request = OkHelper.post("http://cloud.example:8082/public/orderApi/insertCloud")
                        .param("service", "vhomeServer")
                        .param("fileName", String.format("%s.zip",
                                DbRecordHelper.getInstance().getLocalZipName(record.getScanRecordId())))
                        .param("startTime", String.valueOf(record.getScanTiming()))
                        .param("endTime", String.valueOf(System.currentTimeMillis()))
                        .param("stationId", record.getCloudUuid())
                        .param("uid", UserInfoStore.INSTANCE.getValue("uid"))
                        .param("token", UserInfoStore.INSTANCE.getValue("token"));
                break;
            case "POINTCLOUD":
                // POINTCLOUD: uid carries the record's cloud UUID while the token comes from
                // UserInfoStore.
                request = OkHelper.post("http://cloud.example:8082/public/projectCloudApi/uploadFile")
                        .param("service", "Enterprise.Layout.Api")
                        .param("filename", String.format("%s.zip",
                                DbRecordHelper.getInstance().getLocalZipName(record.getScanRecordId())))
                        .param("filepath", record.getFilePath())
                        .param("start", String.valueOf(record.getScanTiming()))
                        .param("end", String.valueOf(System.currentTimeMillis()))
                        .param("wbsid", record.getWbsId())
                        .param("clientName", "phone")
                        .param("pid", record.getProjectId())
                        .param("stationid", record.getStationId())
                        .param("stage", record.getStage())
                        .param("uid", record.getCloudUuid())
                        .param("token", UserInfoStore.INSTANCE.getValue("token"));
                break;
            default:
                // Default: authenticated by the cached license key rather than a user token.
                request = OkHelper.post("http://cloud.example:8082/public/projectCloudApi/uploadFileSDK")
                        .param("service", "Enterprise.Layout.Api")
                        .param("eid", record.getProjectId())
                        .param("clouduuid", record.getCloudUuid())
                        .param("post", LicenseCache.getKey())
                        .param("filename", String.format("%s.zip",
                                DbRecordHelper.getInstance().getLocalZipName(record.getScanRecordId())))
                        .param("start", String.valueOf(record.getScanTiming()))
                        .param("end", String.valueOf(System.currentTimeMillis()))
                        .param("stage", record.getStage());
                break;
        }
        return request;
    }

    /**
     * 创建手动上传请求，附带 CRC64 校验和进度回调。
     */
    public static MultipartUploadRequest createHandMultipartRequest(String bucketName, String objectKey,
                                                                     String filePath, HandUploadParas paras,
                                                                     HandUploadCallback callback) {
        // Same repeat suppression as the speed request, but progress goes only to the
        // HandUploadCallback. No task or database state is touched.
        final String[] lastPercent = {"0"};
        MultipartUploadRequest request = new MultipartUploadRequest(bucketName, objectKey, filePath);
        request.setCRC64(OSSRequest.CRC64Config.YES);

        request.setProgressCallback((request1, currentSize, totalSize) -> {
            String percent = "" + (currentSize * 100 / totalSize);
            if (lastPercent[0].equals(percent)) {
                return;
            }
            lastPercent[0] = percent;
            // Called unconditionally, unlike the speed flow, so callback must not be null.
            callback.onHandUploadProcess(paras, percent);
        });
        return request;
    }

    /**
     * 启动分片上传任务，并将 task 信息关联到 UploadTask。
     */
    public static OSSAsyncTask startMultipartUpload(ScanRecord record, OSS client, MultipartUploadRequest request,
                                                     OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> completedCallback) {
        try {
            // The async call returns at once. The client and request are then stored on the
            // UploadTask for this record id, if such a task exists.
            OSSAsyncTask multipartUploadTask = client.asyncMultipartUpload(request, completedCallback);
            UploadTask task = UploadTaskManager.findTask(record.getScanRecordId());
            if (task != null) {
                task.setClient(client);
                task.setRequest(request);
            }
            return multipartUploadTask;
        } catch (Exception exception) {
            // If starting throws, the record is marked failed in memory and in the database and
            // null is returned. No listener is notified and no reason is stored.
            UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
            DbRecordHelper.getInstance().updateScanRecordStatus(
                    record.getScanRecordId(), "UploadFailed");
            return null;
        }
    }

    /**
     * 启动分片上传任务，出错时返回 null。
     */
    public static OSSAsyncTask startAsyncUpload(OSS client, MultipartUploadRequest request,
                                                 OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> completedCallback) {
        try {
            // Unlike startMultipartUpload, this touches no task or record state. A null return is
            // the only sign that starting failed.
            return client.asyncMultipartUpload(request, completedCallback);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * 创建快速上传完成回调。
     */
    public static OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> createSpeedUploadCallback(
            ScanRecord record, UploadTask task, SpeedUploadCallback callback) {
        return new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // A CRC mismatch marks the record failed and notifies the listener. Unlike
                // reportUploadFailure, it stores no reason in UploadTaskManager.
                if (!result.getServerCRC().equals(result.getClientCRC())) {
                    UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
                    DbRecordHelper.getInstance().updateScanRecordStatus(
                            record.getScanRecordId(), "UploadFailed");
                    if (task != null && callback != null) {
                        callback.onSpeedUploadFailure(task, "\u4e0a\u4f20\u6821\u9a8c\u5931\u8d25");
                    }
                    return;
                }
                // The backend is told only after a verified upload. The final Uploaded status
                // waits for its reply.
                PostBuilder recordRequest = buildUploadRequest(record);
                executeUploadRecord(recordRequest, record, task, callback);
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                reportUploadFailure(clientException, serviceException, record, task, callback);
            }
        };
    }

    /**
     * 创建手动上传完成回调。
     */
    public static OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> createHandUploadCallback(
            String fileName, HandUploadParas paras, HandUploadCallback callback) {
        // Manual completion is delegated to HandUploadCompletedCallback, which builds its own
        // backend request.
        return new HandUploadCompletedCallback(callback, paras, fileName);
    }

    /**
     * 执行上传记录请求并回调 SpeedUploadCallback。
     */
    private static void executeUploadRecord(PostBuilder recordRequest, ScanRecord record,
                                            UploadTask task, SpeedUploadCallback callback) {
        // Runs asynchronously. Until this reply arrives, the record keeps the status set by the
        // progress callback.
        recordRequest.execute(new BeanCallBack<DTO_UploadFile>() {
            @Override
            public void onResponse(DTO_UploadFile value, int id) {
                try {
                    value.toString();
                    if ("VHOME".equals(WeleCore.productType)) {
                        // VHOME success needs ret 200 to 299 and code "00". Ret 200 with code "07"
                        // fails with the code in the reason, and ret 502 fails with a fixed
                        // reason.
                        if (value.getRet() >= 200 && value.getRet() < 300 && "00".equals(value.getData().getCode())) {
                            // On success the order is in-memory status, then database status, then
                            // listener. Only after that is a PathEnqueueTask for the local zip
                            // name queued on WorkerPool.
                            UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadSuccess);
                            DbRecordHelper.getInstance().updateScanRecordStatus(
                                    record.getScanRecordId(), "Uploaded");
                            if (task != null && callback != null) {
                                callback.onSpeedUploadSuccess(task);
                            }
                            WorkerPool.getInstance().execute(new PathEnqueueTask(
                                    DbRecordHelper.getInstance().getLocalZipName(record.getScanRecordId())));
                        } else if (value.getRet() >= 200 && value.getRet() < 300 && !"00".equals(value.getData().getCode())) {
                            UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
                            UploadTaskManager.updateFailReason(record.getScanRecordId(),
                                    "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 code : " + value.getData().getCode());
                            DbRecordHelper.getInstance().updateScanRecordStatus(
                                    record.getScanRecordId(), "UploadFailed");
                            if (task != null && callback != null) {
                                callback.onSpeedUploadFailure(task, "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 code : " + value.getData().getCode());
                            }
                        } else {
                            UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
                            UploadTaskManager.updateFailReason(record.getScanRecordId(), "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25");
                            DbRecordHelper.getInstance().updateScanRecordStatus(
                                    record.getScanRecordId(), "UploadFailed");
                            if (task != null && callback != null) {
                                callback.onSpeedUploadFailure(task, "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25");
                            }
                        }
                    } else {
                        // Other product types need code "1" instead of "00". The three outcomes
                        // otherwise match the VHOME branch step for step, including the WorkerPool
                        // task on success.
                        if (value.getRet() >= 200 && value.getRet() < 300 && "1".equals(value.getData().getCode())) {
                            UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadSuccess);
                            DbRecordHelper.getInstance().updateScanRecordStatus(
                                    record.getScanRecordId(), "Uploaded");
                            if (task != null && callback != null) {
                                callback.onSpeedUploadSuccess(task);
                            }
                            WorkerPool.getInstance().execute(new PathEnqueueTask(
                                    DbRecordHelper.getInstance().getLocalZipName(record.getScanRecordId())));
                        } else if (value.getRet() >= 200 && value.getRet() < 300 && !"1".equals(value.getData().getCode())) {
                            UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
                            UploadTaskManager.updateFailReason(record.getScanRecordId(),
                                    "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 code : " + value.getData().getCode());
                            DbRecordHelper.getInstance().updateScanRecordStatus(
                                    record.getScanRecordId(), "UploadFailed");
                            if (task != null && callback != null) {
                                callback.onSpeedUploadFailure(task, "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 code : " + value.getData().getCode());
                            }
                        } else {
                            UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
                            UploadTaskManager.updateFailReason(record.getScanRecordId(), "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25");
                            DbRecordHelper.getInstance().updateScanRecordStatus(
                                    record.getScanRecordId(), "UploadFailed");
                            if (task != null && callback != null) {
                                callback.onSpeedUploadFailure(task, "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, for example from null data in the reply, becomes a failure
                    // whose reason carries the exception message. The listener's message adds an
                    // extra word after the fixed prefix, so it differs from the stored reason.
                    e.printStackTrace();
                    UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
                    UploadTaskManager.updateFailReason(record.getScanRecordId(),
                            "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 e : " + e.getMessage());
                    DbRecordHelper.getInstance().updateScanRecordStatus(
                            record.getScanRecordId(), "UploadFailed");
                    if (task != null && callback != null) {
                        callback.onSpeedUploadFailure(task, "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 \u5f02\u5e38 e : " + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // HTTP-level errors take the same failure steps, with the exception message in
                // both the stored reason and the listener message.
                UploadTaskManager.updateStatus(record.getScanRecordId(), UploadTaskStatus.UploadFair);
                UploadTaskManager.updateFailReason(record.getScanRecordId(), "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 e : " + e.getMessage());
                DbRecordHelper.getInstance().updateScanRecordStatus(
                        record.getScanRecordId(), "UploadFailed");
                if (task != null && callback != null) {
                    callback.onSpeedUploadFailure(task, "\u540e\u53f0\u8bb0\u5f55\u5931\u8d25 e : " + e.getMessage());
                }
            }
        });
    }
}
