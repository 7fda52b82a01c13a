/*
 * A plain public container filled in by its users: both lists start empty rather than null, and
 * the music fields default to null or zero.
 */
package player.video.helper;

import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's clips in play order, the cut scene after each clip but the last (its duration in ms), and the
 * background music over them.
 */
public class ProjectVideoList implements HeadTrackerSource {
    public List<IVideoParams> videoParamsList = new ArrayList<>();
    public List<Long> cutScenes = new ArrayList<>();
    public String bgmUrl;
    public long bgmDuration;
    public double bgmOffset;
    public double bgmWeight;
    public String cacheCutSceneVideoPath;

    public boolean containsBgmData() {
        // Music counts only with a non-empty URL and a positive duration; offset and weight are
        // not checked, so a URL of "" gives false.
        return bgmUrl != null && !bgmUrl.isEmpty() && bgmDuration > 0;
    }
}
