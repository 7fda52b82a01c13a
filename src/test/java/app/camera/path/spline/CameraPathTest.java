/*
 * Builds a PointFactory from four segments (keyframe, smooth, slerp and bounded) that meet at
 * times 10, 20 and 30. It samples the factory inside each segment, at a shared keyframe and
 * outside all of them. Angles, fov, distance and pre-roll are compared within EPS. A second test
 * covers LazyPathPoint: it asks its supplier for the real point on each access until one is
 * returned, and it keeps values set before then.
 */
package app.camera.path.spline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.media.track.model.SimpleTrack;
import app.media.track.model.TrackHolder;

import org.junit.Test;

import java.util.Arrays;

public class CameraPathTest {

    private static final float EPS = 1e-4f;

    /**
     * Roll is left at its default, which the on-curve sample later shows as 0.
     */
    private static Keyframe point(double time, float yaw, float pitch, float fov, float distance, float preRoll) {
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.yaw = yaw;
        keyframe.pitch = pitch;
        keyframe.fov = fov;
        keyframe.distance = distance;
        keyframe.preRoll = preRoll;
        return keyframe;
    }

    private static void assertPoint(Keyframe p, float yaw, float pitch, float fov, float distance, float preRoll) {
        assertEquals(yaw, p.getYaw(), EPS);
        assertEquals(pitch, p.getPitch(), EPS);
        assertEquals(fov, p.getFov(), EPS);
        assertEquals(distance, p.getDistance(), EPS);
        assertEquals(preRoll, p.getPreRoll(), EPS);
    }

    @Test
    public void pathIsSampledOverKeyframeSmoothSlerpAndBoundedSegments() {
        KeyframePath keyframes = new KeyframePath();
        keyframes.looping = true; // a looping path still interpolates its angles one by one
        keyframes.addPoint(point(0, 0f, 0f, 90f, 1f, 0f));
        keyframes.addPoint(point(10, 1f, 0.5f, 110f, 3f, 2f));

        SmoothPath smooth = new SmoothPath();
        // Each segment starts on the point the previous one ends on, so sampling is continuous at
        // the boundaries.
        smooth.addPoint(point(10, 1f, 0.5f, 110f, 3f, 2f));
        smooth.addPoint(point(15, 1.2f, 0.4f, 120f, 2f, 2f));
        smooth.addPoint(point(20, 0f, 0f, 110f, 3f, 0f));

        SlerpPath slerp = new SlerpPath();
        slerp.addPoint(point(20, 0f, 0f, 110f, 3f, 0f));
        slerp.addPoint(point(30, 1f, 0f, 70f, 1f, 0.5f));

        SimpleTrack track = new SimpleTrack();
        track.startTime = 30;
        track.endTime = 40;
        track.x = 0.25f;
        TrackHolder holder = new TrackHolder(track);
        // The bounded segment takes fov and distance from this view state and x from the track,
        // not from keyframes.
        holder.viewState.fov = 80f;
        holder.viewState.distance = 1.5f;

        PointFactory path = new PointFactory();
        path.setSegments(Arrays.asList(keyframes, smooth, slerp, new BoundedPath(holder, 30, 40)));

        // Time 5 is halfway through 0..10, so every value is the linear midpoint: yaw (0+1)/2 =
        // 0.5, pitch 0.25, fov (90+110)/2 = 100, distance 2, pre-roll 1.
        assertPoint(path.sample(5, 0, 0, 0, true), 0.5f, 0.25f, 100f, 2f, 1f);
        // Time 15 falls exactly on the smooth path's middle keyframe, so its values come back
        // unchanged.
        Keyframe onCurve = path.sample(15, 0, 0, 0, true);
        assertPoint(onCurve, 1.2f, 0.4f, 120f, 2f, 2f);
        assertEquals(0f, onCurve.getRoll(), 0f);
        // cosine ease at the middle of the slerp segment is one half
        assertPoint(path.sample(25, 0, 0, 0, true), 0.5f, 0f, 90f, 2f, 0.25f);
        // Sampled at 35, the point keeps that time but takes fov 80, distance 1.5 and x 0.25 from
        // the holder.
        Keyframe bounded = path.sample(35, 0, 0, 0, true);
        assertEquals(35, bounded.getTime(), 0);
        assertEquals(80f, bounded.getFov(), 0);
        assertEquals(1.5f, bounded.getDistance(), 0);
        assertEquals(0.25f, bounded.x, 0);
        // past the end holds the last segment's end, before the start there is none
        assertEquals(40, path.sample(45, 0, 0, 0, true).getTime(), 0);
        assertNull(path.sample(-1, 0, 0, 0, true));
    }

    @Test
    public void lazyPointResolvesOnLaterAccessAndKeepsValuesSetBefore() {
        Keyframe real = point(3, 0.3f, 0.1f, 60f, 1f, 0f);
        // An array holds the counter so the lambda can increment it.
        int[] calls = {0};
        // Returns null on the first call and the real keyframe on every later call.
        LazyPathPoint lazy = new LazyPathPoint(() -> ++calls[0] == 1 ? null : real);

        lazy.setFov(75f); // the factory has nothing yet: kept on the lazy point
        // This access is the second supplier call, which resolves the point. The fov kept earlier
        // is then applied to the real keyframe.
        assertEquals(0.3f, lazy.getYaw(), 0);
        assertEquals(75f, lazy.getFov(), 0);
        assertEquals(75f, real.fov, 0);
        assertEquals(real, lazy.clone());
        // Once resolved, getFov and clone call the supplier no more, so the count stays at 2.
        assertEquals(2, calls[0]);
    }
}
