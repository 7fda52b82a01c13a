// Stand-in for OkGo's FileCallback (not served): writes a response body to destFileDir/destFileName,
// posting the progress after each block, and deletes a partly written file on failure.
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void downloadProgress(Progress progress) {
    }

    public void onError(Response<File> response) {
    }

    public abstract void onSuccess(Response<File> response);

    /**
     * This takes the main Handler and posts each block's progress itself. OkGo's convertResponse
     * takes only the okhttp response.
     */
    public File convertResponse(okhttp3.Response response, Handler main) throws IOException {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                Progress progress = new Progress(file.getPath(), done, total);
                main.post(() -> downloadProgress(progress));
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }
}
