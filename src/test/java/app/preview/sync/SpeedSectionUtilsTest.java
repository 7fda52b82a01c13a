/*
 * Checks how speed segments, both ramps and freezes, become time scales for the previewer and the
 * exporter, and how freezes cut the ramps they overlap. It also covers how trim, clip range, audio
 * clips and background-music configs are built. Scale lists are compared as (start, end, factor)
 * triples in source time. The factor is output time over source time, so an 8x ramp gives 0.125
 * and a 1000 ms freeze held for 2000 ms gives 2.
 */
package app.preview.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.media.track.model.SpeedSegment;

import com.melsatra.arvbmg.exporter.ExporterAudioClip;
import com.melsatra.arvbmg.exporter.ExporterClip.ExporterTimeScale;
import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.graphicpath.insmedia.previewer2.BgmClipBuildConfig;

import gps.params.ScaleParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedSectionUtilsTest {

    /**
     * Mode 0 is used for ramps and mode 1 for freezes throughout; updateSpeed runs after the
     * fields are set.
     */
    static SpeedSegment segment(int mode, double start, double end, double speed) {
        SpeedSegment segment = new SpeedSegment();
        segment.mode = mode;
        segment.startTime = start;
        segment.endTime = end;
        segment.speed = speed;
        segment.updateSpeed();
        return segment;
    }

    /** 8x from 2000 to 8000 with a 2 s freeze of 4000~5000 inside it (played at 0.5), over a 10 s video. */
    static List<SpeedSegment> rampWithFreeze() {
        SpeedSegment ramp = segment(0, 2000, 8000, 8);
        ramp.motionBlur = true;
        // The value 600 is checked later to survive the adapter's conversion.
        ramp.exportTimescale = 600;
        SpeedSegment freeze = segment(1, 4000, 5000, 0.5);
        // The duration of 2000 ms is the output length for the freeze's 1000 ms of source, which
        // gives it factor 2.
        freeze.duration = 2000;
        return Arrays.asList(ramp, freeze);
    }

    static void assertScales(double[][] expected, double[] starts, double[] ends, double[] factors) {
        assertEquals(expected.length, starts.length);
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals("scale " + i, expected[i], new double[]{starts[i], ends[i], factors[i]}, 1e-9);
        }
    }

    @Test
    public void previewClipFromSpeedRampsTrimAndFps() {
        List<SpeedSegment> segments = rampWithFreeze();
        BMGPreviewerSource.FileSourceClip clip = (BMGPreviewerSource.FileSourceClip) SpeedSectionUtils.createSourceClip(
                new String[]{"/v/a.insv", "/v/b.insv"}, true, 30, 10000, true, 0.7f, segments, 1, 1000, 9000, 0,
                2f, null, true, 1920, 1080, true, 3, 0);

        assertEquals("/v/a.insv", clip.getUrl());
        assertEquals(1000, clip.startTimeMs, 0);
        assertEquals(9000, clip.endTimeMs, 0);
        // The clip speed of 0.5 is asserted as-is; only the URLs, the trim and the audio mode are
        // traced here to their arguments.
        assertEquals(0.5f, clip.speed, 0);
        assertEquals(3, clip.audioMode);
        // the freeze cuts the ramp in two; trimmed to 1000~9000
        BMGPreviewerSource.ClipTimeScale[] scales = clip.timeScales;
        double[] starts = new double[scales.length], ends = new double[scales.length], factors = new double[scales.length];
        for (int i = 0; i < scales.length; i++) {
            starts[i] = scales[i].getStartTimeInSrc();
            ends[i] = scales[i].getEndTimeInSrc();
            factors[i] = scales[i].getScale();
        }
        // The 8x ramp over 2000..8000 is split by the freeze at 4000..5000 into two 0.125 pieces
        // around the freeze's factor of 2. The trimmed edges 1000..2000 and 8000..9000 stay at 1.
        assertScales(new double[][]{{1000, 2000, 1}, {2000, 4000, 0.125}, {4000, 5000, 2}, {5000, 8000, 0.125}, {8000, 9000, 1}},
                starts, ends, factors);
        // Motion blur follows the ramp's pieces but not the freeze that splits them.
        assertTrue(scales[1].motionBlur);
        assertFalse(scales[2].motionBlur);
        assertEquals(2000, segments.get(0).startTime, 0); // the caller's segments stay as they were
        assertEquals(8000, segments.get(0).endTime, 0);

        BMGPreviewerSource.ImageSourceClip photo = (BMGPreviewerSource.ImageSourceClip) SpeedSectionUtils.createSourceClip(
                new String[]{"/p.insp"}, false, 0, 5000, false, 1, segments, 1, 1000, 4000, 0, 1f, null, true, 0, 0, false, 0, 2f);
        // The photo's duration is its trim span: 4000 − 1000 = 3000.
        assertEquals(3000, photo.durationMs, 0);
        assertEquals(2f, photo.scaleFactor, 0);

        // Both calls give the full 0..10000. With the flag off the trim of 1000..9000 is not
        // applied; with it on, the out-of-range bounds -1 and 12000 end up at 0 and 10000.
        assertArrayEquals(new double[]{0, 10000}, SpeedSectionUtils.computeClipRange(10000, 1000, 9000, false), 0);
        assertArrayEquals(new double[]{0, 10000}, SpeedSectionUtils.computeClipRange(10000, -1, 12000, true), 0);
        // A start of 6000 lies past the 5000 ms track and falls back to 0, while 1500 is kept.
        assertEquals(0, SpeedSectionUtils.createEntireBgmSourceClip("/m.mp3", 5000, 6000).startTimeMs, 0);
        BMGPreviewerSource.EntireBgmSourceClip bgm = SpeedSectionUtils.createEntireBgmSourceClip("/m.mp3", 5000, 1500);
        assertEquals(1500, bgm.startTimeMs, 0);
        assertEquals(5000, bgm.totalDurationMs, 0);
    }

    @Test
    public void freezeAtTheEdgesCutsOnlyOneSide() {
        // The ramp over 1000..3000 is overlapped by freezes at 500..1500 and 2500..3500, so it is
        // cut to 1500..2500. Played at 2x, its 1000 ms of source gives a duration of 500.
        List<SpeedSegment> out = SpeedSectionUtils.resolveFreezeOverlaps(
                Arrays.asList(segment(0, 1000, 3000, 2), segment(1, 500, 1500, 1), segment(1, 2500, 3500, 1)), 0);
        assertEquals(3, out.size());
        assertEquals(1500, out.get(0).startTime, 0);
        assertEquals(2500, out.get(0).endTime, 0);
        assertEquals(500, out.get(0).duration, 0);

        // a ramp wholly inside a freeze is dropped, not turned around
        List<SpeedSegment> inside = SpeedSectionUtils.resolveFreezeOverlaps(
                Arrays.asList(segment(0, 4200, 4800, 2), segment(1, 4000, 5000, 1)), 0);
        assertEquals(1, inside.size());
        assertTrue(inside.get(0).isAccelerating());
    }

    @Test
    public void aNegativeTrimEndKeepsTheWholeRange() {
        // A trim end of -1 keeps the whole 0..10000 range, still split into the same five scales.
        ExporterTimeScale[] scales = SpeedSectionUtils.toExporterTimeScales(10000, rampWithFreeze(), 1, 0, -1, true, 24);
        assertEquals(5, scales.length);
        assertEquals(0, scales[0].startTimeMs, 0);
        assertEquals(10000, scales[4].endTimeMs, 0);
    }

    @Test
    public void exportTimeScalesAudioClipAndBgmConfigs() {
        ExporterTimeScale[] scales = SpeedSectionUtils.toExporterTimeScales(10000, rampWithFreeze(), 1, 1000, 9000, true, 24);
        double[] starts = new double[scales.length], ends = new double[scales.length], factors = new double[scales.length];
        for (int i = 0; i < scales.length; i++) {
            starts[i] = scales[i].startTimeMs;
            ends[i] = scales[i].endTimeMs;
            factors[i] = scales[i].factor;
        }
        assertScales(new double[][]{{1000, 2000, 1}, {2000, 4000, 0.125}, {4000, 5000, 2}, {5000, 8000, 0.125}, {8000, 9000, 1}},
                starts, ends, factors);
        assertTrue(scales[1].isMotionBlur());
        // The freeze scale repeats frames at the 24 fps passed in.
        assertEquals(24, scales[2].repeatToFps, 0);

        // the adapter's freezes repeat to 30 fps and keep each segment's export time scale
        ExporterTimeScale[] adapted = SpeedSectionUtils.buildExporterTimeScales(null, 10000, rampWithFreeze(), 1, 0, 10000, false);
        assertEquals(5, adapted.length);
        assertEquals(30, adapted[2].repeatToFps, 0);
        assertEquals(0, adapted[1].repeatToFps, 0);
        assertEquals(600, adapted[1].exportTimescale);

        // The start of -5 clamps to 0, and the end of 4000 gives a duration of 4000.
        ExporterAudioClip audio = SpeedSectionUtils.createExporterAudioClip("/a.aac", 0.5f, 8000, new long[]{-5, 4000}, true);
        assertEquals(0, audio.clipStartMs);
        assertEquals(4000, audio.clipDurationMs);
        // An end of 0 with a start of 500 gives no duration.
        assertEquals(0, SpeedSectionUtils.createExporterAudioClip("/a.aac", 1, 8000, new long[]{500, 0}, false).clipDurationMs);

        ScaleParams bgm = new ScaleParams();
        // These ScaleParams fields are reused as total duration, start, end, position in media
        // time and volume, in that order; both fades come out as 0.
        bgm.rotation = 60000;
        bgm.offsetZ = 1000;
        bgm.offsetX = 31000;
        bgm.offsetY = 2000;
        bgm.volume = 0.4;
        BgmClipBuildConfig config = SpeedSectionUtils.toBgmClipConfigs(Collections.singletonList(bgm))[0];
        assertArrayEquals(new double[]{60000, 1000, 31000, 2000, 0.4, 0, 0}, new double[]{config.totalSrcDurationMs,
                config.startSrcTimeMs, config.endSrcTimeMs, config.positionInMediaTimeMs, config.volume,
                config.afadeInDurationMs, config.afadeOutDurationMs}, 0);
        // An empty list gives null rather than an empty array.
        assertNull(SpeedSectionUtils.toBgmClipConfigs(Collections.emptyList()));
    }
}
