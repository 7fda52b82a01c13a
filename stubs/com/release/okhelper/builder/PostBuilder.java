// Stand-in for OkHelper's form POST builder (com.release.okhelper): the request goes out through okhttp3.
package com.release.okhelper.builder;

import com.release.okhelper.OkHelper;
import com.release.okhelper.callBack.BeanCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostBuilder {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostBuilder(String url) {
        this.url = url;
    }

    /** A null value leaves the field out of the form. */
    public PostBuilder param(String key, String value) {
        if (value != null) form.add(key, value);
        return this;
    }

    /** Posts the form; the callback runs on okhttp's thread. */
    public <T> void execute(BeanCallBack<T> callBack) {
        Call call;
        try {
            call = OkHelper.getClient().newCall(new Request.Builder().url(url).post(form.build()).build());
        } catch (RuntimeException e) {
            callBack.onError(null, e, 0);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callBack.onError(c, e, 0);
            }

            @Override
            public void onResponse(Call c, Response response) {
                T bean;
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    bean = callBack.parse(response.body().string());
                } catch (Exception e) {
                    callBack.onError(c, e, 0);
                    return;
                } finally {
                    response.close();
                }
                callBack.onResponse(bean, 0);
            }
        });
    }
}
