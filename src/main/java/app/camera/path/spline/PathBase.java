/*
 * Shared base for segments backed by a list of keyframes, with a looping flag, an easing
 * interpolator and a cached smoothing curve; subclasses supply sample. The curve is transient, so
 * it is null after deserialization, and SmoothPath rebuilds it when null.
 */
package app.camera.path.spline;

import android.view.animation.Interpolator;

import com.melsatra.algorithm.SmoothPoints;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PathBase implements PathSegment, Serializable {

    public List<Keyframe> points = new ArrayList<>();
    public boolean looping;
    public Interpolator easing;
    public transient SmoothPoints smoothCurve;

    @Override
    public void removeLast() {
        // Throws IndexOutOfBoundsException on an empty list, as first and last do; dropping the
        // curve makes the next smooth sample rebuild it from the remaining points.
        this.points.remove(this.points.size() - 1);
        this.smoothCurve = null;
    }

    @Override
    public Keyframe last() {
        return this.points.get(this.points.size() - 1);
    }

    @Override
    public void addPoint(Keyframe linearTrackPoint) {
        this.points.add(linearTrackPoint);
    }

    @Override
    public Keyframe first() {
        return this.points.get(0);
    }

    @Override
    public int hashCode() {
        String allHash = new String();
        for(int i = 0; i < points.size(); i++){
            Keyframe point = points.get(i);
            String flatHash = point.getDistance()
                    + point.getFov()
                    + point.getPitch()
                    + Arrays.toString(point.getQuaternion())
                    + point.getRoll()
                    + point.getTime()
                    + point.getYaw();
            allHash = allHash + flatHash;
        }
        return allHash.hashCode();
    }
}
