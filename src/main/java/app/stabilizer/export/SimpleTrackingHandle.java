package app.stabilizer.export;

import app.media.player.core.engine.handle.HandleRegistry;

public class SimpleTrackingHandle implements HandleRegistry.TrackingHandleBase {
    /**
     * Constructor arguments are not stored; only this flag holds state.
     */
    public boolean active = false;

    public SimpleTrackingHandle(String str, final Runnable removeActiveAction) {
    }
}
