package app.camera.path.spline;

/**
 * One point of a camera path: its time, orientation (yaw, pitch, roll in radians), the x/y/z values
 * interpolated with it, and extra values.
 */
public class Keyframe {
    public double time;
    public float yaw;
    public float pitch;
    public float roll;
    public float x;
    public float y;
    public float z;
    public double[] extras;

    public double getTime() {
        return time;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
