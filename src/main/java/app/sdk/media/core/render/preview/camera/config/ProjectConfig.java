/*
 * Exposes a project to the preview camera through getters, with setConstraint as its one writer.
 * The record and callback lists have the types RenderMathUtil.mergeRecordLists takes. Trim, speed,
 * screen ratio, constraint and record converter match PathSampler.buildSegments's parameters, and
 * the two contains methods answer whether each list has data.
 */
package app.sdk.media.core.render.preview.camera.config;

import app.media.edit.player.preview.core.sync.PathSampler;
import app.media.track.model.SimpleTrack;
import app.media.track.model.TrackClip;
import app.preview.camera.StabilizerWrapper;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

import java.util.List;

/**
 * A project as its preview camera reads it: the recorded views (records and track callbacks), trim and speed,
 * screen ratio and view constraint, the stabilizer and whether auto-FOV is on, and the playlist.
 */
public interface ProjectConfig {

    StabilizerWrapper getStabilizerWrapper();

    boolean isAutoFovOn();

    EmPlaylist[] getEmPlaylist();

    boolean containsRecordListData();

    boolean containsRecordCallbackListData();

    List<TrackClip> getRecordList();

    List<SimpleTrack> getRecordCallbackList();

    double getTrimStart();

    double getTrimEnd();

    double getSpeedFactor();

    int[] getScreenRatio();

    Constraint getConstraint();

    void setConstraint(Constraint constraint);

    PathSampler.RecordConverter getRecordConverter();
}
