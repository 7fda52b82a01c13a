/*
 * Tests the track model types TrackClip and SpeedSegment without Android. For TrackClip it checks
 * that the easing curve is rebuilt from its stored type name, that clone copies deeply, that
 * equals and hashCode agree, and that clips sort by start. For SpeedSegment it checks that
 * updateSpeed converts in either direction depending on mode, that clone keeps the export fields,
 * and that segments sort by start time. A shared helper builds two-keyframe clips, so every test
 * starts from the same shape of data.
 */
package app.media.track.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.camera.path.spline.Keyframe;

import interpolator.LinearInterpolator;
import interpolator.QuarticOutInterpolator;
import interpolator.SlipInSlipOutInterpolator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TrackModelTest {

    /**
     * Builds a clip whose first keyframe sits at start with fov 90 and whose last sits at end with
     * yaw 1. The fov of 90 is what later shows whether a clone shares keyframes with its source.
     */
    private static TrackClip clip(double start, double end) {
        Keyframe first = new Keyframe();
        first.time = start;
        first.fov = 90f;
        Keyframe last = new Keyframe();
        last.time = end;
        last.yaw = 1f;
        return new TrackClip(0, TrackNode.TrackType.PIVOTPOINT, new int[]{1}, "clip",
                new ArrayList<>(Arrays.asList(first, last)), new QuarticOutInterpolator(), true, true, 0);
    }

    @Test
    public void clipRestoresItsEasingFromTypeNameClonesAndOrders() {
        TrackClip clip = clip(2, 6);
        clip.easing = null; // as after deserialization: only typeName is kept
        // With easing cleared, ensureNode rebuilds the curve from typeName, which was set from the
        // QuarticOutInterpolator passed to the constructor.
        assertTrue(clip.ensureNode() instanceof QuarticOutInterpolator);
        // setEasing must update typeName as well, which is why the rebuilt curve is now
        // SlipInSlipOut.
        clip.setEasing(new SlipInSlipOutInterpolator());
        clip.easing = null;
        assertTrue(clip.ensureNode() instanceof SlipInSlipOutInterpolator);

        clip.speed = 2f;
        TrackClip copy = clip.clone();
        // The clone equals the original, including the speed of 2 set just before.
        assertEquals(clip, copy);
        copy.indices = clip.indices.clone(); // equal contents, another array
        assertEquals(clip, copy);
        // Because equals compares indices by content, hashCode must do the same or equal clips
        // would hash apart.
        assertEquals(clip.hashCode(), copy.hashCode());
        assertNotSame(clip.nodes.get(0), copy.nodes.get(0));
        // Changing the copy's keyframe leaves the original at 90, so clone copies the keyframes
        // rather than sharing them.
        copy.nodes.get(0).fov = 60f;
        assertEquals(90f, clip.nodes.get(0).fov, 0);
        clip.typeName = "no such curve";
        clip.easing = null;
        // An unknown type name falls back to a linear curve instead of failing.
        assertTrue(clip.ensureNode() instanceof LinearInterpolator);

        List<TrackClip> clips = new ArrayList<>(Arrays.asList(clip(10, 20), clip, clip(4, 12)));
        Collections.sort(clips);
        // The clip from before starts at 2, so the sorted starts are 2, 4 and 10.
        assertEquals(Arrays.asList(2.0, 4.0, 10.0), Arrays.asList(clips.get(0).getStartTime(), clips.get(1).getStartTime(), clips.get(2).getStartTime()));

        // midpoints 2.5 and 2 are less than one apart
        List<TrackClip> close = new ArrayList<>(Arrays.asList(clip(1, 4), clip(0, 4)));
        Collections.sort(close);
        // The clip that starts at 0 sorts first.
        assertEquals(0.0, close.get(0).getStartTime(), 0);
    }

    @Test
    public void speedSegmentConvertsSpeedAndDuration() throws Exception {
        SpeedSegment segment = new SpeedSegment();
        segment.startTime = 10;
        segment.endTime = 20;
        segment.speed = 2;
        // In the default mode 0 speed sets duration: (20 - 10) / 2 = 5.
        segment.updateSpeed();
        assertEquals(5, segment.duration, 0);

        segment.mode = 1;
        segment.duration = 40;
        // In mode 1 duration sets speed instead: (20 - 10) / 40 = 0.25.
        segment.updateSpeed();
        assertEquals(0.25, segment.speed, 0);
        assertTrue(segment.isAccelerating());

        segment.motionBlur = true;
        segment.exportTimescale = 600;
        // The clone keeps motionBlur and the boxed exportTimescale of 600.
        SpeedSegment copy = segment.clone();
        assertEquals(Integer.valueOf(600), copy.exportTimescale);
        assertTrue(copy.motionBlur);

        SpeedSegment late = new SpeedSegment();
        late.startTime = 3.9;
        SpeedSegment early = new SpeedSegment();
        early.startTime = 3.2;
        List<SpeedSegment> segments = new ArrayList<>(Arrays.asList(late, early));
        // Segments sort by startTime in ascending order, so 3.2 comes before 3.9.
        Collections.sort(segments);
        assertEquals(3.2, segments.get(0).startTime, 0);
    }
}
