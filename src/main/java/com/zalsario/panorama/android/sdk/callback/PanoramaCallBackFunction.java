/*
 * Receives the progress, the failure and the successful File of a download started by setFileSync.
 */
package com.zalsario.panorama.android.sdk.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public interface PanoramaCallBackFunction {
    void downloadProgress(Progress progress);

    void onError(Response<File> response);

    void onSuccess(Response<File> response);
}
