/*
 * Adapts PathSampler for the preview. Implementers of RecordSource write applyRecord, which the
 * builder reaches through correct, and buildKeyframes passes every argument through unchanged.
 */
package app.sdk.media.core.render.preview.sync;

import app.camera.path.spline.Keyframe;
import app.camera.path.spline.PathSegment;
import app.media.edit.player.preview.core.sync.PathSampler;
import app.media.track.model.TrackNode;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

import java.util.List;

/**
 * A project's recorded views as a camera path: the same builder as PathSampler, under the names the preview uses.
 */
public class RecordSync {

    /** Gives the recorded view at a progress, from the view before it. */
    public interface RecordSource extends PathSampler.Corrector {
        Keyframe applyRecord(double progress, Keyframe previous);

        @Override
        default Keyframe correct(double time, Keyframe previous) {
            // The progress the builder passes is a node's start or end time, so applyRecord
            // receives times in the records' time base.
            return applyRecord(time, previous);
        }
    }

    public static List<PathSegment> buildKeyframes(List<TrackNode> nodes, double start, double end, double speed,
                                                   int[] screenRatio, Constraint constraint,
                                                   PathSampler.RecordConverter converter, RecordSource source) {
        // A RecordSource is a Corrector, so it fills the transition slot and answers every track's
        // start and end view.
        return PathSampler.buildSegments(nodes, start, end, speed, screenRatio, constraint, converter, source);
    }
}
