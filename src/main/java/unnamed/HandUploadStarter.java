/*
 * Validates a manual upload request, given as a JSON parameter string and a file path, then
 * asynchronously fetches upload credentials over HTTP and passes them with the parameters to
 * OssUploadManager. Each failed check stops the flow and reports through
 * callback.onHandUploadUnStart, with the parsed parameters or with a fresh HandUploadParas if
 * parsing fails. Checks run in this order: parse, copy in progress, file path present and
 * existing, parameter string and any other upload running, then the token request, whose result
 * arrives later through the BeanCallBack.
 */
package unnamed;

import com.google.gson.Gson;
import com.release.okhelper.OkHelper;
import com.release.okhelper.callBack.BeanCallBack;
import com.ralvotix.core.WeleControl;
import com.ralvotix.core.db.entity.dto.HandUploadParas;
import com.ralvotix.core.db.entity.dto.OssTokenRequest;
import com.ralvotix.core.upload.hand.HandUploadCallback;

import java.io.File;

import okhttp3.Call;

public class HandUploadStarter {
    public static void startHandUpload(String handUploadParas, String filePath, HandUploadCallback callback) {
        HandUploadParas paras;
        try {
            // Any exception from parsing or from setting the path, including a null result from
            // fromJson, is caught below, so later steps can rely on paras being non-null.
            paras = new Gson().fromJson(handUploadParas, HandUploadParas.class);
            paras.setFilePath(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onHandUploadUnStart(new HandUploadParas(), "解析手动上传参数异常");
            return;
        }
        // Copying is checked before the file, so a running copy is reported even when the path is
        // bad.
        if (WeleControl.getInstance().CopyingNow()) {
            callback.onHandUploadUnStart(paras, "正在复制无法进行上传");
            return;
        }

        if (filePath == null || filePath.isEmpty()) {
            callback.onHandUploadUnStart(paras, "手动上传文件路径为空");
            return;
        } else {
            File uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                callback.onHandUploadUnStart(paras, "无法找到文件");
                return;
            }
        }

        if (!(handUploadParas == null || handUploadParas.isEmpty())) {
            if (WeleControl.getInstance().UploadingNow()) {
                callback.onHandUploadUnStart(paras, "其他上传任务进行中，请等待其完成");
                return;
            }
        } else {
            callback.onHandUploadUnStart(paras, "手动上传参数为空");
            return;
        }

        // A final copy lets the anonymous callback below refer to the parameters.
        final HandUploadParas finalParas = paras;
        OkHelper.post("https://upload.example:8082/public/getToken")
                .param("service", "Enterprise.Oss.GetUploadInfo").param("sdkToken", "1")
                .param("type", "LfsLowFreqent").execute(new BeanCallBack<OssTokenRequest>() {
            @Override
            public void onResponse(OssTokenRequest response, int id) {
                // Only a ret of 200 with non-null data starts the upload; every other reply
                // reports a start failure.
                if(response.getRet() == 200){
                    if(response.getData()!=null){
                        OssTokenRequest.OssData ossData = response.getData();
                        OssUploadManager.getInstance().uploadHand(ossData, finalParas, callback);
                    }else {
                        callback.onHandUploadUnStart(finalParas, "获取OSSToken数据空失败");
                    }
                }else {
                    callback.onHandUploadUnStart(finalParas, "获取OSSToken响应失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onHandUploadUnStart(finalParas, "获取OSSToken失败");
            }
        });
    }
}
