/*
 * Shows the power-pano view when the current clip is in power-pano mode and hides it otherwise.
 * Until the player is prepared, it does nothing.
 */
package player.video.helper;

import android.view.View;

import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

public class PowerPanoVisibilityUpdater implements Runnable {
    public final VideoPlayerView playerView;

    @Override
    public void run() {
        boolean isPowerPano;
        if (!this.playerView.isPrepared()) {
            return;
        }
        // Only the first play index is read. The cast requires the player's params to be a
        // ProjectVideoList.
        int clipIndex = this.playerView.mPlayIndexes.get(0).intValue();
        isPowerPano = ((ProjectVideoList)this.playerView.mVideoParams).videoParamsList.get(clipIndex).isPowerPanoMode();
        if (isPowerPano) {
            this.playerView.mPowerPanoView.setVisibility(View.VISIBLE);
        }
        else {
            this.playerView.mPowerPanoView.setVisibility(View.GONE);
        }
    }

    public PowerPanoVisibilityUpdater(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
