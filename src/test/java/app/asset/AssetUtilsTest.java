/*
 * Checks AssetUtils on three fronts: keyframe interpolation and Euler-to-quaternion round trips,
 * little-endian byte decoding into records, and crash guards that rethrow a caught failure on
 * another thread to the default uncaught handler. The last test swaps that global handler and
 * restores it afterwards, and it clears the interrupt flag it sets, so other tests are unaffected.
 */
package app.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.camera.path.spline.Keyframe;

import org.joml.Quaternionf;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class AssetUtilsTest {

    private static final float EPS = 1e-4f;

    private static Keyframe point(double time, float yaw, float pitch, float roll, float fov) {
        Keyframe keyframe = new Keyframe();
        keyframe.time = time;
        keyframe.yaw = yaw;
        keyframe.pitch = pitch;
        keyframe.roll = roll;
        keyframe.fov = fov;
        return keyframe;
    }

    @Test
    public void keyframesInterpolateLinearlyOrBySlerpWhenPlanar() {
        // Keyframes at times 10 and 20, so time 15 is exactly halfway.
        List<Keyframe> keyframes = Arrays.asList(point(10, 3.0f, 0f, 0.2f, 60f), point(20, -3.0f, 0.4f, 0.4f, 100f));
        // Linear interpolation halves every value: yaw is (3 + -3) / 2 = 0, pitch is 0.2, roll is
        // (0.2 + 0.4) / 2 = 0.3, and fov is (60 + 100) / 2 = 80.
        Keyframe linear = AssetUtils.interpolateKeyframe(keyframes, 15, null, false);
        assertEquals(0f, linear.getYaw(), EPS);
        assertEquals(0.2f, linear.getPitch(), EPS);
        assertEquals(0.3f, linear.getRoll(), EPS);
        assertEquals(80f, linear.getFov(), EPS);
        // At the last keyframe's time, the keyframe itself comes back rather than a copy.
        assertSame(keyframes.get(1), AssetUtils.interpolateKeyframe(keyframes, 20, null, false));
        assertNull(AssetUtils.interpolateKeyframe(keyframes, 9, null, false));

        // planar with zero roll: slerp takes the short way across the wrap at pi, roll stays 0
        List<Keyframe> flat = Arrays.asList(point(10, 3.0f, 0f, 0f, 60f), point(20, -3.0f, 0f, 0f, 100f));
        // Yaw 3 and -3 are 6 apart going straight, but about 0.283 apart going the short way round
        // (2π - 6), so halfway lands at 3 + 0.1416 ≈ π, reported as π or -π.
        Keyframe planar = AssetUtils.interpolateKeyframe(flat, 15, null, true);
        assertEquals(Math.PI, Math.abs(planar.getYaw()), EPS);
        assertEquals(0f, planar.getRoll(), 0f);
        assertEquals(80f, planar.getFov(), EPS);

        Quaternionf q = AssetUtils.eulerToQuaternion(0.3f, 0.2f, 0.1f);
        Keyframe fromEuler = AssetUtils.createKeyframe(q, 0.5f, 70f, 2f, 1.0, null);
        // The round trip shows that eulerToQuaternion takes yaw, pitch and roll in that order, and
        // that createKeyframe stores preRoll 0.5, fov 70 and distance 2 as given.
        assertArrayEquals(new float[]{0.3f, 0.2f, 0.1f, 0.5f, 70f, 2f},
                new float[]{fromEuler.yaw, fromEuler.pitch, fromEuler.roll, fromEuler.preRoll, fromEuler.fov, fromEuler.distance}, EPS);
        // toYawPitch keeps only yaw and pitch; roll is zero here, so nothing is lost.
        assertArrayEquals(new float[]{0.4f, -0.3f}, AssetUtils.toYawPitch(AssetUtils.eulerToQuaternion(0.4f, -0.3f, 0f)), EPS);
        assertTrue(q.equals(AssetUtils.keyframeToQuaternion(fromEuler), EPS));
    }

    @Test
    public void bytesDecodeLittleEndian() {
        // Least significant byte first: 1 becomes {1, 0, 0, 0}.
        assertArrayEquals(new byte[]{1, 0, 0, 0}, AssetUtils.intToBytes(1));
        assertEquals(-123456, AssetUtils.readInt(AssetUtils.intToBytes(-123456)));
        // Three bytes are too few for an int, and they read as 0 rather than throwing.
        assertEquals(0, AssetUtils.readInt(new byte[3]));
        // Bytes 8 down to 1 read back as 0x0102030405060708, the reverse of their stored order.
        assertEquals(0x0102030405060708L, AssetUtils.readLong(new byte[]{8, 7, 6, 5, 4, 3, 2, 1}));
        byte[] xyz = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putDouble(1.5).putDouble(-2.25).putDouble(3e10).array();
        assertEquals(-2.25, AssetUtils.readDouble(xyz, 8), 0);
        Vector3dRecord record = new Vector3dRecord(xyz);
        Vector3dData data = new Vector3dData(xyz);
        // Both record classes read the three doubles, in order, from the same 24 bytes.
        assertArrayEquals(new double[]{1.5, -2.25, 3e10}, new double[]{record.valueX, record.valueY, record.valueZ}, 0);
        assertArrayEquals(new double[]{1.5, -2.25, 3e10}, new double[]{data.valueX, data.valueY, data.valueZ}, 0);
        new ByteHeaderReader(new byte[8]); // a short header reads as zeros, it does not throw
    }

    @Test
    public void jniCrashesAreRethrownOnANewThread() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Thread> thrower = new AtomicReference<>();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        CountDownLatch[] latch = {new CountDownLatch(1)};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            thrower.set(t);
            thrown.set(e);
            latch[0].countDown();
        });
        try {
            IllegalStateException crash = new IllegalStateException("native crash");
            Thread.currentThread().interrupt(); // skips the guard's 5 s wait
            // runSafely itself returns normally; the crash shows up only through the handler.
            AssetUtils.runSafely(() -> {
                throw crash;
            });
            assertTrue(latch[0].await(10, TimeUnit.SECONDS));
            assertSame(crash, thrown.get());
            // The throwable is rethrown on a different thread, not on the caller's.
            assertNotSame(Thread.currentThread(), thrower.get());

            assertEquals("ok", AssetUtils.callJni(() -> "ok"));
            // A fresh latch for the second crash, since the first one is already at zero.
            latch[0] = new CountDownLatch(1);
            Exception jniError = new java.io.IOException("jni");
            Thread.currentThread().interrupt();
            try {
                // A checked exception comes back as the cause of a RuntimeException, and the
                // original is also rethrown on another thread.
                AssetUtils.callJni(() -> {
                    throw jniError;
                });
                fail();
            } catch (RuntimeException e) {
                assertSame(jniError, e.getCause());
            }
            assertTrue(latch[0].await(10, TimeUnit.SECONDS));
            assertSame(jniError, thrown.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            // Clears any interrupt left on this thread, so later tests do not start interrupted.
            Thread.interrupted();
        }
    }
}
