// Stand-in for the algorithm library's point smoother (native; no JVM build exists): a smooth
// curve through the points by time, each value (fov, distance, roll, pitch, yaw, preRoll) a cubic
// Hermite spline whose slopes are Catmull-Rom's (one-sided at the ends), so it passes through
// every point.
package com.melsatra.algorithm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SmoothPoints {

    public static class Point {
        public double time;
        public float fov;
        public float distance;
        public float roll;
        public float pitch;
        public float yaw;
        public float preRoll;

        public double getTime() { return time; }
        public void setTime(double time) { this.time = time; }
        public float getFov() { return fov; }
        public void setFov(float fov) { this.fov = fov; }
        public float getDistance() { return distance; }
        public void setDistance(float distance) { this.distance = distance; }
        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
        public float getPitch() { return pitch; }
        public void setPitch(float pitch) { this.pitch = pitch; }
        public float getYaw() { return yaw; }
        public void setYaw(float yaw) { this.yaw = yaw; }
        public float getPreRoll() { return preRoll; }
        public void setPreRoll(float preRoll) { this.preRoll = preRoll; }

        float[] values() {
            return new float[]{fov, distance, roll, pitch, yaw, preRoll};
        }
    }

    private final List<Point> points;
    private float[][] values;
    private float[][] slopes;

    /**
     * The first argument (the engine's, always null from the path code) is not used here.
     */
    public SmoothPoints(Object options, List<Point> points) {
        this.points = new ArrayList<>(points);
    }

    public void prepare() {
        points.sort(Comparator.comparingDouble(Point::getTime));
        int n = points.size();
        values = new float[n][];
        slopes = new float[n][6];
        for (int i = 0; i < n; i++) {
            values[i] = points.get(i).values();
        }
        for (int i = 0; i < n && n > 1; i++) {
            int a = Math.max(i - 1, 0);
            int b = Math.min(i + 1, n - 1);
            double span = points.get(b).time - points.get(a).time;
            for (int c = 0; c < 6 && span > 0; c++) {
                slopes[i][c] = (float) ((values[b][c] - values[a][c]) / span);
            }
        }
    }

    /**
     * The curve's point at the time, held at the first or last point outside their times.
     */
    public Point getPoint(double time) {
        if (values == null) {
            prepare();
        }
        int n = points.size();
        int i = 0;
        while (i < n - 2 && time >= points.get(i + 1).time) {
            i++;
        }
        float[] out = new float[6];
        double h = n > 1 ? points.get(i + 1).time - points.get(i).time : 0;
        double s = h > 0 ? Math.min(Math.max((time - points.get(i).time) / h, 0), 1) : 0;
        double h00 = 2 * s * s * s - 3 * s * s + 1, h10 = s * s * s - 2 * s * s + s;
        double h01 = -2 * s * s * s + 3 * s * s, h11 = s * s * s - s * s;
        for (int c = 0; c < 6; c++) {
            float next = n > 1 ? values[i + 1][c] : values[i][c];
            float nextSlope = n > 1 ? slopes[i + 1][c] : 0;
            out[c] = (float) (h00 * values[i][c] + h10 * h * slopes[i][c] + h01 * next + h11 * h * nextSlope);
        }
        Point point = new Point();
        point.time = time;
        point.fov = out[0];
        point.distance = out[1];
        point.roll = out[2];
        point.pitch = out[3];
        point.yaw = out[4];
        point.preRoll = out[5];
        return point;
    }
}
