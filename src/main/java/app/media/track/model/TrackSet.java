/*
 * Groups clips and simple tracks over a time span; clips and tracks start null, while the default
 * lists start empty.
 */
package app.media.track.model;

import java.util.ArrayList;
import java.util.List;

public class TrackSet {

    public double startTime;
    public double endTime;

    public List<TrackClip> clips = null;
    /**
     * 跟踪系列
     */
    public List<SimpleTrack> tracks = null;

    public List<TrackClip> defaultClips = new ArrayList<>();
    /**
     * 跟踪系列
     */
    public List<SimpleTrack> defaultTracks = new ArrayList<>();

}
