/*
 * Turns a source string into a local path, downloading it when it looks remote. resolveLocalPath
 * asks isRemoteUrl, names a fresh file in the given directory, calls downloadToFile and then uses
 * the file's existence as its only success signal. downloadToFile reports nothing back, so that
 * existence check is what tells callers whether it worked.
 */
package app.media.files;

import android.text.TextUtils;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class RemoteFileDownloader {

    public static final MediaLogger logger = MediaLogger.getLogger(RemoteFileDownloader.class);

    /**
     * Null, empty or local strings come back unchanged. A remote URL gives the downloaded file's
     * absolute path, or null when no file exists afterwards. That also covers a directory that
     * does not exist, because the output stream then fails to open.
     */
    public static String resolveLocalPath(File directory, String url) {
        if (isRemoteUrl(url)) {
            logger.d("Download remote file, url = " + url);
            // A timestamp plus a random UUID gives each download its own name in the directory.
            File temp = new File(directory, System.currentTimeMillis() + "_" + UUID.randomUUID().toString());
            temp.delete();
            downloadToFile(url, temp.getAbsolutePath());
            if (temp.exists()) {
                return temp.getAbsolutePath();
            }
            return null;
        }
        return url;
    }

    /**
     * Never throws; on any network or file error the partly written file is removed, so callers
     * check that the file exists.
     */
    public static void downloadToFile(String url, String path) {

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            InputStream is = conn.getInputStream();

            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(new FileOutputStream(path));

            int len = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This catch takes any exception, including a bad URL or connection failure, so
            // nothing reaches the caller.
            new File(path).delete();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isRemoteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            String regex = "^((https|http|ftp|rtsp|mms)?://).*";
            return url.toLowerCase().matches(regex);
        }
    }

}
