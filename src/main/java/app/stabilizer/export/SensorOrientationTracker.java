/*
 * Fuses accelerometer and gyroscope events in an OrientationEKF and hands out a predicted 4x4
 * OpenGL rotation matrix. start registers listeners on a new looper thread and blocks until
 * registration is done. Sensor callbacks feed the filter on that thread while fillPredictedMatrix
 * reads it from the caller's thread, with both locking on ekf. start and stop are synchronized and
 * guarded by started, so a repeated call does nothing.
 */
package app.stabilizer.export;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.google.vrtoolkit.cardboard.sensors.internal.OrientationEKF;

import java.util.concurrent.CountDownLatch;

public class SensorOrientationTracker {

    /**
     * Rotation of -90 degrees about X (setRotateEulerM takes x, y, z angles), multiplied onto
     * every prediction.
     */
    public final float[] fixedRotation = new float[16];
    public final float[] predictedMatrix = new float[16];
    public final OrientationEKF ekf = new OrientationEKF();
    public final Context context;
    /**
     * System.nanoTime of the last gyro event handled, not the event's own timestamp; it sets the
     * prediction horizon.
     */
    public long lastGyroTime;
    public volatile boolean started;
    public SensorEventListener sensorListener;
    /**
     * Scratch buffer reused for every event; it is written only on the looper thread.
     */
    public final float[] sensorValues = new float[3];
    public Looper looper;

    public static final int[] sensorTypes = new int[]{
            Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_GYROSCOPE
    };

    public SensorOrientationTracker(Context context) {
        this.context = context;
        Matrix.setRotateEulerM(fixedRotation, 0, -90.0f, 0.0f, 0.0f);
    }

    public synchronized void start() {
        if (started) {
            return;
        }

        // Clears filter state so a restart does not continue from stale orientation.
        ekf.reset();

        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}

            @Override
            public void onSensorChanged(SensorEvent event) {
                handleSensorEvent(event);
            }
        };

        // Lets start return only after the looper field is set and listeners are registered, which
        // stop needs to unregister and quit.
        final CountDownLatch latch = new CountDownLatch(1);

        // Sensor events are delivered on a dedicated looper thread
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                looper = Looper.myLooper();
                Handler handler = new Handler();
                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

                for (int type : sensorTypes) {
                    Sensor sensor = sensorManager.getDefaultSensor(type);
                    sensorManager.registerListener(
                            sensorListener,
                            sensor,
                            SensorManager.SENSOR_DELAY_FASTEST,
                            handler);
                }

                latch.countDown();
                // Blocks this thread until stop calls looper.quit().
                Looper.loop();
            }
        }).start();

        try {
            // If interrupted, started is still set to true below.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        started = true;
    }

    public final void handleSensorEvent(SensorEvent event) {
        long sensorTimeStamp = System.nanoTime();
        // Remaps axes as (x, y, z) to (-y, x, z); for example, the values (1, 2, 3) become (-2, 1,
        // 3).
        sensorValues[0] = -event.values[1];
        sensorValues[1] = event.values[0];
        sensorValues[2] = event.values[2];

        synchronized (ekf) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Filter updates use the sensor event timestamp in nanoseconds.
                ekf.processAcc(sensorValues, event.timestamp);
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                lastGyroTime = sensorTimeStamp;
                ekf.processGyro(sensorValues, event.timestamp);
            }
        }
    }

    public void fillPredictedMatrix(float[] matrix, int offset) {
        // The result takes 16 floats starting at offset.
        if (offset + 16 > matrix.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }

        double[] oldMatrix;
        synchronized (ekf) {
            // Predict one frame (1/30 s) past the time since the last gyro event
            double secondsAfterLastGyroEvent = (System.nanoTime() - lastGyroTime) * 1e-9;
            // Example: 10 ms after the last gyro event, the horizon is 0.010 + 0.0333 = 0.0433 s.
            double predictionTimeS = secondsAfterLastGyroEvent + (1.0 / 30);
            oldMatrix = ekf.getPredictedGLMatrix(predictionTimeS);

            for (int i = 0; i < predictedMatrix.length; i++) {
                predictedMatrix[i] = (float) oldMatrix[i];
            }
        }

        // Writes predictedMatrix times fixedRotation into matrix at offset, outside the ekf lock.
        Matrix.multiplyMM(matrix, offset, predictedMatrix, 0, fixedRotation, 0);

    }

    public synchronized void stop() {
        if (started) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
            // Ending the loop lets the sensor thread finish.
            looper.quit();
            looper = null;
            started = false;
        }
    }
}
