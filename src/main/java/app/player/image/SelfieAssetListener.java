/*
 * Temporarily overrides an asset's selfie flag with the params' value: apply records the asset's
 * current flag before setting the new one, and restore writes the recorded flag back.
 */
package app.player.image;

import app.http.url.AssetListener;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;

public class SelfieAssetListener implements AssetListener {
    public final SimpleImageParams params;

    public boolean applied;

    public boolean originalSelfie;

    public SelfieAssetListener(SimpleImageParams params) {
        this.params = params;
        this.applied = false;
        this.originalSelfie = false;
    }

    @Override
    public void apply(Asset asset) {
        this.applied = true;
        this.originalSelfie = AssetUtils.isSelfie(asset);
        AssetUtils.setSelfie(asset, this.params.isSelfie());
    }

    @Override
    public void restore(Asset asset) {
        // Restore before any apply does nothing, so the default false is never written; e.g. prior
        // true and params false make apply set false and restore set true.
        if (this.applied)
            AssetUtils.setSelfie(asset, this.originalSelfie);
    }
}
