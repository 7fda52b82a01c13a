package app.camera.sync.callback;

/**
 * The object that runs the camera checks,
 * and is handed to each check when it starts
 */
public interface CheckContinuation {

    /** Called by a check when it has passed: the next check starts, or the run finishes. */
    void startNextCheck();
}
