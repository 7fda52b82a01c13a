// Stand-in for OkGo's GET request (not served): sent through okhttp3; the callback's events are
// delivered on the main looper, as OkGo delivers them.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Only execute is here. OkGo's GetRequest also takes tags, headers and params before sending.
 */
public class GetRequest {

    private final OkHttpClient client;
    private final String url;

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /** Downloads the body into the callback's file; a failed call or a status other than 2xx is an error. */
    public void execute(FileCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, -1, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        IOException e = new IOException("HTTP " + r.code() + " " + r.message());
                        main.post(() -> callback.onError(new Response<>(null, r.code(), e)));
                        return;
                    }
                    File file = callback.convertResponse(r, main);
                    main.post(() -> callback.onSuccess(new Response<>(file, r.code(), null)));
                } catch (IOException e) {
                    main.post(() -> callback.onError(new Response<>(null, response.code(), e)));
                }
            }
        });
    }
}
