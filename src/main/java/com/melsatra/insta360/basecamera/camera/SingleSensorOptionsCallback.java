/*
 * Walks the sensor modes one at a time: each successful MultiPhotoOptions result advances the
 * shared index and requests the next mode, so the fetches run strictly in sequence. sensorMode
 * holds the mode that was active before the walk and is passed with every request. After the last
 * mode it sets the single-sensor flag and reports success if the other three parts are done. Any
 * error stops the walk and is reported at most once through the shared resultReported flag.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

public class SingleSensorOptionsCallback implements ICameraController.MultiPhotoOptionsCallback {
    public final int[] sensorIndex;
    public final int[] sensorModes;
    public final int sensorMode;
    public final List optionKeys;
    public final SensorModeCallbackImpl sensorModeCallback;

    public SingleSensorOptionsCallback(SensorModeCallbackImpl sensorModeCallback, int[] sensorIndex, int[] sensorModes, int sensorMode, List optionKeys) {
        this.sensorModeCallback = sensorModeCallback;
        this.sensorIndex = sensorIndex;
        this.sensorModes = sensorModes;
        this.sensorMode = sensorMode;
        this.optionKeys = optionKeys;
    }

    @Override
    public void onResult(int error, MultiPhotoOptions options) {
        if (error == 0) {
            // 成功，检查是否遍历完所有 sensorModes，均为成功则回调，失败则直接回调：
            sensorIndex[0]++;
            if (sensorIndex[0] < sensorModes.length) {
                // 获取下一个 sensorMode：
                sensorModeCallback.controller.syncSingleSensorOptions(sensorModes[sensorIndex[0]], sensorMode, optionKeys, this);
            } else {
                // 遍历完所有 sensorMode，更新为成功：
                sensorModeCallback.singleSensorOptionsDone[0] = true;
                // 查看是否可以回调：
                if (sensorModeCallback.cameraOptionsDone[0] && sensorModeCallback.previewOptionsDone[0] && sensorModeCallback.videoOptionsDone[0] && sensorModeCallback.singleSensorOptionsDone[0]) {
                    if (null != sensorModeCallback.listener) {
                        sensorModeCallback.listener.onFetchOptionsResult(0);
                    }
                }
            }
        } else {
            // 失败，直接回调，注意防止重复回调：
            if (!sensorModeCallback.resultReported[0]) {
                // An error ends the chain because no further request is made, and the flag keeps
                // later failures from other parts from reporting again.
                sensorModeCallback.resultReported[0] = true;
                if (null != sensorModeCallback.listener) {
                    sensorModeCallback.listener.onFetchOptionsResult(error);
                }
            }
        }
    }
}
