/*
 * Holds a mutable list of flash tracks. The getter hands out the live list, so callers fill or
 * search it in place.
 */
package app.sdk.media.core.render.preview.camera.config;

import app.media.track.model.TrackData;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash tracks of a clip, searched for the one around a time.
 */
public class FlashDataHolder {
    public List<TrackData> flashDataList = new ArrayList<>();

    public List<TrackData> getFlashDataList() {
        return flashDataList;
    }
}
