/*
 * Receives progress updates while stabilizer data loads and passes them to every listener
 * registered on the player view. Each update is sent as a fraction, tagged with the group id and
 * item index given to the constructor.
 */
package player.video.helper;

import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

import app.media.sdk.base.http.progress.StabilizerProgressListener;

import java.util.Arrays;

public class AntiShakeProgressDispatcher implements StabilizerProgressListener {
	public final int groupId;
	public final int itemIndex;

	public final VideoPlayerView playerView;

	public final IVideoParams videoParams;

	@Override
	public void onStabilizerProgress(long loadSize, long totalSize) {
		VideoPlayerView.LOGGER.d(Arrays.toString(this.videoParams.getUrlsForPlay()) + " onStabilizerLoadProgress: " + loadSize + " / " + totalSize);
		// The fraction is loadSize over totalSize, so 250 of 1000 gives 0.25. With a float divide,
		// a totalSize of 0 gives Infinity, or NaN when loadSize is also 0, instead of throwing.
		float progress = (float) loadSize * 1.0f / totalSize;
		for (IVideoPlayerViewListener listener : playerView.mVideoPlayerViewListeners) {
			listener.onCalculateAntiShakeDataProgress(this.groupId, this.itemIndex, progress);
		}
	}

	public AntiShakeProgressDispatcher(VideoPlayerView playerView, IVideoParams videoParams, int groupId, int itemIndex) {
		this.playerView = playerView;
		this.videoParams = videoParams;
		this.groupId = groupId;
		this.itemIndex = itemIndex;
	}
}
