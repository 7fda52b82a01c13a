/*
 * Player view contract exposing a view type defaulting to 0, a callback, a fallback handle and a
 * key.
 */
package app.player.callback;

public interface PlayerHandle {
    default int getViewType() {
        return 0;
    }

    PlayerViewCallback getCallback();

    PlayerHandle getFallback();

    String getIdenticalKey();
}
