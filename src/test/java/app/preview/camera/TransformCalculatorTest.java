/*
 * Computes a camera view (yaw, pitch, roll, fov, distance) for a playback time and checks each
 * source it draws on: clip defaults, keyframe records, tracked spans, and a fallback record source
 * for times outside them. It also checks auto-FOV taken from a stabilizer, roll taken from content
 * rotation, and that sampling the gap between two records leaves their keyframes unchanged.
 * Finally it checks that the view animator eases between two transforms over one second and then
 * clears itself.
 */
package app.preview.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.camera.path.spline.Keyframe;
import app.camera.path.spline.PathSegment;
import app.media.edit.player.preview.core.sync.PathSampler;
import app.media.track.model.SimpleTrack;
import app.media.track.model.TrackClip;
import app.media.track.model.TrackNode;
import app.sdk.media.core.render.preview.camera.config.ProjectConfig;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransformCalculatorTest {

    private static final float EPS = 1e-4f;

    /**
     * Only time, yaw, fov and distance are set; every other keyframe field keeps its default.
     */
    static Keyframe point(double time, float yaw, float fov, float distance) {
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.yaw = yaw;
        keyframe.fov = fov;
        keyframe.distance = distance;
        return keyframe;
    }

    /**
     * Wraps the keyframes in a pivot-point record; the remaining constructor arguments are the
     * same for every record in these tests.
     */
    static TrackClip record(Keyframe... points) {
        return new TrackClip(0, TrackNode.TrackType.PIVOTPOINT, new int[0], "r", Arrays.asList(points), null, true, true, 0);
    }

    /** A project with the given records and tracks, auto-FOV on or off. */
    static ProjectConfig project(List<TrackClip> records, List<SimpleTrack> tracks, StabilizerWrapper stabilizer, boolean autoFov) {
        // The fake project has no trim, speed 1 and a 16:9 screen, and it reports record or track
        // data only when the matching list is non-empty. Its constraint field is mutable, so
        // setConstraint replaces what getConstraint later returns.
        return new ProjectConfig() {
            Constraint constraint = new Constraint(0, 3f, 1.5f, 0.5f, 1f, 1f);
            public StabilizerWrapper getStabilizerWrapper() { return stabilizer; }
            public boolean isAutoFovOn() { return autoFov; }
            public EmPlaylist[] getEmPlaylist() { return null; }
            public boolean containsRecordListData() { return !records.isEmpty(); }
            public boolean containsRecordCallbackListData() { return !tracks.isEmpty(); }
            public List<TrackClip> getRecordList() { return records; }
            public List<SimpleTrack> getRecordCallbackList() { return tracks; }
            public double getTrimStart() { return 0; }
            public double getTrimEnd() { return 0; }
            public double getSpeedFactor() { return 1; }
            public int[] getScreenRatio() { return new int[]{16, 9}; }
            public Constraint getConstraint() { return constraint; }
            public void setConstraint(Constraint c) { constraint = c; }
            public PathSampler.RecordConverter getRecordConverter() { return null; }
        };
    }

    @Test
    public void transformFromKeyframesAndRecordsWithAutoFovAndRotation() {
        PreviewParams clip = new PreviewParams();
        clip.constraint = new Constraint(0, 3f, 1.5f, 0.5f, 1f, 1f);
        clip.defaultYawPitch = new float[]{0.1f, 0.2f};
        clip.rotateContent = 90;
        TransformCalculator calculator = new TransformCalculator();
        calculator.setClipParams(clip);

        // Yaw and pitch come from defaultYawPitch, roll is the 90 degree content rotation in
        // radians (π/2), and fov 1.5 matches the constraint's third value.
        Transform defaults = calculator.createDefaultTransform();
        assertEquals(0.1f, defaults.getYaw(), EPS);
        assertEquals(0.2f, defaults.getPitch(), EPS);
        assertEquals((float) (Math.PI / 2), defaults.getRoll(), EPS);
        assertEquals(1.5f, defaults.getFov(), EPS);

        StabilizerWrapper stabilizer = new StabilizerWrapper() {
            @Override
            public Double getFovAt(int index, double time) {
                // The stub FOV grows with time: at time 5 it gives 0.7 + 5/100 = 0.75, which is
                // the auto-FOV expected below.
                return 0.7 + time / 100;
            }
        };
        // Auto-FOV applies only while this field is set; clearing it later makes the keyframe fov
        // return.
        stabilizer.stabilizer = new BMGSequenceStabilizer();
        SimpleTrack track = new SimpleTrack();
        track.startTime = 12;
        track.endTime = 20;
        // the record source gives the view along the track
        calculator.setProject(project(Collections.singletonList(record(point(0, 0f, 1f, 0.2f), point(10, 1f, 1f, 0.4f))),
                Collections.singletonList(track), stabilizer, true), (time, previous) -> point(time, 0f, 1f, (float) time / 100));

        // Time 5 is halfway between the keyframes at 0 and 10, so yaw 0→1 gives 0.5 and distance
        // 0.2→0.4 gives 0.3.
        Transform atFive = calculator.calculateTransform(5, false);
        assertEquals(0.5f, atFive.getYaw(), EPS);
        assertEquals(0.3f, atFive.getDistance(), EPS);
        assertEquals(0.75f, atFive.getFov(), EPS); // auto-FOV
        assertEquals((float) (Math.PI / 2), atFive.getRoll(), EPS); // content rotation

        // Time 16 falls inside the track 12..20, where the record source gives distance 16/100 =
        // 0.16.
        assertEquals(0.16f, calculator.calculateTransform(16, false).getDistance(), EPS); // the tracked span, eased
        // Time 30 lies after every record and track; when smoothed, the fallback source gives
        // 30/100 = 0.3.
        assertEquals(0.3f, calculator.calculateTransform(30, true).getDistance(), EPS); // smoothed: the record source's view
        stabilizer.stabilizer = null; // no stabilizer, no auto-FOV
        // Without a stabilizer the fov is the keyframes' own value of 1.
        assertEquals(1f, calculator.calculateTransform(5, false).getFov(), EPS);

        // With no records, no tracks and no record source, an unsmoothed request returns null,
        // while a smoothed one falls back to the clip's default view.
        calculator.setProject(project(Collections.emptyList(), Collections.emptyList(), null, false), null);
        assertNull(calculator.calculateTransform(5, false));
        assertEquals(1.5f, calculator.calculateTransform(5, true).getFov(), EPS); // smoothed: default view
    }

    @Test
    public void samplingAGapLeavesTheRecordsItJoinsUnchanged() {
        // The two keyframes on either side of the gap get different preRoll values, so any write
        // across the gap would show up.
        Keyframe end = point(10, 0f, 1f, 0.4f), next = point(20, 0f, 1f, 0.4f);
        end.preRoll = 0.2f;
        next.preRoll = 6.5f;
        // Two records with a gap from 10 to 20 between them give three segments: the first record,
        // the gap, and the second record.
        List<PathSegment> segments = PathSampler.buildSegments(Arrays.asList(record(point(0, 0f, 1f, 0.4f), end),
                record(next, point(30, 0f, 1f, 0.4f))), 0, 0, 1, new int[]{16, 9}, null, null, null);
        assertEquals(3, segments.size());
        // Sampling the gap at 15 must not write into the end keyframe it shares with the first
        // record.
        segments.get(1).sample(15, 0, 0, 0);
        assertEquals(0.2f, end.preRoll, EPS);
        // At time 5 the first record interpolates from its start keyframe's unset preRoll to 0.2,
        // which gives 0.1.
        assertEquals(0.1f, segments.get(0).sample(5, 0, 0, 0).getPreRoll(), EPS);
    }

    @Test
    public void viewAnimationEasesForOneSecond() {
        TransformAnimator animator = new TransformAnimator();
        // A progress of -1 means no animation is running.
        assertEquals(-1f, animator.getProgress(), 0f);
        // With easing t → t² the halfway point is eased to 0.25: yaw 0→1 gives 0.25, pitch 0→2
        // gives 0.5, and fov 1→2 gives 1.25.
        animator.start(new Transform(0f, 0f, 0f, 0f, 1f), new Transform(1f, 2f, 0f, 1f, 2f), t -> t * t);
        float progress = animator.getProgress();
        assertTrue(progress >= 0 && progress < 1);
        Transform half = animator.interpolate(0.5f);
        assertEquals(0.25f, half.getYaw(), EPS);
        assertEquals(0.5f, half.getPitch(), EPS);
        assertEquals(1.25f, half.getFov(), EPS);

        // Moving the start time back by 1000 makes a full second appear to have elapsed without
        // waiting.
        animator.startTime -= 1000; // a second has passed
        assertTrue(animator.getProgress() >= 1f);
        // The first finished read reports progress of 1 or more; the next reports -1 and the end
        // transform has been cleared.
        assertEquals(-1f, animator.getProgress(), 0f);
        assertEquals(2f, animator.interpolate(1f).getFov(), EPS);
        assertNull(animator.endTransform);
    }
}
