package app.preview.sync;

import app.media.track.model.TrackNode;
import java.util.Comparator;

/** Orders track nodes by their start time, then by their end time. */
public class DoublePairComparator implements Comparator {
    @Override
    public int compare(Object timelineNode, Object timelineNode2) {
        final TrackNode timelineNode3 = (TrackNode)timelineNode;
        timelineNode = (Object)((TrackNode)timelineNode2);
        // A difference of NaN is neither above nor below zero, so it falls through to the
        // end time. For example, 2.0 against 1.5 gives 1.
        final double n = timelineNode3.getStartTime() - ((TrackNode)timelineNode).getStartTime();
        if (n > 0.0) {
            return 1;
        }
        if (n < 0.0) {
            return -1;
        }
        // This is reached only when the start times compare as equal.
        final double n2 = timelineNode3.getEndTime() - ((TrackNode)timelineNode).getEndTime();
        if (n2 > 0.0) {
            return 1;
        }
        if (n2 < 0.0) {
            return -1;
        }
        return 0;
    }
}
