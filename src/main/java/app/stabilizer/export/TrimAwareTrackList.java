/*
 * Applies trim adjustments to the base track list's time mapping when applyTrim is set.
 * Media-to-source runs the base mapping, then converts both clip source time fields through
 * PlayUtils; a null result passes through unchanged. Source-to-media shifts the time by the trim
 * start only for non-video params before mapping. With applyTrim off, both directions defer to the
 * base mapping.
 */
package app.stabilizer.export;

import app.preview.sync.PlayUtils;

import com.melsatra.graphicpath.insmedia.previewer2.ProjectTrackList;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

public class TrimAwareTrackList extends ProjectTrackList {
    public IVideoParams params;
    public boolean applyTrim;

    public TrimAwareTrackList(IVideoParams params, boolean applyTrim) {
        this.params = params;
        this.applyTrim = applyTrim;
    }

    @Override
    public SrcPosition mapMediaTimeToSrcTime(double mediaTime) {
        if (applyTrim) {
            IVideoParams params = this.params;
            SrcPosition srcPosition = super.mapMediaTimeToSrcTime(mediaTime);
            if (srcPosition != null) {
                srcPosition.clipSrcTimeMs = PlayUtils.clipTimeToSourceTime(params, srcPosition.clipSrcTimeMs);
                srcPosition.clipSrcProgressTimeMs = PlayUtils.clipTimeToSourceTime(params, srcPosition.clipSrcProgressTimeMs);
            }
            return srcPosition;
        }
        return super.mapMediaTimeToSrcTime(mediaTime);
    }

    @Override
    public MediaPosition mapSrcTimeToMediaTime(int clipIndex, double srcTime) {
        if (applyTrim) {
            IVideoParams params = this.params;
            // Clamps at zero: with a trim start of 2000, a srcTime of 1500 maps as 0 and a srcTime
            // of 5000 as 3000; video times pass through unchanged.
            double trimmedSrcTime = !params.isVideo() ? Math.max(srcTime - params.getTrimStart(), 0.0d) : srcTime;
            return super.mapSrcTimeToMediaTime(clipIndex, trimmedSrcTime);
        }
        return super.mapSrcTimeToMediaTime(clipIndex, srcTime);
    }
}
