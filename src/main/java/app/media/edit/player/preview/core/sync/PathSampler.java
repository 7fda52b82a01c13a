/*
 * Turns records and tracks into consecutive path segments. Records become keyframe paths, tracks
 * become two-point slerps whose views come from the corrector, and a time hole between neighbours
 * is bridged by a slerp gap. Each node is compared only with the last one kept, so the nodes must
 * arrive in time order. The last point of each kept path is carried forward as the start for the
 * next track and the next gap.
 */
package app.media.edit.player.preview.core.sync;

import app.camera.path.spline.Keyframe;
import app.camera.path.spline.KeyframePath;
import app.camera.path.spline.PathBase;
import app.camera.path.spline.PathSegment;
import app.camera.path.spline.SlerpPath;
import app.media.track.model.TrackClip;
import app.media.track.model.TrackNode;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the segments of a camera path from time-ordered records (keyframed clips) and tracks.
 */
public class PathSampler {

    /** Gives the record as the path uses it for a screen ratio and view constraint. */
    public interface RecordConverter {
        TrackClip convert(TrackClip record, int[] screenRatio, Constraint constraint);
    }

    /** Gives the view at a time, from the view before it; null when there is none. */
    public interface Corrector {
        Keyframe correct(double time, Keyframe previous);
    }

    /**
     * The rules are not fixed by the callers, so they are kept plain: nodes wholly outside [start, end] are left out
     * (no trim when end <= start); each record becomes a keyframe path of its converted keyframes; each track becomes
     * a slerp from the transition's view at its start to the one at its end (a track carries no view of its own);
     * a gap between two nodes becomes a slerp from a copy of the last view to a copy of the next one (sampling a slerp
     * rewrites its first point). Times stay in the records' own time
     * base, so the speed factor changes none of them.
     */
    public static List<PathSegment> buildSegments(List<TrackNode> nodes, double start, double end, double speed,
                                                  int[] screenRatio, Constraint constraint,
                                                  RecordConverter converter, Corrector transition) {
        List<PathSegment> segments = new ArrayList<>();
        Keyframe previous = null;
        for (TrackNode node : nodes) {
            // Keeps any node that touches the window. With start 2 and end 5, a node from 5 to 8
            // stays because its start is not after 5.
            if (end > start && (node.getEndTime() < start || node.getStartTime() > end)) {
                continue;
            }
            PathBase path;
            if (node instanceof TrackClip) {
                TrackClip record = converter != null ? converter.convert((TrackClip) node, screenRatio, constraint) : (TrackClip) node;
                // A skipped record leaves previous as it was, so the next gap runs from the last
                // kept view.
                if (record == null || record.nodes == null || record.nodes.isEmpty()) {
                    continue;
                }
                path = new KeyframePath();
                path.easing = record.ensureNode();
                path.points.addAll(record.nodes);
            } else {
                // The corrector must be set whenever a track is present. The first kept track
                // starts from its own first point; later ones start from the view the previous
                // path ended on.
                Keyframe from = transition.correct(node.getStartTime(), previous != null ? previous : node.getFirstPoint());
                // The end view is corrected from the start view, so a null start or a null end
                // drops the track.
                Keyframe to = from == null ? null : transition.correct(node.getEndTime(), from);
                if (to == null) {
                    continue;
                }
                path = new SlerpPath();
                path.addPoint(from);
                path.addPoint(to);
            }
            // A gap is added only for a forward jump. If previous ends at 3.0 and this path starts
            // at 4.0, a slerp from 3.0 to 4.0 goes in; touching or overlapping paths join
            // directly.
            if (previous != null && path.first().getTime() > previous.getTime()) {
                SlerpPath gap = new SlerpPath();
                gap.addPoint(previous.clone());
                gap.addPoint(path.first().clone());
                segments.add(gap);
            }
            segments.add(path);
            previous = path.last();
        }
        return segments;
    }
}
