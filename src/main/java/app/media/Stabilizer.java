/*
 * Adapts the generic load-progress callback: onProgress forwards the loaded and total counts
 * unchanged to onLoadProgress, the one method implementers write.
 */
package app.media;

import app.player.callback.LoadProgressCallback;

public class Stabilizer {

    /**
     * Progress of loading the stabilizer data.
     */
    public interface ProgressListener extends LoadProgressCallback {
        void onLoadProgress(long loaded, long total);

        @Override
        default void onProgress(long loaded, long total) {
            onLoadProgress(loaded, total);
        }
    }
}
