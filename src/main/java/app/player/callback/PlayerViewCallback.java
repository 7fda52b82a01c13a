/*
 * Operations a player view implements: binding a player with export parameters and a track
 * listener, sizing its layout, attaching to a container, updating zoom and releasing.
 */
package app.player.callback;

import app.player.ExportParams;
import app.media.track.listener.TrackListener;

import android.widget.FrameLayout;

public interface PlayerViewCallback {
    void bindPlayer(ExportParams exportParams, TrackListener trackListener, boolean flag);

    void applyLayoutParams(FrameLayout.LayoutParams layoutParams, int[] values);

    void attachToContainer(FrameLayout container);

    boolean isAttached();

    boolean updateZoom(double zoom, boolean flag);

    void release();
}
