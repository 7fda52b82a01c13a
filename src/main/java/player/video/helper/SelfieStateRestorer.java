/*
 * Applies the video's selfie flag to an asset and can later put back the flag the asset had
 * before.
 */
package player.video.helper;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.ui.player.video.SimpleVideoParams;

import app.http.url.AssetListener;

public class SelfieStateRestorer implements AssetListener {
	public final SimpleVideoParams videoParams;
	/**
	 * This is set only once applyVideoSelfie has captured a value, so calling restoreSelfie before
	 * any apply leaves the asset unchanged.
	 */
	public boolean selfieSaved;
	public boolean savedSelfie;

	public SelfieStateRestorer(SimpleVideoParams simpleVideoParams) {
		this.videoParams = simpleVideoParams;
		this.selfieSaved = false;
		this.savedSelfie = false;
	}

	@Override
	public void restoreSelfie(Asset asset) {
		if (this.selfieSaved) {
			AssetUtils.setSelfie(asset, this.savedSelfie);
		}
	}

	@Override
	public void applyVideoSelfie(Asset asset) {
		this.selfieSaved = true;
		// The flag is captured before it is overwritten, so a later restore returns the asset's
		// own value.
		this.savedSelfie = AssetUtils.isSelfie(asset);
		AssetUtils.setSelfie(asset, this.videoParams.isSelfie());
	}
}
