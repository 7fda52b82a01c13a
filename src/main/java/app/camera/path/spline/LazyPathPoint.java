/*
 * Defers creating a keyframe until it is first read or written: every getter and setter calls
 * resolve, which asks the factory for the real point and, if one comes back, copies onto it each
 * field whose set flag is true. Until then setters store values and raise flags on this object,
 * and getters return its own fields; after that both go straight to the delegate. A null result
 * leaves the delegate unset, so the factory is asked again on every later access.
 */
package app.camera.path.spline;

/**
 * A path point that gets its real point from a factory on first access and
 * forwards all reads and writes to it. Values set while no real point is
 * available are kept here and copied over once it is.
 */
public class LazyPathPoint extends Keyframe {

    /**
     * a lazy path point factory:
     */
    public interface Factory {

        /**
         * Called from resolve on each access until it returns a non-null point, and never again
         * after that.
         */
        Keyframe create();
    }

    public Factory factory;
    public Keyframe delegate;

    public LazyPathPoint(Factory factory) {
        super();

        this.factory = factory;
    }

    /**
     * Flags mark fields written before a delegate existed; only flagged fields are copied in
     * resolve and clone, so the defaults of unset fields never overwrite the delegate's own
     * values.
     */
    public boolean timeSet, yawSet, pitchSet;

    /**
     * spinSet is the flag for preRoll; the quaternion has no flag and is never copied to a
     * delegate.
     */
    public boolean rollSet, spinSet, distanceSet, fovSet;

    public final void resolve() {
        // Once a delegate is created it stays fixed, so later calls return here at once.
        if (this.delegate == null) {
            this.delegate = this.factory.create();
            if (this.delegate != null) {
                // copy over the values set so far:
                if (this.timeSet) {
                    this.delegate.setTime(this.time);
                }
                if (this.yawSet) {
                    this.delegate.setYaw(this.yaw);
                }
                if (this.pitchSet) {
                    this.delegate.setPitch(this.pitch);
                }
                if (this.rollSet) {
                    this.delegate.setRoll(this.roll);
                }
                if (this.spinSet) {
                    this.delegate.setPreRoll(this.preRoll);
                }
                if (this.distanceSet) {
                    this.delegate.setDistance(this.distance);
                }
                if (this.fovSet) {
                    this.delegate.setFov(this.fov);
                }
            }
        }
    }

    @Override
    public float getPitch() {
        // With no delegate yet, the value is whatever was set on this object, or the Keyframe
        // default if nothing was.
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getPitch();
        }
        return this.pitch;
    }

    @Override
    public float getDistance() {
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getDistance();
        }
        return this.distance;
    }

    @Override
    public float getFov() {
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getFov();
        }
        return this.fov;
    }

    @Override
    public float getPreRoll() {
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getPreRoll();
        }
        return this.preRoll;
    }

    @Override
    public double[] getQuaternion() {
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getQuaternion();
        }
        return this.quaternion;
    }

    @Override
    public float getYaw() {
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getYaw();
        }
        return this.yaw;
    }

    @Override
    public double getTime() {
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getTime();
        }
        return this.time;
    }

    @Override
    public float getRoll() {
        this.resolve();
        if (this.delegate != null) {
            return this.delegate.getRoll();
        }
        return this.roll;
    }

    @Override
    public void setPitch(float pitch) {
        this.resolve();
        // Setters write through once a delegate exists; the flag is raised only on the fallback
        // path, because a resolved point has nothing left to copy later.
        if (this.delegate != null) {
            this.delegate.setPitch(pitch);
        } else {
            this.pitchSet = true;
            this.pitch = pitch;
        }
    }

    @Override
    public void setDistance(float distance) {
        this.resolve();
        if (this.delegate != null) {
            this.delegate.setDistance(distance);
        } else {
            this.distanceSet = true;
            this.distance = distance;
        }
    }

    @Override
    public void setFov(float fov) {
        this.resolve();
        if (this.delegate != null) {
            this.delegate.setFov(fov);
        } else {
            this.fovSet = true;
            this.fov = fov;
        }
    }

    @Override
    public void setPreRoll(float preRoll) {
        this.resolve();
        if (this.delegate != null) {
            this.delegate.setPreRoll(preRoll);
        } else {
            this.spinSet = true;
            this.preRoll = preRoll;
        }
    }

    @Override
    public void setYaw(float yaw) {
        this.resolve();
        if (this.delegate != null) {
            this.delegate.setYaw(yaw);
        } else {
            this.yawSet = true;
            this.yaw = yaw;
        }
    }

    @Override
    public void setTime(double time) {
        this.resolve();
        if (this.delegate != null) {
            this.delegate.setTime(time);
        } else {
            this.timeSet = true;
            this.time = time;
        }
    }

    @Override
    public void setRoll(float roll) {
        this.resolve();
        if (this.delegate != null) {
            this.delegate.setRoll(roll);
        } else {
            this.rollSet = true;
            this.roll = roll;
        }
    }

    @Override
    public Keyframe clone() {
        // With a delegate, the copy is the delegate's own clone and is no longer lazy. Otherwise a
        // new lazy point with the same factory gets only the flagged values; each of those setters
        // resolves the new point first, so the factory may be asked again and, if it now returns a
        // point, the values go straight to it.
        this.resolve();
        Keyframe point = null;
        if (this.delegate != null) {
            point = this.delegate.clone();
        } else {
            point = new LazyPathPoint(this.factory);
            if (this.timeSet) {
                point.setTime(this.getTime());
            }
            if (this.yawSet) {
                point.setYaw(this.getYaw());
            }
            if (this.pitchSet) {
                point.setPitch(this.getPitch());
            }
            if (this.rollSet) {
                point.setRoll(this.getRoll());
            }
            if (this.spinSet) {
                point.setPreRoll(this.getPreRoll());
            }
            if (this.distanceSet) {
                point.setDistance(this.getDistance());
            }
            if (this.fovSet) {
                point.setFov(this.getFov());
            }
        }
        return point;
    }

    @Override
    public String toString() {
        // Printing also forces resolution, so toString can call the factory.
        this.resolve();
        return this.delegate != null ?
                "lazyStatePoint: " + this.delegate.toString()
                :
                "lazyStatePoint not get: " + super.toString();
    }

}
