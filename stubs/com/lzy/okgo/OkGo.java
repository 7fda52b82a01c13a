// Stand-in for the OkGo HTTP library (com.lzy.okgo; not served): requests go out through okhttp3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Not generic here, unlike OkGo's get, which returns a GetRequest<T>.
     */
    public static GetRequest get(String url) {
        return new GetRequest(CLIENT, url);
    }
}
