/*
 * Checks conversions between project, clip, source and engine media time, and the previewer source
 * built for a two-clip project of one video and one trimmed photo. A Robolectric shadow replaces
 * the track list's native methods with a simple mapping and records the last source handed to it.
 * That leaves only the trim, clamping and index handling in PlayUtils to be exercised.
 */
package app.preview.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.graphicpath.insmedia.previewer2.PreviewerSource;
import com.melsatra.graphicpath.insmedia.previewer2.ProjectTrackList;
import com.melsatra.insta360.basemedia.ui.player.video.FakeVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;

import player.video.helper.ProjectVideoList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayUtilsTest.ShadowProjectTrackList.class)
public class PlayUtilsTest {

    /** Plays the engine's track list: clip i's trimmed time t sits at media time 10000 * i + t. */
    @Implements(ProjectTrackList.class)
    public static class ShadowProjectTrackList {
        /**
         * Static so that the test can read back the source after a conversion call has set it.
         */
        static PreviewerSource source;

        @Implementation
        protected boolean nativeSetSource(PreviewerSource source) {
            ShadowProjectTrackList.source = source;
            return true;
        }

        @Implementation
        protected boolean nativeMapSrcTimeToMediaTime(int clip, double srcTimeMs, double[] mediaTimeMs) {
            // The media time is written even for a negative clip, but then false is returned to
            // report failure.
            mediaTimeMs[0] = 10000 * clip + srcTimeMs;
            return clip >= 0;
        }

        @Implementation
        protected boolean nativeMapMediaTimeToSrcTime(double mediaTime, int[] clip, double[] srcTime, double[] progress, double[] offset) {
            // The inverse mapping uses integer division for the clip and the remainder for both
            // the source time and the progress.
            clip[0] = (int) (mediaTime / 10000);
            srcTime[0] = progress[0] = mediaTime % 10000;
            return true;
        }
    }

    /**
     * The video has no trim start and ends at 8000; the photo is 5000 long and trimmed to
     * 2000..5000.
     */
    static final IVideoParams VIDEO = FakeVideoParams.of("isVideo", true, "getUrlsForPlay", new String[]{"/v.insv"},
            "getDurationInMs", 8000L, "getSpeedFactor", 1.0, "getSpeedSectionList", Collections.emptyList(), "getTrimEnd", 8000L);
    static final IVideoParams PHOTO = FakeVideoParams.of("isVideo", false, "getUrlsForPlay", new String[]{"/p.insp"},
            "getDurationInMs", 5000L, "getTrimStart", 2000L, "getTrimEnd", 5000L, "getSpeedSectionList", Collections.emptyList());

    static ProjectVideoList project() {
        ProjectVideoList project = new ProjectVideoList();
        project.videoParamsList = Arrays.asList(VIDEO, PHOTO);
        // One 700 ms cut scene lies between the two clips.
        project.cutScenes = Collections.singletonList(700L);
        project.bgmUrl = "/m.mp3";
        project.bgmDuration = 20000;
        project.bgmWeight = 0.3;
        return project;
    }

    @Test
    public void photoTimesShiftByTheTrimBothWays() {
        // The photo's trim start of 2000 is added: 500 becomes 2500, while 3500 would be 5500 and
        // is capped at the trim end of 5000. Video times pass through unchanged.
        assertEquals(2500, PlayUtils.clipTimeToSourceTime(PHOTO, 500), 0);
        assertEquals(5000, PlayUtils.clipTimeToSourceTime(PHOTO, 3500), 0);
        assertEquals(3500, PlayUtils.clipTimeToSourceTime(VIDEO, 3500), 0);
        ProjectVideoList project = project();
        // For clip 1 (the photo) the trim start is subtracted: 2500 becomes 500, and 1500, which
        // lies before the trim, clamps to 0.
        assertEquals(500, PlayUtils.clipTimeFromProject(project, 1, 2500), 0);
        assertEquals(0, PlayUtils.clipTimeFromProject(project, 1, 1500), 0);
        assertEquals(2500, PlayUtils.clipTimeFromProject(project, 0, 2500), 0);
        // Index 1 adds the photo's trim start, but index 5 is past the clip list, so 500 passes
        // through unchanged.
        assertEquals(2500, PlayUtils.bmgToRealSrcTime(project, 1, 500), 0);
        assertEquals(500, PlayUtils.bmgToRealSrcTime(project, 5, 500), 0);
        assertNull(PlayUtils.convertPositionTimes(project, null));
    }

    @Test
    public void trackListsMapProjectAndClipTimes() {
        ProjectVideoList project = project();
        // source 1's time 2600 is its trimmed time 600, after clip 0
        assertEquals(10600, PlayUtils.convertProjectSrcToMediaTime(project, 1, 2600), 0);
        // The conversion built a previewer source and set it on the track list as a side effect;
        // the shadow captured it.
        BMGPreviewerSource built = ShadowProjectTrackList.source.bmgSource;
        assertEquals(2, built.clips.length);
        assertEquals("/m.mp3", built.bgmClip.getUrl());
        assertEquals(0.3, built.bgmWeight, 0);

        // The shadow maps 10600 to clip 1 at time 600, and the photo's trim start of 2000 is added
        // back, giving 2600.
        ProjectTrackList.SrcPosition position = PlayUtils.convertMediaTimeToSrcTime(project, 10600);
        assertEquals(1, position.clipIndex);
        assertEquals(2600, position.clipSrcTimeMs, 0);
        assertEquals(2600, position.clipSrcProgressTimeMs, 0);

        // With the flag set, the photo's trim start is subtracted (3200 − 2000 = 1200); without it
        // the time passes through unchanged.
        assertEquals(1200, PlayUtils.convertVideoSrcToMediaTime(PHOTO, true, 3200), 0);
        assertEquals(3200, PlayUtils.convertVideoSrcToMediaTime(PHOTO, false, 3200), 0);
        // A negative clip index makes the shadow report failure, and the conversion then yields 1.
        assertEquals(1, PlayUtils.convertProjectSrcToMediaTime(project, -1, 100), 0);
        // with looped music the cut scene after clip 0 is part of its clip
        assertEquals(700, ((BMGPreviewerSource.FileSourceClip) PlayUtils.buildPreviewerSource(project, true, true).clips[0]).cutSceneDurationMs);
    }
}
