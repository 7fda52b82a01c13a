/*
 * Holds stateless helpers that preview and export share. Ratio sizes come from simplifyRatio's
 * greatest common divisor, and orientations come from whether a rotation is a quarter turn.
 * combine merges records and track callbacks into one time-ordered node list for the path builder.
 */
package app.preview.sync;

import app.media.track.model.SimpleTrack;
import app.media.track.model.TrackClip;
import app.media.track.model.TrackNode;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.model.FileType;
import multiview.config.MediaParams;
import multiview.config.PlayerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ratio, orientation, constraint and rotation rules of the preview and export. Orientation 1 is portrait, 0 landscape.
 */
public class RenderMathUtil {

    /**
     * True when the picture is turned a quarter: rotated by 90 or 270 degrees.
     */
    public static boolean isRotated(MediaParams mediaParams) {
        int degree = mediaParams.getRotateDegree();
        return degree == 90 || degree == 270;
    }

    /**
     * The ratio divided by the greatest common divisor of its sides, e.g. 1920:1080 gives 16:9.
     */
    public static int[] simplifyRatio(int[] ratio) {
        // Runs Euclid's algorithm on absolute values. For 1920:1080 the remainders run 840, 240,
        // 120, 0, leaving 120, and 1920/120 by 1080/120 gives 16:9.
        int a = Math.abs(ratio[0]);
        int b = Math.abs(ratio[1]);
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        // A 0:0 ratio leaves the divisor at 0, so a copy is returned instead of dividing by zero.
        // Signs survive because the given sides are the ones divided.
        return a == 0 ? ratio.clone() : new int[]{ratio[0] / a, ratio[1] / a};
    }

    /**
     * Plain rule (the callers fix none): orientation 1 (portrait) puts the shorter side first, any other keeps the
     * longer side first.
     */
    public static int[] adjustRatio(int[] ratio, int orientation) {
        // A square counts as portrait. 16:9 with orientation 1 is landscape where portrait is
        // wanted, so it becomes 9:16; 9:16 with orientation 1 is copied unchanged.
        boolean portrait = ratio[0] <= ratio[1];
        return portrait == (orientation == 1) ? ratio.clone() : new int[]{ratio[1], ratio[0]};
    }

    /**
     * Plain rule: the screen is portrait when the file is turned a quarter.
     */
    public static int getScreenOrientation(PlayerConfig config) {
        // PlayerConfig is passed as MediaParams here, so its own rotate degree decides.
        return isRotated(config) ? 1 : 0;
    }

    /**
     * Plain rule: the plane is portrait when its content is turned a quarter.
     */
    public static int getPlaneOrientation(PlayerConfig config) {
        // With content rotation off, the degree counts as 0, so the plane is landscape whatever
        // degree is stored.
        int degree = config.isRotateContentEnabled() ? config.getRotateDegreeContent() : 0;
        return degree == 90 || degree == 270 ? 1 : 0;
    }

    /**
     * Plain rule: the pov mode turns the view, not the picture, so the size is the simplified ratio.
     */
    public static int[] computeRatioSize(int[] ratio, int povMode) {
        return simplifyRatio(ratio);
    }

    /**
     * Plain rule: the simplified ratio whether or not the constraint applies (setFovDistance's fit-mode example needs
     * the screen's own ratio when it does not), 1:1 when there is none.
     */
    public static int[] computeRatioSize(int[] ratio, boolean useConstraint) {
        return ratio != null ? simplifyRatio(ratio) : new int[]{1, 1};
    }

    /**
     * The constraint applies when there is one and its ratio has two positive sides.
     */
    public static boolean shouldUseConstraint(MediaParams mediaParams) {
        int[] ratio = mediaParams.getConstraintRatio();
        // The length is checked before indexing, so a short array gives false instead of an
        // exception; 0:9 and -4:3 also give false.
        return mediaParams.getConstraint() != null && ratio != null && ratio.length >= 2 && ratio[0] > 0 && ratio[1] > 0;
    }

    /**
     * The constraint ratio and the screen ratio are the same shape (16:9 matches 1920:1080).
     */
    public static boolean isRatioMatched(MediaParams mediaParams) {
        int[] constraint = mediaParams.getConstraintRatio();
        int[] screen = mediaParams.getScreenRatio();
        // Both sides are reduced before comparing, so 1920:1080 and 16:9 match but 16:9 and 9:16
        // do not.
        return constraint != null && screen != null && Arrays.equals(simplifyRatio(constraint), simplifyRatio(screen));
    }

    /**
     * Plain rule: only 360 files are stitched dynamically.
     */
    public static boolean supportsDynamicStitch(FileType fileType) {
        return fileType == FileType.VR360;
    }

    /**
     * Plain rule, as computeRatioSize: the pov mode leaves the resolution's sides in place.
     */
    public static int[] adjustIndexForPovMode(int[] resolution, int povMode) {
        return resolution.clone();
    }

    /**
     * Plain rule: the base rotation is the renderer's (applyScale swaps the scales for it), so only the extra
     * content or thumbnail turn rolls the view, in radians; flat files, constraint ratio, thumbnail and half-sphere
     * modes change nothing more.
     */
    public static Transform rotateTransform(Transform transform, int defaultRotate, int effectiveRotate, FileType fileType,
                                            int[] constraintRatio, boolean thumbnail, boolean halfSphereBulletTime) {
        // Returns the same Transform instance when nothing turns, so callers cannot rely on
        // getting a fresh object.
        if (effectiveRotate == 0 || fileType == FileType.UNPANORAMA) {
            return transform;
        }
        // Adds the turn to the existing roll in radians, so 90 adds about 1.5708. The
        // constructor's argument order is yaw, pitch, roll, distance, fov.
        return new Transform(transform.getYaw(), transform.getPitch(), transform.getRoll() + (float) Math.toRadians(effectiveRotate),
                transform.getDistance(), transform.getFov());
    }

    /**
     * Records and track callbacks in one list ordered by start, then end time (null lists count as empty).
     */
    public static List<TrackNode> mergeRecordLists(List<TrackClip> records, List<SimpleTrack> callbacks) {
        return combine(records, callbacks);
    }

    @SuppressWarnings("unchecked")
    public static List<TrackNode> combine(List records, List callbacks) {
        // A new list is built, so the callers' lists are neither changed nor sorted.
        List<TrackNode> nodes = new ArrayList<>();
        if (records != null) {
            nodes.addAll(records);
        }
        if (callbacks != null) {
            nodes.addAll(callbacks);
        }
        // List.sort is stable, so nodes that tie keep records ahead of callbacks.
        nodes.sort(new DoublePairComparator());
        return nodes;
    }
}
