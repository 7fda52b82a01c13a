/*
 * Tests MultiViewController, which drives two cameras and a split-view rectangle from a list of
 * timed clip sets and a record builder. Source acts as the params object, and its builder always
 * returns the same two crops and fixed transition and adjust views. The controller looks up the
 * clip covering each time. Inside a clip with records, the view comes from interpolating those
 * records. Inside a clip without records, it comes from the builder, and outside any clip there is
 * no transform and the rectangle is disabled. The screen ratio and the crops together set each
 * camera's aspect.
 */
package app.preview.camera;

import static app.preview.camera.TransformCalculatorTest.point;
import static app.preview.camera.TransformCalculatorTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.media.track.model.SimpleTrack;
import app.media.track.model.TrackClip;
import app.media.track.model.TrackSet;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import multiview.config.MultiViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiViewControllerTest {

    /**
     * A looser tolerance than elsewhere, because the aspects come from divisions such as 1600/450.
     */
    private static final float EPS = 1e-4f;

    /**
     * Builds a crop with its scale factors and index. The index is read back later as the rect's
     * clipPartIndex.
     */
    static MultiViewParams.Crop crop(float scaleX, float scaleY, int index) {
        MultiViewParams.Crop crop = new MultiViewParams.Crop();
        crop.scaleX = scaleX;
        crop.scaleY = scaleY;
        crop.index = index;
        return crop;
    }

    /** A 360 file split in two views: the preview crop half as wide, the export crop half as high. */
    static class Source implements MultiViewParams {
        /**
         * The controller reads and replaces this list. A test sets it to null to model a source
         * that has no clips yet.
         */
        List<TrackSet> clips = new ArrayList<>();
        /**
         * This ratio, scaled by each crop, sets the cameras' aspects: 16:9 as 1600x900 becomes
         * 800x900 at half width.
         */
        int[] screenRatio = {16, 9};

        final RecordBuilder builder = new RecordBuilder() {
            // Always returns one enabled keyframe that splits the view in two: crop 0 at half
            // width and crop 1 at half height.
            public List<MultiViewParams.Keyframe> createSegments(int[] ratio, TrackSet trackSet) {
                MultiViewParams.Keyframe frame = new MultiViewParams.Keyframe();
                frame.start = crop(0.5f, 1f, 0);
                frame.end = crop(1f, 0.5f, 1);
                frame.count = 2;
                frame.enabled = true;
                frame.speed = 1f;
                return Collections.singletonList(frame);
            }
            // Records pass through unchanged, so the interpolated transform comes straight from
            // the test's keyframes.
            public TrackClip createRecord(TrackClip trackClip, int[] ratio, TrackSet trackSet) { return trackClip; }
            // The transition view for a clip without records has yaw 0.4, which is the value
            // checked at time 12.
            public app.camera.path.spline.Keyframe createTransition(int[] ratio, TrackSet trackSet, app.camera.path.spline.Keyframe keyframe) { return point(0, 0.4f, 1.2f, 0.3f); }
            public String getIdenticalKey() { return "split"; }
            public TrackClip updateRecord(TrackClip trackClip, int[] ratio, TrackSet trackSet) { return trackClip; }
            // The adjust view applied by updateTransform has yaw 0.2 and fov 1.0.
            public app.camera.path.spline.Keyframe updateSegments(int[] ratio, TrackSet trackSet) { return point(0, 0.2f, 1.0f, 0.1f); }
        };

        public FileType getFileType() { return FileType.VR360; }
        public List<TrackSet> getMultiViewClipList() { return clips; }
        public RecordBuilder getMultiViewConfig() { return builder; }
        /**
         * Null record lists and setters that do nothing show the controller needs neither to
         * answer these tests.
         */
        public List<SimpleTrack> getRecordCallbackList() { return null; }
        public List<TrackClip> getRecordList() { return null; }
        public int[] getScreenRatio() { return screenRatio; }
        public double getSpeedFactor() { return 1; }
        public int getSubCameraFacing() { return 0; }
        public void setMultiViewClipList(List<TrackSet> list) { clips = list; }
        public void setRecordCallbackList(List<SimpleTrack> list) { }
        public void setRecordList(List<TrackClip> list) { }
        public void setScreenRatio(int[] ratio) { screenRatio = ratio; }
    }

    /**
     * Builds a clip set over [start, end] with one record, or with a null clips list when record
     * is null.
     */
    static TrackSet clip(double start, double end, TrackClip record) {
        TrackSet set = new TrackSet();
        set.startTime = start;
        set.endTime = end;
        set.clips = record == null ? null : Collections.singletonList(record);
        return set;
    }

    @Test
    public void multiViewDrivesBothCamerasAndRects() {
        Source source = new Source();
        // The one record moves from yaw 0 at time 0 to yaw 1 at time 10, so halfway through the
        // yaw is 0.5.
        source.clips.add(clip(0, 10, record(point(0, 0f, 1f, 0.2f), point(10, 1f, 1f, 0.4f))));
        PreviewParams params = new PreviewParams();
        params.constraint = new Constraint(0, 3f, 1.5f, 0.5f, 1f, 1f);
        MultiViewController controller = new MultiViewController();
        controller.initialize(source, params, null);
        BaseCameraController normal = new BaseCameraController();
        BaseCameraController steady = new BaseCameraController();

        // At time 5 the steady camera takes the half-width crop and the normal camera the
        // half-height crop, and the steady camera is replayed once.
        controller.updateCameras(5, normal, steady);
        assertEquals(1, steady.replays);
        assertEquals(800f / 900f, steady.aspect, EPS); // 16:9 at half the width
        assertEquals(1600f / 450f, normal.aspect, EPS); // 16:9 at half the height
        assertEquals(0.5f, controller.getTransform(5, 0, 0, 0, false).getYaw(), EPS);
        // Time 15 lies outside the only clip, which covers 0 to 10, so there is no transform.
        assertNull(controller.getTransform(15, 0, 0, 0, false));

        MultiViewRectInfo rect = controller.getMultiViewRect(5, true, false);
        // The rect reports the start crop's width scale of 0.5 and the end crop's index of 1.
        assertEquals(0.5f, rect.start.mWidth, EPS);
        assertEquals(1, rect.end.clipPartIndex);
        assertEquals(2, rect.count);
        assertTrue(rect.enabled);
        assertNull(controller.getMultiViewRect(5, true, false)); // unchanged layout
        MultiViewRectInfo none = controller.getMultiViewRect(15, false, false);
        // Outside every clip the rect falls back to a single disabled view. It is returned because
        // the layout differs from the last one.
        assertEquals(1, none.count);
        assertFalse(none.enabled);

        controller.updateScreenRatio(5, new int[]{4, 3});
        // A 4:3 screen as 400x300 at half width is 200x300.
        assertEquals(200f / 300f, steady.aspect, EPS);

        // a clip with no records of its own: the builder's transition and adjust views
        controller.updateClipList(12, Collections.singletonList(clip(10, 20, null)));
        // Passing true picks the builder's transition view, with yaw 0.4.
        assertEquals(0.4f, controller.getTransform(12, 0, 0, 0, true).getYaw(), EPS);
        controller.updateTransform(12, 0, 1, 0);
        // updateTransform writes the builder's adjust view, yaw 0.2 and fov 1.0, into the steady
        // camera.
        assertEquals(0.2f, steady.getYaw(), EPS);
        assertEquals(1.0f, steady.getFov(), EPS);
    }

    @Test
    public void noClipListYetMeansNoClipCovers() {
        Source source = new Source();
        source.clips = null;
        PreviewParams params = new PreviewParams();
        params.constraint = new Constraint(0, 3f, 1.5f, 0.5f, 1f, 1f);
        MultiViewController controller = new MultiViewController();
        controller.initialize(source, params, null);
        BaseCameraController normal = new BaseCameraController();
        BaseCameraController steady = new BaseCameraController();
        controller.updateCameras(5, normal, steady);
        // A null clip list is treated as no clip covering the time, so there is no transform and
        // the rect is disabled, with no exception.
        assertNull(controller.getTransform(5, 0, 0, 0, false));
        assertFalse(controller.getMultiViewRect(5, false, false).enabled);
    }
}
