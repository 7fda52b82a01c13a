// Stand-in for the native renderer's VideoAsset: a video file (see Asset). Its duration is read with
// android.media.MediaMetadataRetriever.
package com.melsatra.graphicpath.render.source;

import android.media.MediaMetadataRetriever;

public class VideoAsset extends Asset {

    public VideoAsset(String path, String cacheDir) {
        super(path);
    }

    public VideoAsset(String path, String cacheDir, long offset) {
        super(path);
    }

    public double videoDurationS() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mPath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) / 1000.0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
