/*
 * Extends MediaParams with everything a video player reads about one video or timed photo: the
 * files to play, the trim range, speed sections and factor, source audio, background music, freeze
 * ranges and the stabilizer, which can be both read and replaced.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import app.media.track.model.SpeedSegment;
import app.preview.camera.StabilizerWrapper;

import com.melsatra.insta360.basemedia.model.work.Work;

import java.util.List;

import multiview.config.MediaParams;

/**
 * A video (or a photo shown for a time) as the player plays it: its files, trim, speed, audio, background music
 * and stabilizer. Times are in ms.
 */
public interface IVideoParams extends MediaParams {

    boolean isMotionBlur();

    List<SpeedSegment> getSpeedSectionList();

    /**
     * Returns an array because one play can span several files.
     */
    String[] getUrlsForPlay();

    boolean isVideo();

    boolean isValid();

    double getFps();

    long getDurationInMs();

    boolean isHasAudio();

    float getSourceVolume();

    int getAudioMode();

    double getSpeedFactor();

    long getTrimStart();

    long getTrimEnd();

    /** The freeze ranges kept in the file's extra info. */
    long[] getExtraInfoPos();

    int getWidthOriginForPlay();

    int getHeightOriginForPlay();

    boolean containsBgmData();

    String getBgmUrl();

    long getBgmDuration();

    double getBgmOffset();

    double getBgmWeight();

    String getCacheCutSceneVideoPath();

    Work getInnerWork();

    boolean isSelfie();

    Double getStabilizerExposureTimeOffsetMs();

    boolean isStabilizerLoaded();

    /**
     * The stabilizer wrapper in use; setStabilizerWrapper swaps it out.
     */
    StabilizerWrapper getStabilizerWrapper();

    void setStabilizerWrapper(StabilizerWrapper stabilizerWrapper);
}
