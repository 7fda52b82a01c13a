/*
 * Handles the end of a manual multipart OSS upload. On success it compares the server and client
 * CRC values, then posts a record of the uploaded file to the backend, choosing the endpoint and
 * parameter set by WeleCore.productType. The HTTP reply is handled by a HandUploadResponseCallback
 * that reads this object's callback and paras fields. Every outcome therefore ends in a call on
 * the same HandUploadCallback with the same paras: a CRC mismatch, an OSS failure or the backend's
 * verdict.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.release.okhelper.OkHelper;
import com.release.okhelper.builder.PostBuilder;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.dto.HandUploadParas;
import com.ralvotix.core.upload.hand.HandUploadCallback;

/**
 * 手动上传完成回调。
 */
class HandUploadCompletedCallback implements OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> {
    /**
     * Receives the final success or failure. HandUploadResponseCallback reads it through its owner
     * reference, so it has to stay package-visible.
     */
    final HandUploadCallback callback;
    /**
     * Passed back unchanged with every callback, and also the source of the backend record fields
     * such as scan timing, project id, station, stage and token.
     */
    final HandUploadParas paras;
    /**
     * Sent to the backend as fileName or filename depending on the branch. It is used as given and
     * is not derived from the OSS object key here.
     */
    final String fileName;

    HandUploadCompletedCallback(HandUploadCallback callback,
                               HandUploadParas paras,
                               String fileName) {
        this.callback = callback;
        this.paras = paras;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
        // CRC64 is enabled on the request by UploadHelper.createHandMultipartRequest. A mismatch
        // means the stored object differs from the local file, so the backend record is skipped
        // and failure is reported instead.
        if (!result.getServerCRC().equals(result.getClientCRC())) {
            callback.onHandUploadFailure(paras, "\u4e0a\u4f20\u6821\u9a8c\u5931\u8d25");
            return;
        }
        // productType selects one of three backend APIs, and any value other than the two named
        // cases falls to the default branch. A null productType would make the string switch throw
        // NullPointerException.
        String productType = WeleCore.productType;
        PostBuilder recordRequest;
        switch (productType) {
            case "VHOME":
                // VHOME branch: the token comes from UserInfoStore rather than from paras, uid
                // carries the project id, startTime is the scan timing and endTime is the moment
                // this callback runs.
                recordRequest = OkHelper.post("http://cloud.example:8082/public/orderApi/insertCloud")
                        .param("service", "vhomeServer")
                        .param("fileName", fileName)
                        .param("startTime", String.valueOf(paras.getScanTiming()))
                        .param("endTime", String.valueOf(System.currentTimeMillis()))
                        .param("stationId", paras.getCloudUuid())
                        .param("uid", paras.getProjectId())
                        .param("token", UserInfoStore.INSTANCE.getValue("token"));
                break;
            case "POINTCLOUD":
                // POINTCLOUD branch: unlike VHOME, uid carries the cloud UUID and the token comes
                // from paras.
                recordRequest = OkHelper.post("http://cloud.example:8082/public/projectCloudApi/uploadFile")
                        .param("service", "Enterprise.Layout.Api")
                        .param("filename", fileName)
                        .param("filepath", paras.getFilePath())
                        .param("start", String.valueOf(paras.getScanTiming()))
                        .param("end", String.valueOf(System.currentTimeMillis()))
                        .param("wbsid", paras.getWbsId())
                        .param("clientName", "phone")
                        .param("pid", paras.getProjectId())
                        .param("stationid", paras.getStationId())
                        .param("stage", paras.getStage())
                        .param("uid", paras.getCloudUuid())
                        .param("token", paras.getToken());
                break;
            default:
                // Default branch: the caller is identified by the cached license key in the post
                // parameter instead of a user token.
                recordRequest = OkHelper.post("http://cloud.example:8082/public/projectCloudApi/uploadFileSDK")
                        .param("service", "Enterprise.Layout.Api")
                        .param("eid", paras.getProjectId())
                        .param("clouduuid", paras.getCloudUuid())
                        .param("filename", fileName)
                        .param("post", LicenseCache.getKey())
                        .param("start", String.valueOf(paras.getScanTiming()))
                        .param("end", String.valueOf(System.currentTimeMillis()))
                        .param("stage", paras.getStage());
                break;
        }
        // The request runs asynchronously. Its reply is routed through this object so the response
        // callback can reach callback and paras.
        recordRequest.execute(new HandUploadResponseCallback(this));
    }

    @Override
    public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
        // OSS may supply either exception or both. Each message is prefixed with a fixed label so
        // the client and server sources stay distinguishable. When both are null, no branch
        // matches and no callback fires.
        if (clientException != null && serviceException != null) {
            String reason = "\u5ba2\u6237\u7aef \uff1a " + clientException.getMessage() +
                    "\u670d\u52a1\u5668 : " + serviceException.getMessage();
            callback.onHandUploadFailure(paras, reason);
        } else if (clientException != null) {
            String reason = "\u5ba2\u6237\u7aef \uff1a " + clientException.getMessage();
            callback.onHandUploadFailure(paras, reason);
        } else if (serviceException != null) {
            String reason = "\u670d\u52a1\u5668 : " + serviceException.getMessage();
            callback.onHandUploadFailure(paras, reason);
        }
    }
}
