/*
 * Gives one listener two pairs of names for the same before-load and after-load steps. Each
 * default only forwards to its partner, so an implementation overrides one method of each pair and
 * then both names reach it.
 */
package app.http.url;

import com.melsatra.graphicpath.render.source.Asset;

/**
 * Sets a file's play state on its asset before a load and puts it back after. The image side names the two
 * steps apply/restore, the video side applyVideoSelfie/restoreSelfie: one pair calls the other, so either
 * name reaches the listener's own.
 */
public interface AssetListener {
    default void apply(Asset asset) {
        applyVideoSelfie(asset);
    }

    default void restore(Asset asset) {
        restoreSelfie(asset);
    }

    default void applyVideoSelfie(Asset asset) {
        apply(asset);
    }

    default void restoreSelfie(Asset asset) {
        restore(asset);
    }
}
