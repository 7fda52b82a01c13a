/*
 * Tracking handle whose constructor ignores both arguments; its active flag starts false.
 */
package app.stabilizer.export;

public class SimpleTrackingHandle implements TrackingControl.TrackingHandle {
    public boolean active = false;

    public SimpleTrackingHandle(String str, final Runnable removeActiveAction) {
    }
}
