/*
 * The caller starts a check, then may poll isWaiting and call continueCheck to resume a check that
 * is waiting.
 */
package com.melsatra.insta360.basecamera.camera.check;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

import app.camera.sync.callback.CheckContinuation;

/**
 * One check run on a camera before it is ready. A check ends by calling the continuation's
 * {@link CheckContinuation#startNextCheck()}; one that waits for the user reports isWaiting and is
 * resumed through continueCheck.
 */
public interface ICameraCheck {

    void startCheck(BaseCamera camera, CheckContinuation continuation);

    boolean isWaiting();

    void continueCheck();
}
