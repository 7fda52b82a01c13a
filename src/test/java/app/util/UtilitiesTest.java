/*
 * Covers small helpers: version comparison in two comparer classes, a debounce on the main looper,
 * filter name encoding, a touch gesture detector fed with built MotionEvents, file type resolution
 * from camera model and file name, a lazily built native buffer, and a time map read from packed
 * little-endian doubles. Robolectric's paused main looper lets the debounce test move time forward
 * in exact steps.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import app.gesture.touch.TouchGestureDetector;
import app.media.sample.SampleSingleton;
import app.timemap.LazyNativeBuffer;
import app.timemap.OffsetTimeMapBuffer;
import app.version.VersionComparer;
import camera.filetype.FileTypeResolver;

import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.model.FileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void versionsCompareNumericallyAndANullVersionIsOldest() {
        // Version parts compare as numbers, so 10 beats 9 although "1.10" sorts before "1.9" as
        // text; a leading v and a _beta suffix don't stop that, and an empty version is older than
        // 1.0.0.
        assertEquals(1, VersionChecker.compareVersions("v1.10.0_beta", "1.9.3"));
        assertEquals(1, VersionComparer.compareVersions("1.10.0", "1.9.3"));
        assertEquals(-1, VersionChecker.compareVersions("", "1.0.0"));
        // A null version counts as the oldest, as an argument and through either
        // VersionComparator.
        assertEquals(1, VersionComparer.compareVersions("1.0.0", null));
        assertEquals(-1, VersionComparer.compareVersions("1.2", "0.0.1"));
        assertEquals(-1, new VersionComparator().compare(null, "1.0.0"));
        assertEquals(-1, new app.version.VersionComparator().compare(null, "1.0.0"));
    }

    @Test
    public void debouncedRunnerFiresOnceAfterTheLastCallUnlessCancelled() {
        List<String> fired = new ArrayList<>();
        // The call fires 1000 ms after the last schedule: the second schedule at 600 ms restarts
        // the wait, so nothing fires by 1599 ms and it fires at 1600.
        DebouncedRunner runner = new DebouncedRunner(null);
        runner.listener = () -> fired.add("fired");
        runner.schedule();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        runner.schedule();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, fired.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, fired.size());

        // With nothing pending, rescheduleIfPending has no effect; cancel then drops the new
        // pending call, so the count is still 1 two seconds later.
        runner.rescheduleIfPending();
        runner.schedule();
        runner.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, fired.size());
    }

    @Test
    public void filterNameAndBeautifyLevelRoundTrip() {
        // The name carries both the filter and its strength and both parse back; a name with no
        // strength, such as "Original", gives 0.7.
        String name = FilterUtils.buildFilterName(SampleSingleton.getInstance(), 0.4f);
        assertEquals(0.4f, FilterUtils.parseFilterStrength(name), 0f);
        assertSame(SampleSingleton.getInstance(), FilterUtils.parseFilter(name));
        assertEquals(0.7f, FilterUtils.parseFilterStrength("Original"), 0f);
        // The beautify level survives the trip through its text form, level 0 included.
        assertEquals(3, FilterUtils.parseBeautifyLevel(FilterUtils.formatBeautifyLevel(3)));
        assertEquals(0, FilterUtils.parseBeautifyLevel(FilterUtils.formatBeautifyLevel(0)));
    }

    /**
     * Builds a MotionEvent with one pointer per x,y pair in xy, pointer ids 0, 1, … in order, and
     * all times zero.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchDetectorTellsTapDragAndPinch() {
        List<String> seen = new ArrayList<>();
        TouchGestureDetector detector = new TouchGestureDetector(new TouchGestureDetector.TouchGestureListener() {
            public void onDown(MotionEvent e) { seen.add("down"); }
            public void onPinchStart(float[] p0, float[] p1) { seen.add("pinch " + p0[0] + "," + p1[0]); }
            public void onDrag(MotionEvent e, float dx, float dy) { seen.add("drag " + dx + "," + dy); }
            public void onScale(float lx, float ly, float cx, float cy) { seen.add("scale " + lx + "->" + cx); }
            public void onTap(MotionEvent e) { seen.add("tap"); }
            public void onGestureEnd() { seen.add("end"); }
        });
        // A 5 px move still ends as a tap, while a 20 px move is a drag reporting dx 20; each
        // ACTION_UP closes the gesture with onGestureEnd.
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 15, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 15, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 30, 10));
        // With pinch on, the second pointer going down reports nothing itself; the next move
        // starts the pinch at the current x values 10 and 90 and scales the span from 50 - 10 = 40
        // to 90 - 10 = 80.
        detector.pinchEnabled = true;
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // The pointer index sits in the action's upper bits, here index 1.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 90, 10));

        assertEquals(List.of("down", "tap", "end", "down", "drag 20.0,0.0", "end", "down", "pinch 10.0,90.0", "scale 40.0->80.0"), seen);
    }

    @Test
    public void fileTypeFollowsCameraAndNamePrefix() {
        // X3 with the 2_ prefix gives projection 0 and ONEX2 gives 2; GO2 is fish-eye and an
        // unknown camera model falls back to VR360.
        assertEquals(0, new FileTypeResolver("X3", "2_IMG_1.insp").getProjectionType());
        assertEquals(2, new FileTypeResolver("ONEX2", "IMG_1.insp").getProjectionType());
        assertEquals(FileType.FISH_EYE, new FileTypeResolver("GO2", "IMG_1.insp").getFileType());
        // the lens type is read from the offset by the engine, which here reads none: wide angle
        assertEquals(4, new FileTypeResolver("ONERS", "IMG_1.insp").getProjectionType());
        assertEquals(FileType.VR360, new FileTypeResolver("?", "IMG_1.insp").getFileType());
    }

    @Test
    public void nativeBuffersLoadOnceAndTheLastTimeRangeStretchesToTheDuration() {
        int[] calls = {0};
        // The supplier counts its calls to show the buffer is built only once.
        LazyNativeBuffer lazy = new LazyNativeBuffer(() -> {
            calls[0]++;
            return new NativeBuffer(new byte[1]);
        });
        // Nothing is built before loadBuffer, and a second loadBuffer keeps the first buffer.
        assertNull(lazy.getBuffer());
        lazy.loadBuffer();
        NativeBuffer loaded = lazy.getBuffer();
        lazy.loadBuffer();
        assertSame(loaded, lazy.getBuffer());
        assertEquals(1, calls[0]);

        // Each range is four little-endian doubles, 32 bytes, so three ranges take 96 bytes.
        ByteBuffer ranges = ByteBuffer.allocate(3 * 32).order(ByteOrder.LITTLE_ENDIAN);
        for (double[] range : new double[][]{{0, 1000, 0, 1000}, {2000, 2500, 2000, 2500}, {3000, 3200, 3000, 3200}}) {
            for (double value : range) {
                ranges.putDouble(value);
            }
        }
        // With a total duration of 5000, the middle range keeps its stored end of 2500, while the
        // last range's end of 3200 reads back as 7000, both as end and as original end.
        OffsetTimeMapBuffer map = new OffsetTimeMapBuffer(new NativeBuffer(ranges.array()), 5000);
        assertEquals(2500, map.getTimeMapRangeStartMs(1).endSrcTimeMs, 0);
        assertEquals(3000 + 4000, map.getTimeMapRangeStartMs(2).endSrcTimeMs, 0);
        assertEquals(3000 + 4000, map.getTimeMapRangeStartMs(2).originalEndSrcTimeMs, 0);
    }
}
