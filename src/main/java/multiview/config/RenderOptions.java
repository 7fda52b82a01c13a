package multiview.config;

import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import gps.params.ScaleParams;

/**
 * The options one render (preview or export) adds to the player's config: the low-resolution streams, fit mode,
 * view constraint and the filter strengths.
 */
public interface RenderOptions {

    String[] getLrvUrlsForPlay();

    int getFitMode();

    Constraint getConstraint();

    boolean isSkyMirrorMode();

    boolean isSkySegmentFilterOn();

    float getContrastIntensity();

    float getSharpnessIntensity();

    ScaleParams getLutFilter();

    long getFirstFrameTimeStamp();
}
