/*
 * Turns a nullable boxed duration into a primitive, so callers can add it without a null check.
 */
package app.preview.camera;

/**
 * Cut-scene timing of a project's clip list.
 */
public class ClipTimeUtils {

    /** A cut scene's duration in ms; none (null) lasts 0. */
    public static long getCutSceneDurationMs(Long cutScene) {
        return cutScene == null ? 0 : cutScene;
    }
}
