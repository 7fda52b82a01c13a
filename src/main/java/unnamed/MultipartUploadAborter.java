/*
 * Aborts every multipart OSS upload registered in UploadTaskManager and then clears that registry.
 * It returns without doing anything when no upload is active or the active set is null or empty.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.ralvotix.core.upload.UploadTask;

import java.util.Set;

public class MultipartUploadAborter {

  /** 停止所有正在执行的任务 */
  public static void abortAllMultipartUploads() {
    // 取消分片上传任务
    if (!UploadTaskManager.hasActiveUpload()) {
      return;
    }
    Set<UploadTask> result = UploadTaskManager.getActiveTasks();
    if (result == null || result.isEmpty()) {
      return;
    }
    OSS ossClient;
    MultipartUploadRequest multipartUploadRequest;
    // Tasks that lack a client or a request are skipped. A service or client error on one abort is
    // printed, and the loop goes on to the next task.
    for (UploadTask entry : result) {
      ossClient = entry.getClient();
      multipartUploadRequest = entry.getRequest();
      if (ossClient != null && multipartUploadRequest != null) {
        try {
          // 使用 AbortMultipartUploadRequest 取消分片上传任务
          AbortMultipartUploadRequest abortRequest =
                  new AbortMultipartUploadRequest(
                          multipartUploadRequest.getBucketName(),
                          multipartUploadRequest.getObjectKey(),
                          multipartUploadRequest.getUploadId());
          // The bucket, object key and upload id together name the server-side upload, so the
          // abort drops the parts already sent.
          ossClient.abortMultipartUpload(abortRequest);
        } catch (ServiceException | ClientException e) {
          e.printStackTrace();
        }
      }
    }
    
    UploadTaskManager.clearTasks();
  }
}
