/*
 * Holds a mutable list of crop rectangles. The getter returns the live list, so callers who add or
 * remove entries change this config.
 */
package app.media.engine.player.preview.render.camera.config;

import app.media.track.model.CropRect;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop rectangles of an export, each over its own time span.
 */
public class CropConfig {
    public List<CropRect> cropViewRectList = new ArrayList<>();

    public List<CropRect> getCropViewRectList() {
        return cropViewRectList;
    }
}
