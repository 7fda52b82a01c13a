// Stand-in for the VR toolkit's OrientationEKF (gyroscope and accelerometer fusion; the toolkit's jar is not
// served): a complementary filter. The gyroscope's rates are integrated into the device's rotation, and each
// accelerometer reading (the first one fully, later ones by a small gain) turns the rotation's up axis to gravity.
// The predicted GL matrix is the sensor-from-world rotation (the head view): the transpose of device-to-world.
package com.google.vrtoolkit.cardboard.sensors.internal;

public class OrientationEKF {

    private static final double ACC_GAIN = 0.02;
    /** Device to world, row-major 3x3. */
    private final double[] r = new double[9];
    private final double[] rate = new double[3];
    private long lastGyroNs;
    private boolean aligned;

    public OrientationEKF() {
        reset();
    }

    public synchronized void reset() {
        java.util.Arrays.fill(r, 0);
        r[0] = r[4] = r[8] = 1;
        java.util.Arrays.fill(rate, 0);
        lastGyroNs = 0;
        aligned = false;
    }

    public synchronized void processGyro(float[] gyro, long timestampNs) {
        if (lastGyroNs != 0) {
            double dt = (timestampNs - lastGyroNs) * 1e-9;
            rotate(r, gyro[0] * dt, gyro[1] * dt, gyro[2] * dt);
        }
        for (int i = 0; i < 3; i++) {
            rate[i] = gyro[i];
        }
        lastGyroNs = timestampNs;
    }

    public synchronized void processAcc(float[] acc, long timestampNs) {
        double n = Math.sqrt(acc[0] * acc[0] + acc[1] * acc[1] + acc[2] * acc[2]);
        if (n == 0) {
            return;
        }
        // gravity (device frame) as the world sees it, against the world's up axis z
        double gx = (r[0] * acc[0] + r[1] * acc[1] + r[2] * acc[2]) / n;
        double gy = (r[3] * acc[0] + r[4] * acc[1] + r[5] * acc[2]) / n;
        double gz = (r[6] * acc[0] + r[7] * acc[1] + r[8] * acc[2]) / n;
        // axis g x up, angle between them
        double ax = gy, ay = -gx, s = Math.sqrt(ax * ax + ay * ay);
        if (s < 1e-9) {
            aligned = true;
            return;
        }
        double angle = Math.atan2(s, gz) * (aligned ? ACC_GAIN : 1);
        aligned = true;
        double[] turn = {1, 0, 0, 0, 1, 0, 0, 0, 1};
        rotate(turn, ax / s * angle, ay / s * angle, 0);
        double[] out = new double[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                out[i * 3 + j] = turn[i * 3] * r[j] + turn[i * 3 + 1] * r[3 + j] + turn[i * 3 + 2] * r[6 + j];
            }
        }
        System.arraycopy(out, 0, r, 0, 9);
    }

    /** The world-to-device rotation (transpose of r) predicted secondsAhead past the last gyroscope reading, as a column-major 4x4 GL matrix. */
    public synchronized double[] getPredictedGLMatrix(double secondsAhead) {
        double[] p = r.clone();
        rotate(p, rate[0] * secondsAhead, rate[1] * secondsAhead, rate[2] * secondsAhead);
        double[] gl = new double[16];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                gl[i * 4 + j] = p[i * 3 + j];
            }
        }
        gl[15] = 1;
        return gl;
    }

    /** m = m * rotation by the vector (x, y, z) (axis times angle, radians), Rodrigues' formula. */
    private static void rotate(double[] m, double x, double y, double z) {
        double a = Math.sqrt(x * x + y * y + z * z);
        if (a == 0) {
            return;
        }
        x /= a;
        y /= a;
        z /= a;
        double c = Math.cos(a), s = Math.sin(a), t = 1 - c;
        double[] q = {t * x * x + c, t * x * y - s * z, t * x * z + s * y,
                t * x * y + s * z, t * y * y + c, t * y * z - s * x,
                t * x * z - s * y, t * y * z + s * x, t * z * z + c};
        double[] out = new double[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                out[i * 3 + j] = m[i * 3] * q[j] + m[i * 3 + 1] * q[3 + j] + m[i * 3 + 2] * q[6 + j];
            }
        }
        System.arraycopy(out, 0, m, 0, 9);
    }
}
