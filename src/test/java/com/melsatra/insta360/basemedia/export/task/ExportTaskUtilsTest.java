/*
 * Tests the export helpers. These cover codec reference counting, the motion-blur count derived
 * from clip speeds, and dispatch of export states to a task's listener with some error codes
 * rewritten. They also cover the plane, sphere and panorama mode checks, rounding of sizes, and
 * the frame-interpolation margins and field of view. Video parameters come from FakeVideoParams,
 * which answers only the getters the test names.
 */
package com.melsatra.insta360.basemedia.export.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.media.track.model.SpeedSegment;
import app.stabilizer.export.CodeReferences;

import com.melsatra.arvbmg.exporter.ExportError;
import com.melsatra.insta360.basemedia.export.IExportListener;
import com.melsatra.insta360.basemedia.export.IExportTask;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.video.FakeVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExportTaskUtilsTest {

    /**
     * Builds video params whose isMotionBlur returns motionBlur and whose speed list holds one
     * segment per given speed; every other getter returns its default.
     */
    private static IVideoParams video(boolean motionBlur, double... speeds) {
        List<SpeedSegment> segments = new ArrayList<>();
        for (double speed : speeds) {
            SpeedSegment segment = new SpeedSegment();
            segment.speed = speed;
            segments.add(segment);
        }
        return FakeVideoParams.of("isMotionBlur", motionBlur, "getSpeedSectionList", segments);
    }

    @Test
    public void codecReferencesTakenForAnExportAreGivenBackWhenItIsCanceled() {
        // The reference lists are static, so they are cleared first to make the counts start at
        // zero whatever ran before.
        CodeReferences.decodeReferences.clear();
        CodeReferences.encodeReferences.clear();
        ExportTaskUtils.addCodecReference(7, true, true);
        assertEquals(1, CodeReferences.decodeReferences.size());
        assertEquals(1, CodeReferences.encodeReferences.size());
        // The removal with false as its third argument still empties both lists.
        ExportTaskUtils.removeCodecReference(7, true, false);
        assertEquals(0, CodeReferences.decodeReferences.size());
        assertEquals(0, CodeReferences.encodeReferences.size());
    }

    @Test
    public void motionBlurCountIsTheTruncatedTopSpeed() {
        // The top speed 2.9 truncates to 2. A top speed of 1.9 truncates to 1 and gives -1, as
        // does motion blur being off, even at speed 8.
        assertEquals(2, ExportTaskUtils.getMotionBlurNum(video(true, 1, 2.9, 0.5)));
        assertEquals(-1, ExportTaskUtils.getMotionBlurNum(video(true, 1, 1.9)));
        assertEquals(-1, ExportTaskUtils.getMotionBlurNum(video(false, 8)));
    }

    @Test
    public void exportStateReachesTheListener() {
        List<String> calls = new ArrayList<>();
        IExportListener listener = new IExportListener() {
            public void onComplete(int eventId) { calls.add("complete " + eventId); }
            public void onError(int eventId, int code, String msg) { calls.add("error " + eventId + " " + code + " " + msg); }
            public void onCancel(int eventId) { calls.add("cancel " + eventId); }
        };
        IExportTask task = new IExportTask() {
            public IExportListener getExportListener() { return listener; }
            public int getEventId() { return 5; }
        };
        // State 2 calls onComplete and state 1 calls onCancel; state 3 at the end reaches no
        // listener method.
        ExportTaskUtils.triggerExportStateCallback(task, new IExportTask.ExportState(2, null, 0, null));
        ExportTaskUtils.triggerExportStateCallback(task, new IExportTask.ExportState(1, null, 0, null));
        // An AVEncoder error becomes -13021 and the exporter's 5.7k format error becomes -13034.
        // Any other exporter error keeps the state's own code, here -9. The message passed on is
        // always the state's last argument.
        ExportTaskUtils.triggerExportStateCallback(task,
                new IExportTask.ExportState(0, new ExportError("com.insta360.bmg.AVEncoder", "x"), -1, "hw"));
        ExportTaskUtils.triggerExportStateCallback(task,
                new IExportTask.ExportState(0, new ExportError("com.insta360.exporter", "android 5.7k different formats"), -1, "dual"));
        ExportTaskUtils.triggerExportStateCallback(task,
                new IExportTask.ExportState(0, new ExportError("com.insta360.exporter", "other"), -9, "plain"));
        ExportTaskUtils.triggerExportStateCallback(task, new IExportTask.ExportState(3, null, 0, null));

        // Every callback carries the task's event id, 5.
        assertEquals(Arrays.asList("complete 5", "cancel 5", "error 5 -13021 hw", "error 5 -13034 dual", "error 5 -9 plain"), calls);
    }

    @Test
    public void planeAndSphereModes() {
        // Modes 12 and 4 count as plane and sphere respectively; modes 2 and 11 do not.
        assertTrue(ExportTaskUtils.isExportAsPlane(12));
        assertFalse(ExportTaskUtils.isExportAsPlane(2));
        assertTrue(ExportTaskUtils.isExportAsSphere(4));
        assertFalse(ExportTaskUtils.isExportAsSphere(11));
        // A 360 file with mode 20 exports as a panorama unless the boolean is true; a fisheye file
        // with the same arguments does not.
        assertTrue(ExportTaskUtils.isExportPanorama(FileType.VR360, false, 20));
        assertFalse(ExportTaskUtils.isExportPanorama(FileType.VR360, true, 20));
        assertFalse(ExportTaskUtils.isExportPanorama(FileType.FISH_EYE, false, 20));
    }

    @Test
    public void sizesRoundToMultiplesOfFour() {
        assertEquals(1920, ExportTaskUtils.formatExportWidthForVideo(1922, 0));
        assertEquals(1922, ExportTaskUtils.formatExportWidthForVideo(1922, 1922));
        assertEquals(1080, ExportTaskUtils.formatExportHeightForVideo(1081, 1080));
        // 13 rounds up to the next multiple of 4, which is 16, while 12 is already a multiple and
        // stays unchanged.
        assertEquals(16, ExportTaskUtils.handleValueWithMultiplier(13, 4));
        assertEquals(12, ExportTaskUtils.handleValueWithMultiplier(12, 4));
    }

    @Test
    public void interpolationMarginsAndFov() {
        // Each margin is its dimension divided by 30, repeated in argument order: 1080/30 = 36 and
        // 1920/30 = 64.
        assertArrayEquals(new int[]{36, 64, 36, 64}, ExportTaskUtils.getFrameInterpolationEdges(1080, 1920));
        assertArrayEquals(new int[]{64, 36, 64, 36}, ExportTaskUtils.getFrameInterpolationEdges(1920, 1080));
        // Both cases start from π/2, whose half-angle tangent is 1, so the expected values show
        // that tangent scaled to 2 and to 3.
        assertEquals(2 * Math.atan(2), ExportTaskUtils.getFrameInterpolationFov(false, 0, 0, 100, 50, (float) (Math.PI / 2)), 1e-5);
        assertEquals(2 * Math.atan(3), ExportTaskUtils.getFrameInterpolationFov(true, 100, 100, 0, 0, (float) (Math.PI / 2)), 1e-5);
    }
}
