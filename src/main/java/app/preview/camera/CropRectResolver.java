/*
 * Maps a playback position to a pixel crop rectangle for the current window. It takes the first
 * configured crop rectangle whose time span contains that position and scales its fractional
 * coordinates by the window size. If no span matches, it uses the whole window. It returns null
 * when no crop rectangles are configured.
 */
package app.preview.camera;

import com.melsatra.arvbmg.exporter.ViewRect;

import app.media.engine.player.preview.render.camera.config.CropConfig;
import app.media.track.model.CropRect;

public class CropRectResolver {

    public CropConfig cropInfo;

    public ViewRect resolveCropRect(double playProgreess, int[] windowSize) {
        if (!cropInfo.getCropViewRectList().isEmpty()) {
            CropRect rect = null;
            for (CropRect cropRect : cropInfo.getCropViewRectList()) {
                // Both bounds are inclusive, and list order decides which rectangle wins when
                // spans overlap.
                if (cropRect.startTime <= playProgreess && cropRect.endTime >= playProgreess) {
                    rect = cropRect;
                    break;
                }
            }
            ViewRect viewRect;
            if (rect != null) {
                viewRect = new ViewRect();
                viewRect.cropX = (int) (rect.x * windowSize[0]);
                viewRect.cropY = (int) (rect.y * windowSize[1]);
                // Width and height are aligned down to a multiple of 8
                viewRect.cropWidth = (int) (rect.width * windowSize[0]) / 8 * 8;
                viewRect.cropHeight = (int) (rect.height * windowSize[1]) / 8 * 8;
            } else {
                viewRect = new ViewRect();
                viewRect.cropX = 0;
                viewRect.cropY = 0;
                viewRect.cropWidth = windowSize[0];
                viewRect.cropHeight = windowSize[1];
            }
            return viewRect;
        }
        // An empty list returns null rather than the full-window rectangle, so callers can tell
        // "no cropping configured" apart from "no crop active now".
        return null;
    }
}
