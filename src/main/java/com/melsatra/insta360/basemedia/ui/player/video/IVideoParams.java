package com.melsatra.insta360.basemedia.ui.player.video;

import app.media.track.model.SpeedSegment;

import java.util.List;

public interface IVideoParams {

    boolean isMotionBlur();

    List<SpeedSegment> getSpeedSectionList();
}
