/*
 * Runs a list of camera checks one at a time, in list order. startChecks resets the shared index
 * and starts the first check. Each check receives this object as its CheckContinuation and calls
 * startNextCheck when it passes, which either advances the index or, past the end, tells the
 * listener that all checks finished. continueCurrentCheck resumes the current check if it is
 * waiting. The running flag gates every step and is never cleared here, so any later startChecks
 * call does nothing.
 */
package app.camera.sync.check;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import app.camera.sync.callback.CheckContinuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraCheckDelegate implements CheckContinuation {

    public static final CameraLogger LOGGER = CameraLogger.getLogger(CameraCheckDelegate.class);

    public final BaseCamera camera;
    public final List<ICameraCheck> checks;
    public final CheckListener listener;
    public final AtomicInteger checkIndex;

    public final AtomicBoolean running;

    public CameraCheckDelegate(BaseCamera camera, List<ICameraCheck> checks, CheckListener listener) {
        // The given checks are copied into a new synchronized list, so later changes to the
        // caller's list do not affect the run. A null list yields an empty run.
        this.checks = Collections.synchronizedList(new ArrayList<>());
        this.checkIndex = new AtomicInteger(-1);
        this.running = new AtomicBoolean(false);
        new Handler(Looper.getMainLooper());
        this.camera = camera;
        if (checks != null) {
            this.checks.addAll(checks);
        }
        this.listener = listener;
    }

    // Continue the current check by index
    public void continueCurrentCheck() {
        if (!running.get()) {
            return;
        }
        if (checkIndex.get() < checks.size()) {
            ICameraCheck cameraCheck = checks.get(checkIndex.get());
            if (cameraCheck.isWaiting()) {
                LOGGER.sd("continueCameraCheck: " + cameraCheck.getClass().getSimpleName());
                cameraCheck.continueCheck();
            }
        } else {
            LOGGER.sd("continueCameraCheck, but index not match, checkIndex: " + checkIndex.get());
        }
    }

    // Start all checks
    public void startChecks() {
        if (running.get()) {
            return;
        }
        running.set(true);
        checkIndex.set(-1);
        startNextCheck();
    }

    // Starts the next check in list; each check calls it when it has passed
    @Override
    public void startNextCheck() {
        if (!running.get()) {
            return;
        }
        // With three checks the index goes 0, 1, 2. The fourth call sees 2 + 1 = 3, which is not
        // below 3, so it reports the finish instead. An empty list finishes on the first call.
        if (checkIndex.get() + 1 < checks.size()) {
            ICameraCheck cameraCheck = checks.get(checkIndex.incrementAndGet());
            LOGGER.sd("startCheck: " + cameraCheck.getClass().getSimpleName());
            if (listener != null) {
                listener.onCheckStarted(cameraCheck);
            }
            cameraCheck.startCheck(camera, this);
        } else {
            // callback when all checks are finished
            if (listener != null) {
                listener.onChecksFinished();
            }
        }
    }

    public interface CheckListener {
        // Called when a new check is started
        void onCheckStarted(ICameraCheck currentCheck);
        // Called when all checks are finished
        void onChecksFinished();
    }

}
