/*
 * Per-render values read alongside the player's config; this interface does not extend
 * MediaParams.
 */
package multiview.config;

import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import gps.params.ScaleParams;

import app.timemap.LazyNativeBuffer;

/**
 * The options one render (preview or export) adds to the player's config: the low-resolution streams, fit mode,
 * view constraint and the filter strengths.
 */
public interface RenderOptions {

    String[] getLrvUrlsForPlay();

    /**
     * Shares its name with MediaParams.getFitMode but is unrelated by type; an object implementing
     * both interfaces satisfies both with one method.
     */
    int getFitMode();

    Constraint getConstraint();

    boolean isSkyMirrorMode();

    boolean isSkySegmentFilterOn();

    float getContrastIntensity();

    float getSharpnessIntensity();

    ScaleParams getLutFilter();

    long getFirstFrameTimeStamp();

    /** The file's 3A data, loaded on demand (single-frame denoise reads it). */
    LazyNativeBuffer getAAANativeBufferWrapper();
}
