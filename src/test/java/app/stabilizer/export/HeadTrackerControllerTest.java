/*
 * Feeds accelerometer and gyroscope events through Robolectric's shadow sensor manager into a
 * HeadTrackerController and reads the resulting view back from updateOrientation as YXZ Euler
 * angles: x is pitch, y is yaw and z is roll. Each test enables the controller, sends one gravity
 * reading along the phone's y axis, then sends gyro rates with nanosecond timestamps and checks
 * the integrated angle. The second test also covers locked pitch and roll, easing after a restart,
 * and removal of the sensor listener by destroy and by setEnabled(false).
 */
package app.stabilizer.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.joml.Vector3f;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class HeadTrackerControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets the tests inject SensorEvents and ask which listeners are registered.
     */
    private final ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    private final Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);

    @Before
    public void addSensors() {
        // Both sensors are added before any controller exists, so they are already present when a
        // controller looks them up.
        sensors.addSensor(acc);
        sensors.addSensor(gyro);
    }

    @Test
    public void byDefaultTheViewIsLevelAndFollowsThePhonesRoll() {
        HeadTrackerController controller = new HeadTrackerController(context, 0);
        controller.setEnabled(true);
        // Gravity of 9.8 along the phone's y axis means the phone is held upright, so roll starts
        // at zero.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setTimestamp(1).setValues(new float[]{0, 9.8f, 0}).build());
        assertEquals(0, controller.updateOrientation().getEulerAnglesYXZ(new Vector3f()).z, 1e-3);
        // rolled about the screen's normal at 1 rad/s for half a second, then still
        long t = 1_000_000_000L;
        // The three events land at 1.0, 1.5 and 2.0 s, because only the two 1 rad/s samples
        // advance t. The assertion below expects exactly one half second at 1 rad/s to count,
        // which is 0.5 rad.
        for (float[] rate : new float[][]{{0, 0, 1}, {0, 0, 1}, {0, 0, 0}}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro).setTimestamp(t).setValues(rate).build());
            t += rate[2] == 1 ? 500_000_000L : 0;
        }
        assertEquals(0.5, controller.updateOrientation().getEulerAnglesYXZ(new Vector3f()).z, 1e-3);
        controller.destroy();
    }

    @Test
    public void sensorsDriveAnEasedLockableOrientation() {
        HeadTrackerController controller = new HeadTrackerController(context, 0);
        // The lock values are set before enabling and then hold x at 0.2 and z at 0.1, whatever
        // the sensors report.
        controller.lockAngles = true;
        controller.lockedPitch = 0.2;
        controller.lockedRoll = 0.1;
        controller.setEnabled(true);
        // predictor.sensorListener is the object the controller registers with the sensor manager,
        // so the check shows that enabling started the sensors.
        assertTrue(sensors.hasListener(controller.predictor.sensorListener));
        // held upright, then turned about the vertical (the phone's y axis) at 1 rad/s for half a second, then still
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setTimestamp(1).setValues(new float[]{0, 9.8f, 0}).build());
        Vector3f start = controller.updateOrientation().getEulerAnglesYXZ(new Vector3f());
        long t = 1_000_000_000L;
        for (float[] rate : new float[][]{{0, 1, 0}, {0, 1, 0}, {0, 0, 0}}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro).setTimestamp(t).setValues(rate).build());
            t += rate[1] == 1 ? 500_000_000L : 0;
        }
        Vector3f turned = controller.updateOrientation().getEulerAnglesYXZ(new Vector3f());
        // Only the yaw difference is compared, so the expected 0.5 rad does not depend on the
        // starting yaw.
        assertEquals(0.5, turned.y - start.y, 1e-3);
        assertLocked(start);
        assertLocked(turned);

        // restarted with easing: the view eases from straight ahead to the (reset) sensor's view, still locked
        controller.setEnabled(false);
        // The smoothing value is changed while the controller is disabled, and it applies from the
        // next enable onward.
        controller.defaultSmoothing = 2;
        controller.setEnabled(true);
        // Three successive updates with no new sensor events show the easing steps.
        Vector3f first = controller.updateOrientation().getEulerAnglesYXZ(new Vector3f());
        Vector3f second = controller.updateOrientation().getEulerAnglesYXZ(new Vector3f());
        Vector3f settled = controller.updateOrientation().getEulerAnglesYXZ(new Vector3f());
        // The eased yaw moves from near zero toward the sensor's negative yaw: first lies between
        // 0 and second, and second lies above start.
        assertTrue(start.y < second.y && second.y < first.y && first.y < 0);
        // By the third update the view has settled on the sensor's yaw.
        assertEquals(start.y, settled.y, 1e-3);
        assertLocked(first);
        assertLocked(second);

        // The listener is read before destroy, so the check afterwards looks at the listener that
        // was actually registered.
        Object listener = controller.predictor.sensorListener;
        controller.destroy();
        assertFalse(sensors.hasListener((android.hardware.SensorEventListener) listener));

        // destroyed while on: a later tracker still stops its sensors when turned off
        HeadTrackerController next = new HeadTrackerController(context, 0);
        next.setEnabled(true);
        next.setEnabled(false);
        assertFalse(sensors.hasListener(next.predictor.sensorListener));
        next.destroy();
    }

    /**
     * Checks only the locked axes, x as pitch and z as roll, to a tolerance of 1e-4.
     */
    private static void assertLocked(Vector3f yxz) {
        assertEquals(0.2, yxz.x, 1e-4);
        assertEquals(0.1, yxz.z, 1e-4);
    }
}
