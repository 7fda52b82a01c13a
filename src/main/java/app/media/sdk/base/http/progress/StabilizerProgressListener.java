/*
 * Adapts the generic load-progress callback: onProgress hands its two counts unchanged to
 * onStabilizerProgress, the one method implementers write.
 */
package app.media.sdk.base.http.progress;

import app.player.callback.LoadProgressCallback;

/**
 * Progress of loading the stabilizer data of a player item.
 */
public interface StabilizerProgressListener extends LoadProgressCallback {
    void onStabilizerProgress(long loaded, long total);

    @Override
    default void onProgress(long loaded, long total) {
        onStabilizerProgress(loaded, total);
    }
}
