/*
 * Holds a view's fov, distance and offset. setOffsets keeps the caller's array itself, so later
 * writes to that array show through here. TransformSupplier exposes the current transform.
 */
package app.gesture.touch;

import com.melsatra.graphicpath.render.engine.Transform;

/**
 * A view to apply to the player: field of view, distance and the horizontal/vertical offset.
 */
public class ViewParams {
    public float fov;
    public float distance;
    public float[] offset;

    public void setOffsets(float[] offset) {
        this.offset = offset;
    }

    /**
     * Gives the transform the view currently shows.
     */
    public interface TransformSupplier {
        Transform getTransform();
    }
}
