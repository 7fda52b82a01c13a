/*
 * Callers report progress through this one method, whatever listener subtype they hold.
 */
package app.player.callback;

/**
 * Progress of loading data (bytes or items loaded of the total). Stabilizer.ProgressListener and
 * StabilizerProgressListener are this callback under their own method names.
 */
public interface LoadProgressCallback {
    void onProgress(long loaded, long total);
}
