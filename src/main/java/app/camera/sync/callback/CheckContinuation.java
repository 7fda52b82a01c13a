package app.camera.sync.callback;

/**
 * Marker interface for the object that runs the camera checks
 * and is handed to each check when it starts
 */
public interface CheckContinuation {

}
