// Stand-in for the OkHelper HTTP helper (com.release.okhelper), which no registry serves: handed on to okhttp3.
package com.release.okhelper;

import com.release.okhelper.builder.PostBuilder;

import okhttp3.OkHttpClient;

public class OkHelper {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getClient() {
        return client;
    }

    public static PostBuilder post(String url) {
        return new PostBuilder(url);
    }
}
