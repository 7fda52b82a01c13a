/*
 * Loads video info on a worker thread for one play id, first registering a memory-weighted permit.
 * It then posts the outcome to the main thread. There, onInfoLoaded does one of three things:
 * drops a result whose play id is stale, reports a non-zero status to the player's listener, or
 * stores the permit client, initializes the player if needed and starts playback. A one-element
 * results array carries the status code from the worker step to the main-thread step.
 */
package player.video.helper;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.IPlayVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

import app.asset.AssetUtils;
import app.permit.PermitClient;
import app.permit.PermitManager;

import java.util.List;

public class VideoInfoLoadTask implements Runnable {
    public final VideoPlayerView playerView;

    public final IPlayVideoParams playParams;

    public final int playId;

    public final Exception loadError;

    public final HeadTrackerSource callback;
    public final List sourceList;
    public final List pathList;
    public final List trackList;

    // Runs on the main thread after the info load has finished.
    private void onInfoLoaded(int id, PermitClient client, int[] results) {
        if (VideoPlayerView.isPlayIdMismatched(playerView, id)) {
            VideoPlayerView.LOGGER.w("playId is not matched, maybe player is destroyed?");
            // Loading is cleared only when no play is current (-1). When a different play is
            // current, its loading state is left alone.
            if (playerView.mCurrentPlayId == -1) {
                VideoPlayerView.setLoading(playerView, false);
            }
            client.unregister(id);
            return;
        }

        // Any non-zero status counts as a failure. The permit is unregistered, and that same code
        // is passed to onFail.
        if (results[0] != 0) {
            VideoPlayerView.LOGGER.e("load info failed!");
            VideoPlayerView.setLoading(playerView, false);
            client.unregister(id);
            IBasePlayerViewListener listener = playerView.mPlayerViewListener;
            if (listener != null) {
                listener.onFail(results[0],
                        VideoPlayerView.class.getSimpleName(), "load info failed!");
                return;
            }
            return;
        }

        VideoPlayerView view = playerView;
        // The permit client is kept on the view only on success, before initialization and the
        // start of playback.
        view.mPermitClient = client;
        if (!view.mInitialized) {
            VideoPlayerView.initialize(view);
        }

        VideoPlayerView.startPlay(playerView, id);
        playerView.onVideoInfoReady();
    }

    @Override
    public void run() {
        // A one-element array is used so the posted lambda can read the status written in this
        // method.
        int[] results = new int[]{0};
        PermitManager manager = PermitManager.getInstance();
        long predictiveMemory = playParams.getPredictiveMemory();
        if (manager == null) {
            throw null;
        }
        // The permit is weighted by the predicted memory of the params, with a 500 ms force
        // timeout.
        PermitManager.WeightedPermit permit = manager.new WeightedPermit();
        permit.weight = predictiveMemory;
        permit.forceTimeout = 500L;
        permit.failTimeout = null;

        // Registration is skipped when the play id is already stale.
        if (!VideoPlayerView.isPlayIdMismatched(playerView, playId)) {
            results[0] = permit.register(playId,
                    AssetUtils.throwableToString(loadError));
        }

        // This overwrites the registration result, so the posted status is the one from
        // loadVideoInfo.
        results[0] = VideoPlayerView.loadVideoInfo(playerView, playId, callback, playParams, sourceList, pathList, trackList);
        Handler handler = new Handler(Looper.getMainLooper());
        // The permit travels with the status so the main-thread step can unregister it when the id
        // is stale or the load failed.
        handler.post(() -> onInfoLoaded(playId, permit, results));
    }

    public VideoInfoLoadTask(VideoPlayerView playerView, IPlayVideoParams playParams,
                             int playId, Exception exception,
                             HeadTrackerSource callback, List sourceList, List pathList, List trackList) {
        this.playerView = playerView;
        this.playParams = playParams;
        this.playId = playId;
        this.loadError = exception;
        this.callback = callback;
        this.sourceList = sourceList;
        this.pathList = pathList;
        this.trackList = trackList;
    }
}
