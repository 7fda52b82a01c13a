/*
 * Starts and stops tracking for a caller-supplied handle.
 */
package app.stabilizer.export;

public interface TrackingControl {
    public static interface TrackingHandle {
    }

    void startTracking(TrackingHandle trackingHandle);
    void stopTracking(TrackingHandle trackingHandle);
}
