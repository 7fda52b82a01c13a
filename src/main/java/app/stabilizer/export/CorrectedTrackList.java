/*
 * Wraps the project track list's time mapping with a head-tracker correction that is fixed at
 * construction by applyCorrection. Media-to-source runs the base mapping first and then converts
 * its result through PlayUtils, while source-to-media converts the source time first and then maps
 * it. With the flag off, both directions return the base mapping untouched.
 */
package app.stabilizer.export;

import app.preview.sync.PlayUtils;

import com.melsatra.graphicpath.insmedia.previewer2.ProjectTrackList;

import player.video.helper.HeadTrackerSource;

public class CorrectedTrackList extends ProjectTrackList {
    public HeadTrackerSource source;
    public boolean applyCorrection;

    public CorrectedTrackList(HeadTrackerSource source, boolean applyCorrection) {
        this.source = source;
        this.applyCorrection = applyCorrection;
    }

    @Override
    public SrcPosition mapMediaTimeToSrcTime(double timeMs) {
        if (applyCorrection)
            return PlayUtils.convertPositionTimes(source, super.mapMediaTimeToSrcTime(timeMs));
        else
            return super.mapMediaTimeToSrcTime(timeMs);
    }

    @Override
    public MediaPosition mapSrcTimeToMediaTime(int index, double srcTimeMs) {
        // The conversion here happens before the base call, the reverse of the order used in
        // mapMediaTimeToSrcTime.
        if (applyCorrection)
            return super.mapSrcTimeToMediaTime(index, PlayUtils.clipTimeFromProject(source, index, srcTimeMs));
        else
            return super.mapSrcTimeToMediaTime(index, srcTimeMs);
    }
}
