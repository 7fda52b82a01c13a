/*
 * Computes the camera transform, made of yaw, pitch, roll, distance and fov, for a playback
 * position. setProject stores the project and record source and gives the keyframe calculator
 * segments built from the project's record lists. calculateTransform then asks that calculator for
 * a keyframe, falls back to sampling or a default state, may replace fov with a stabilizer value,
 * and rotates the result using the clip parameters. setClipParams must come before any call that
 * reads clipParams, because createDefaultState and rotateTransformIfNeeded use it without a null
 * check.
 */
package app.preview.camera;

import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

import app.preview.camera.StabilizerWrapper;
import app.camera.path.spline.Keyframe;
import app.camera.path.spline.LazyPathPoint;
import app.camera.path.spline.PathSegment;
import app.camera.path.spline.PointFactory;
import app.sdk.media.core.render.preview.sync.RecordSync;
import app.preview.sync.RenderMathUtil;
import app.sdk.media.core.render.preview.camera.config.ProjectConfig;
import multiview.config.ViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 变换值计算
 */
public class TransformCalculator {
    public static final MediaLogger logger = MediaLogger.getLogger(TransformCalculator.class);

    public ProjectConfig projectConfig;
    public RecordSync.RecordSource recordSource;
    public ViewConfig clipParams;
    /**
     * Selects which rotation settings rotateTransformIfNeeded applies: the thumbnail settings when
     * true, the content settings when false.
     */
    public boolean thumbnail = false;
    public PointFactory keyframeCalculator = new PointFactory();

    /**
     * Without a constraint, fov and distance keep the values a new Keyframe starts with; roll and
     * pre-roll are always zero.
     */
    public final Keyframe createDefaultState() {
        Keyframe keyframe = new Keyframe();
        Constraint constraint = this.clipParams.getConstraint();
        if (constraint != null) {
            keyframe.fov = constraint.getDefaultFov();
            keyframe.distance = constraint.getDefaultDistance();
        }
        float[] defaultYawPitch = this.clipParams.getDefaultYawPitch();
        keyframe.yaw = defaultYawPitch[0];
        keyframe.pitch = defaultYawPitch[1];
        keyframe.preRoll = 0.0f;
        keyframe.roll = 0.0f;
        return keyframe;
    }

    public Transform createDefaultTransform() {
        Keyframe keyframe = createDefaultState();
        // The default goes through the same rotation as computed transforms, so both share one
        // orientation.
        return rotateTransformIfNeeded(new Transform(keyframe.yaw, keyframe.pitch, keyframe.roll, keyframe.distance, keyframe.fov));
    }

    /**
     * lower, upper, snapValue and loop are passed unchanged to the keyframe calculator. The result
     * is null only on the plain path, where neither smooth nor auto-FOV applies and pointAt finds
     * no keyframe.
     */
    public Transform calculateTransform(double progress, double lower, double upper, double snapValue, boolean smooth, boolean loop) {
        StabilizerWrapper stabilizer = projectConfig != null ? projectConfig.getStabilizerWrapper() : null;
        // Auto-FOV applies only when the project turns it on and also provides a stabilizer
        // wrapper.
        boolean autoFov = projectConfig != null && projectConfig.isAutoFovOn() && stabilizer != null;
        Keyframe keyframe = null;
        if (smooth || autoFov) {
            keyframe = this.keyframeCalculator.pointAt(progress, lower, upper, snapValue, loop);
            if (keyframe == null) {
                // When no keyframe is found at progress, sample is tried and then the default
                // state, so this path always ends with a keyframe.
                keyframe = keyframeCalculator.sample(progress, lower, upper, snapValue, loop);
                if (keyframe == null) {
                    keyframe = createDefaultState();
                }
                if (this.recordSource != null) {
                    Keyframe fallback = keyframe;
                    // A lambda can capture only effectively final locals, so the fallback gets its
                    // own variable before keyframe is replaced by a LazyPathPoint that hands
                    // progress and the fallback to the record source.
                    keyframe = new LazyPathPoint(() -> applyRecord(progress, fallback));
                }
            }
        } else {
            keyframe = this.keyframeCalculator.pointAt(progress, lower, upper, snapValue, loop);
        }
        if (keyframe == null) {
            return null;
        }
        Transform transform = new Transform(
                keyframe.getYaw(),
                keyframe.getPitch(),
                keyframe.getRoll(),
                keyframe.getDistance(),
                keyframe.getFov());
        // Auto-FOV needs the wrapper's inner stabilizer (without one getFovAt has no answer); fov
        // comes from the playlist mapping or from clip 0 at the raw progress.
        if (autoFov && stabilizer.stabilizer != null) {
            Double fov;
            if (projectConfig.getEmPlaylist() != null) {
                // The first playlist entry maps the clip-time progress to a segment index and
                // time, which pick the stabilizer fov; with no mapping the keyframe's fov stays.
                IdxTimed mapping = projectConfig.getEmPlaylist()[0].mapClipSrcTimeToSegmentSrcTime(progress);
                if (mapping != null) {
                    fov = projectConfig.getStabilizerWrapper().getFovAt(mapping.index(), mapping.timeMs());
                } else {
                    fov = (double) transform.getFov();
                }
            } else {
                fov = stabilizer.getFovAt(0, progress);
            }
            // A null fov from the stabilizer leaves the keyframe's fov in place.
            if (fov != null) {
                transform.setFov(fov.floatValue());
            }
        }
        return rotateTransformIfNeeded(transform);
    }

    /**
     * clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0; if low exceeds high, the result is high.
     */
    public static double clamp(double value, double low, double high) {
        return Math.min(Math.max(value, low), high);
    }

    private Keyframe applyRecord(double progress, Keyframe fallback) {
        return this.recordSource.applyRecord(progress, fallback);
    }

    public Transform calculateTransform(double progress, boolean smooth) {
        // The short form uses zero bounds and a zero snap value, with looping on.
        return calculateTransform(progress, 0.0, 0.0, 0.0, smooth, true);
    }

    /**
     * In both modes defaultRotate is the clip's rotate degree. effectiveRotate is the thumbnail or
     * content degree when that rotation is enabled, and 0 otherwise.
     */
    public final Transform rotateTransformIfNeeded(Transform transform) {
        if (transform == null) {
            logger.e("rotateTransformIfNeeded, but transform is null");
            return null;
        }
        int defaultRotate;
        int effectiveRotate;
        if (this.thumbnail) {
            defaultRotate = this.clipParams.getRotateDegree();
            effectiveRotate = this.clipParams.isRotateThumbnailEnabled() ?
                    this.clipParams.getRotateDegreeThumbnail() : 0;
        } else {
            defaultRotate = this.clipParams.getRotateDegree();
            effectiveRotate = this.clipParams.isRotateContentEnabled() ?
                    this.clipParams.getRotateDegreeContent() : 0;
        }
        return RenderMathUtil.rotateTransform(
                transform, defaultRotate, effectiveRotate,
                this.clipParams.getFileType(),
                this.clipParams.getConstraintRatio(),
                this.thumbnail,
                this.clipParams.isHalfSphereBulletTime());
    }

    /**
     * Returns an empty list when there is no project or the project holds neither record list.
     * Otherwise it merges the two lists and builds segments from them using the trim range, speed,
     * screen ratio, constraint and record converter.
     */
    public final List<PathSegment> buildRecordSegments(RecordSync.RecordSource source) {
        if (this.projectConfig == null
                || (!this.projectConfig.containsRecordListData()
                && !this.projectConfig.containsRecordCallbackListData())) {
            return new ArrayList<>();
        }
        return RecordSync.buildKeyframes(
                RenderMathUtil.mergeRecordLists(
                        this.projectConfig.getRecordList(),
                        this.projectConfig.getRecordCallbackList()),
                this.projectConfig.getTrimStart(),
                this.projectConfig.getTrimEnd(),
                this.projectConfig.getSpeedFactor(),
                this.projectConfig.getScreenRatio(),
                this.projectConfig.getConstraint(),
                this.projectConfig.getRecordConverter(),
                source);
    }

    public void setClipParams(ViewConfig clipParams) {
        this.clipParams = clipParams;
    }

    public void setProject(ProjectConfig config, RecordSync.RecordSource source) {
        this.projectConfig = config;
        this.recordSource = source;
        // Segments are rebuilt on every project change, so the calculator never keeps those of an
        // earlier project.
        this.keyframeCalculator.setSegments(buildRecordSegments(source));
    }

    public void setConstraint(Constraint constraint) {
        // Ignored until setProject has supplied both a project and a record source; the segments
        // are rebuilt here because buildRecordSegments reads the constraint.
        if (this.projectConfig != null && this.recordSource != null) {
            this.projectConfig.setConstraint(constraint);
            this.keyframeCalculator.setSegments(buildRecordSegments(this.recordSource));
        }
    }
}
