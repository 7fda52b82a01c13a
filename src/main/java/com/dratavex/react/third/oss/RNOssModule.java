/*
 * Exposes resumable uploads of local files to an OSS bucket to React Native JavaScript as the
 * RNOss module. uploadFile stores the JS config, builds one shared OSSClient through singleClient
 * on first use, and starts an asynchronous resumable upload. Upload progress is emitted as
 * ossUploadProgress device events, and the outcome settles the promise. The credential provider
 * reads the stored config each time the SDK asks for a token, either taking static keys from it or
 * fetching them from a token URL. One upload task is tracked at a time, so starting a new upload
 * or calling cancelUploadFile cancels the one before.
 */
package com.dratavex.react.third.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardevik.bim.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RNOssModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private final ReactApplicationContext reactContext;

    /**
     * Built once by singleClient and reused for every later upload, so the endpoint is fixed by
     * the config present at that first build even if later configs name another.
     */
    private OSSClient ossClient = null;
    /**
     * Last config passed to uploadFile. singleClient and the credential provider read this field,
     * so the provider sees the newest config at each token request.
     */
    private ReadableMap config = null;

    /**
     * Task of the upload in flight, or null once its completion callback has run; both
     * cancelUploadFile and uploadFile cancel it.
     */
    private OSSAsyncTask currentTask = null;

    public RNOssModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // Registers for host resume, pause and destroy callbacks, which are empty here.
        reactContext.addLifecycleEventListener(this);
    }

    /**
     * Returns the cached client or builds it from config, so uploadFile must have stored a config
     * before the first call.
     */
    public OSSClient singleClient() {
        if (ossClient != null) {
            return ossClient;
        }

        // The endpoint key is read first, and endPoint is used when that yields null, so either
        // spelling works from JS.
        String endpoint = config.getString("endpoint");
        if (endpoint == null) {
            endpoint = config.getString("endPoint");
        }

        // The SDK calls this when it needs credentials. Because it reads the config field at that
        // moment rather than at build time, a later uploadFile can give the same client fresh keys
        // or a new token URL.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    String accessKeyId = "";
                    String accessKeySecret = "";
                    String securityToken = "";
                    String expiration = "";

                    // Without a url key, the four credential fields come straight from config;
                    // with one, they are fetched over HTTP.
                    String federationTokenUrl = config.getString("url");
                    if (federationTokenUrl == null) {
                        accessKeyId = config.getString("accessKeyId");
                        accessKeySecret = config.getString("accessKeySecret");
                        securityToken = config.getString("securityToken");
                        expiration = config.getString("expiration");

                        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken,
                                expiration);
                    } else {
                        URL stsUrl = new URL(federationTokenUrl);
                        HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                        conn.setRequestProperty("Accept", "application/json");
                        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                        conn.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                        conn.setRequestProperty("Cache-Control", "no-cache");
                        // The tenant id and bearer token from config are each sent under two
                        // header names.
                        conn.setRequestProperty("X-CORAL-TENANT", config.getString("tenantId"));
                        conn.setRequestProperty("Authorization", "Bearer " + config.getString("token"));
                        conn.setRequestProperty("x-tenant-id", config.getString("tenantId"));
                        conn.setRequestProperty("x-token-id", config.getString("token"));
                        //获得服务端返回的数据
                        String tokenData = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");

                        // The response body must be JSON with a data object carrying accessKeyId,
                        // accessKeySecret, securityToken and expiration. A missing field throws
                        // JSONException, which lands in the catch below.
                        JSONObject object = new JSONObject(tokenData).getJSONObject("data");
                        accessKeyId = object.getString("accessKeyId");
                        accessKeySecret = object.getString("accessKeySecret");
                        securityToken = object.getString("securityToken");
                        expiration = object.getString("expiration");

                        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any failure, from a malformed URL to an unreadable response, ends here with a
                // null token instead of an exception.
                return null;
            }
        };


        // Settings shared by every request this client makes.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // oss为阿里云的服务
        ossClient = new OSSClient(reactContext, endpoint, credentialProvider, conf);

        return ossClient;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.RNOss.
        return "RNOss";
    }

    @ReactMethod
    public void cancelUploadFile(String filePath, final Promise promise) {
        // Cancels whatever upload is current, and the promise resolves at once without waiting for
        // the task to stop.
        if (currentTask != null) {
            currentTask.cancel();
        }

        promise.resolve(null);
    }

    @ReactMethod
    public void uploadFile(String filePath, ReadableMap config, final Promise promise) {
        // Only one upload is tracked, so the previous one is cancelled before the new one starts;
        // setDeleteUploadOnCancelling(false) below keeps its saved record.
        if (currentTask != null) {
            currentTask.cancel();
        }

        try {
            // Stored before singleClient runs, because both client creation and the credential
            // provider read this field.
            this.config = config;
            final String bucketName = config.getString("bucketName");
            final String objectKey = config.getString("objectKey");
            ObjectMetadata metadata = new ObjectMetadata();

            // Base64 MD5 of the local file, computed synchronously before the upload starts. It is
            // returned to JS in every progress event and in the result so callers can match them
            // to the file.
            final String md5 = BinaryUtil.calculateBase64Md5(filePath);

            OSSProgressCallback<ResumableUploadRequest> progressCallback = new OSSProgressCallback<ResumableUploadRequest>() {
                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                    WritableMap params = Arguments.createMap();

                    params.putString("type", "onProgress");

                    params.putString("currentSize", String.valueOf(currentSize));
                    params.putString("totalSize", String.valueOf(totalSize));
                    // Whole-number percent. Multiplying by 10000 before the long division keeps
                    // two decimals, then %.0f rounds: for 1234 of 5000 bytes, 12340000/5000 =
                    // 2468, and /100 = 24.68 gives "25". A zero total reports "0" and avoids
                    // division by zero.
                    params.putString("transferPercentage", totalSize > 0 ? String.format("%.0f", currentSize * 10000L / totalSize / 100f) : "0");

                    params.putString("md5", md5);
                    params.putString("objectKey", objectKey);

                    getReactApplicationContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("ossUploadProgress", params);
                }
            };

            ResumableUploadRequest resumableUploadRequest =  new ResumableUploadRequest(bucketName, objectKey, filePath);
            resumableUploadRequest.setDeleteUploadOnCancelling(false);//取消后不删除保存的记录
            resumableUploadRequest.setProgressCallback(progressCallback);

            // The first call builds the client from the config just stored. asyncResumableUpload
            // returns right away while the SDK uploads on its own threads.
            OSSAsyncTask task = singleClient().asyncResumableUpload(resumableUploadRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                    // Cleared so a later cancel does not reach a finished task.
                    currentTask = null;

                    Log.d("resumableUpload", "success!");

                    WritableMap responseMap = Arguments.createMap();
                    responseMap.putString("filePath", filePath);
                    responseMap.putString("md5", md5);
                    responseMap.putString("objectKey", objectKey);

                    promise.resolve(responseMap);
                }

                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    currentTask = null;

                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        // Local failures such as network errors arrive as a ClientException.
                        promise.reject("E_RNOss_ERROR", clientException);
                    } else if (serviceException != null) {
                        // 服务异常
                        Log.e("RequestId", serviceException.getRequestId());
                        // Server-side errors are logged field by field before the promise is
                        // rejected.
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());

                        promise.reject("E_RNOss_ERROR", serviceException);
                    } else {
                        // When neither exception is set, the promise is rejected with a localized
                        // message from the app's string resources.
                        promise.reject("E_RNOss_ERROR", new Exception(getReactApplicationContext().getResources().getString(R.string.未知错误)));
                    }

                }
            });
            // Stored so cancelUploadFile can reach the task while it runs. The upload goes on in the
            // SDK's threads, and the completion callback settles the promise.
            this.currentTask = task;
        } catch(Exception ex) {
            // Synchronous failures, such as an unreadable file during the MD5 step or a missing
            // config key, reject here before any task is stored.
            Log.e("E_RNSss_ERROR", ex.getMessage());
            promise.reject("E_RNOss_ERROR", ex);
        }
    }

    /**
     * The lifecycle hooks are required by the interface; nothing is paused or cancelled on host
     * changes.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }
}
