/*
 * Holds one mutable camera-path point in public fields with plain accessors, and path builders
 * clone points before reusing them in another path. Equality and hashing read every value through
 * the getters and compare floats bit for bit, so a subclass that overrides a getter is compared by
 * what that getter returns.
 */
package app.camera.path.spline;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * One point of a camera path or track: its time, orientation (yaw, pitch, roll in radians), spin
 * (preRoll), field of view, distance, the orientation as a quaternion when one is kept, and the
 * x/y position a track sets. Getters are what a lazily resolved point overrides, so equality reads
 * them.
 */
public class Keyframe implements Serializable, Cloneable {
    /**
     * PathSampler compares this value to decide whether a gap segment goes between two paths.
     */
    public double time;
    public float yaw;
    public float pitch;
    public float roll;
    public float preRoll;
    public float fov;
    public float distance;
    /**
     * May be null. clone copies the array and equality compares its contents, so two keyframes
     * holding equal but separate arrays are equal.
     */
    public double[] quaternion;
    public float x;
    public float y;

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getPreRoll() {
        return preRoll;
    }

    public void setPreRoll(float preRoll) {
        this.preRoll = preRoll;
    }

    public float getFov() {
        return fov;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public double[] getQuaternion() {
        return quaternion;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public Keyframe clone() {
        try {
            // super.clone copies every primitive field; only the quaternion array would otherwise
            // be shared.
            Keyframe copy = (Keyframe) super.clone();
            // A fresh array keeps edits to the copy's quaternion out of the source keyframe, which
            // matters because path sampling rewrites points.
            copy.quaternion = quaternion == null ? null : quaternion.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; it is rethrown unchecked so
            // callers need no catch.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Keyframe)) {
            return false;
        }
        Keyframe that = (Keyframe) o;
        // Unlike ==, Float.compare and Double.compare treat NaN as equal to itself and 0.0 as
        // different from -0.0. hashCode boxes the same values, so it agrees with this.
        return Double.compare(getTime(), that.getTime()) == 0
                && Float.compare(getYaw(), that.getYaw()) == 0
                && Float.compare(getPitch(), that.getPitch()) == 0
                && Float.compare(getRoll(), that.getRoll()) == 0
                && Float.compare(getPreRoll(), that.getPreRoll()) == 0
                && Float.compare(getFov(), that.getFov()) == 0
                && Float.compare(getDistance(), that.getDistance()) == 0
                && Arrays.equals(getQuaternion(), that.getQuaternion())
                && Float.compare(getX(), that.getX()) == 0
                && Float.compare(getY(), that.getY()) == 0;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of a null quaternion is 0, matching Arrays.equals, which treats two
        // nulls as equal.
        return Objects.hash(getTime(), getYaw(), getPitch(), getRoll(), getPreRoll(), getFov(), getDistance(),
                Arrays.hashCode(getQuaternion()), getX(), getY());
    }

    @Override
    public String toString() {
        return "Keyframe{time=" + getTime() + ", yaw=" + getYaw() + ", pitch=" + getPitch() + ", roll=" + getRoll()
                + ", preRoll=" + getPreRoll() + ", fov=" + getFov() + ", distance=" + getDistance() + ", x=" + x
                + ", y=" + y + "}";
    }
}
