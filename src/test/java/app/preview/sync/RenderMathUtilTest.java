/*
 * Checks that keyframe records and tracked spans merge into one list ordered by start time and
 * then by end time. It also checks the helpers that reduce an aspect ratio, orient it, and default
 * it when none is given.
 */
package app.preview.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.camera.path.spline.Keyframe;
import app.media.track.model.SimpleTrack;
import app.media.track.model.TrackClip;
import app.media.track.model.TrackNode;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class RenderMathUtilTest {

    private static SimpleTrack track(double start, double end) {
        SimpleTrack track = new SimpleTrack();
        track.startTime = start;
        track.endTime = end;
        return track;
    }

    private static Keyframe at(double time) {
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        return keyframe;
    }

    @Test
    public void recordsAndTracksMergeByStartThenEndTime() {
        // The record spans 2..6, taken from its first and last keyframes. It sorts after track
        // 1..3, and before track 2..9 because the tie at start 2 is broken by end time (6 before
        // 9).
        TrackClip record = new TrackClip(0, TrackNode.TrackType.PIVOTPOINT, new int[0], "r", Arrays.asList(at(2), at(6)), null, true, true, 0);
        SimpleTrack late = track(2, 9);
        SimpleTrack first = track(1, 3);
        List<TrackNode> merged = RenderMathUtil.mergeRecordLists(Arrays.asList(record), Arrays.asList(late, first));
        assertSame(first, merged.get(0));
        assertSame(record, merged.get(1));
        assertSame(late, merged.get(2));
        // Two null inputs give an empty list, not null.
        assertEquals(0, RenderMathUtil.combine(null, null).size());
    }

    @Test
    public void ratiosSimplifyAndTurnWithTheOrientation() {
        // 1920:1080 divided by their common factor 120 gives 16:9.
        assertArrayEquals(new int[]{16, 9}, RenderMathUtil.simplifyRatio(new int[]{1920, 1080}));
        // From these inputs, orientation 1 gives portrait 9:16 and orientation 0 gives landscape
        // 16:9.
        assertArrayEquals(new int[]{9, 16}, RenderMathUtil.adjustRatio(new int[]{16, 9}, 1));
        assertArrayEquals(new int[]{16, 9}, RenderMathUtil.adjustRatio(new int[]{9, 16}, 0));
        // A null ratio falls back to 1:1.
        assertArrayEquals(new int[]{1, 1}, RenderMathUtil.computeRatioSize((int[]) null, false));
    }
}
