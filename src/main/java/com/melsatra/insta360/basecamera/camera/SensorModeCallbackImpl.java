/*
 * Handles the sensor-mode result, one step of fetching camera options, and joins that step to the
 * others through shared one-element boolean arrays. Four arrays flag which parts are done: camera,
 * preview, video and single-sensor options. A fifth, resultReported, keeps a failure from being
 * reported twice; the caller owns these arrays and this object only holds references, so its
 * writes are seen by the other callbacks. On success in single-sensor mode it starts a chain of
 * syncSingleSensorOptions calls driven by SingleSensorOptionsCallback. Otherwise it marks the
 * single-sensor part done and reports success only if all four flags are set.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

public class SensorModeCallbackImpl implements ICameraController.SensorModeCallback {
    /**
     * One-element arrays act as mutable flags shared with the sibling callbacks of the same fetch.
     */
    public final boolean[] singleSensorOptionsDone;
    public final boolean[] previewOptionsDone;
    public final boolean[] videoOptionsDone;
    public final BaseCameraController controller;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] resultReported;
    public final boolean[] cameraOptionsDone;

    public SensorModeCallbackImpl(BaseCameraController controller, boolean[] singleSensorOptionsDone, boolean[] cameraOptionsDone, boolean[] previewOptionsDone, boolean[] videoOptionsDone, ICameraController.IFetchOptionsListener listener, boolean[] resultReported) {
        this.controller = controller;
        this.singleSensorOptionsDone = singleSensorOptionsDone;
        this.cameraOptionsDone = cameraOptionsDone;
        this.previewOptionsDone = previewOptionsDone;
        this.videoOptionsDone = videoOptionsDone;
        this.listener = listener;
        this.resultReported = resultReported;
    }

    @Override
    public void onSensorModeResult(int error, int sensorMode) {
        if (error == 0) {
            // 获取 sensorMode 成功，检查是否为单镜头模式：
            if (controller.isCameraSingleSensorMode()) {
                // 是单镜头模式，遍历所有 sensor mode，获取 MultiPhotoOptions：
                final int oldSensorMode = controller.getCameraSensorMode();
                // Kept in an array so SingleSensorOptionsCallback can advance the index across its
                // asynchronous results.
                final int[] sensorIndex = new int[]{0};
                final int[] sensorModes = controller.copyQueue.getSensorModes();
                final List<String> optionKeys = controller.copyQueue.getOptionKeys();
                final SingleSensorOptionsCallback singleSensorOptionsCallback = new SingleSensorOptionsCallback(this, sensorIndex, sensorModes, oldSensorMode, optionKeys);
                // When the mode list is empty, the direct onResult call below moves the index to
                // 1, which is past the end, so the single-sensor part is marked done without any
                // fetch.
                if (sensorModes.length > 0 && !optionKeys.isEmpty()) {
                    // 获取第一个 sensorMode：
                    controller.syncSingleSensorOptions(sensorModes[sensorIndex[0]], oldSensorMode, optionKeys, singleSensorOptionsCallback);
                } else {
                    // Nothing to fetch, finish as success
                    singleSensorOptionsCallback.onResult(0, new MultiPhotoOptions());
                }
            } else {
                // 不是单镜头模式，直接更新为成功：
                singleSensorOptionsDone[0] = true;
                // 查看是否可以回调：
                if (cameraOptionsDone[0] && previewOptionsDone[0] && videoOptionsDone[0] && singleSensorOptionsDone[0]) {
                    // Reaching this point requires the other three parts to have set their flags
                    // already, so whichever part finishes last is the one that reports success.
                    if (null != listener) {
                        listener.onFetchOptionsResult(0);
                    }
                }
            }
        } else {
            // 失败，直接回调，注意防止重复回调：
            if (!resultReported[0]) {
                // Set before calling the listener so that a failure from another part of the same
                // fetch is not reported again.
                resultReported[0] = true;
                if (null != listener) {
                    listener.onFetchOptionsResult(error);
                }
            }
        }
    }
}
