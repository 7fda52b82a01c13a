package app.camera.path.spline;

/**
 * One time-ranged segment of a camera path.
 */
public interface PathSegment {

    void removeLast();

    Keyframe last();

    /**
     * Gives the node at the given time; the offset arguments may go unused, and callers must
     * handle a null result.
     */
    Keyframe sample(double time, double singleRollOffset, double pitchOffset, double yawOffset);

    void addPoint(Keyframe point);

    Keyframe first();
}
