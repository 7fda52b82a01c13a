/*
 * Fetches a scanner's serial number with an asynchronous HTTP GET and passes the body text, or a
 * Chinese failure message, to the callback. Host and port come from the lls.host and lls.port
 * system properties, with fallbacks when they are unset.
 */
package unnamed;

import com.ralvotix.core.scan.base.callback.GetCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 序列号获取工具类
 */
public class SerialFetcher {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 从指定路径获取序列号
     * @param serialPath 序列号路径
     * @param callback 回调接口
     */
    public static void fetchSerialNumber(String serialPath, final GetCallback callback) {
        Request request = new Request.Builder()
                .url("http://" + System.getProperty("lls.host", "192.168.43.1") + ":" + System.getProperty("lls.port", "8888") + "/" + serialPath)
                .get()
                .build();
        // enqueue returns at once; the callback runs later on OkHttp's dispatcher thread, not the
        // caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure("网络原因导致未成功获取序列号");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status counts as failure.
                if (response.isSuccessful()&& response.body()!=null) {
                    callback.onSuccess(response.body().string());
                }else{
                    callback.onFailure("未成功获取序列号");
                }
            }
        });
    }
}
