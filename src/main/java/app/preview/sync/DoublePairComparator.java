package app.preview.sync;

import app.media.track.model.TrackNode;
import java.util.Comparator;

/** Orders track nodes by their start time, then by their end time. */
public class DoublePairComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        final TrackNode firstNode = (TrackNode)first;
        final TrackNode secondNode = (TrackNode)second;
        // A difference of NaN is neither above nor below zero, so it falls through to the
        // end time. For example, 2.0 against 1.5 gives 1.
        final double startDiff = firstNode.getStartTime() - secondNode.getStartTime();
        if (startDiff > 0.0) {
            return 1;
        }
        if (startDiff < 0.0) {
            return -1;
        }
        // This is reached only when the start times compare as equal.
        final double endDiff = firstNode.getEndTime() - secondNode.getEndTime();
        if (endDiff > 0.0) {
            return 1;
        }
        if (endDiff < 0.0) {
            return -1;
        }
        return 0;
    }
}
