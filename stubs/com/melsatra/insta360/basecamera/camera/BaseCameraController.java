// Stand-in for the camera SDK's device-side BaseCameraController (the controller of one camera
// model; the device is not rebuilt). It keeps the camera's sensor modes and the option sets the
// device would report per sensor mode, runs the project's option-fetch chain (SensorModeCallbackImpl)
// over them, and collects the results that the BaseCameraController*Lambda adapters hand in.
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseCameraController {

    public IBaseCameraChangedCallback cameraChangedCallback;
    public BaseCamera cameraIdentifier;
    public BaseCamera.CameraSyncStatus cameraSyncStatus = BaseCamera.CameraSyncStatus.IDLE;
    public final CopyQueue copyQueue = new CopyQueue();
    public boolean singleSensorMode;
    public int cameraSensorMode;
    /** The photo options the device holds for each sensor mode. */
    public final Map<Integer, MultiPhotoOptions> sensorOptions = new HashMap<>();
    /** The sensor modes whose options were asked for, in order. */
    public final List<Integer> fetchedSensorModes = new ArrayList<>();

    /** The sensor modes and option keys a single-sensor camera syncs. */
    public static class CopyQueue {
        public int[] sensorModes = new int[0];
        public List<String> optionKeys = new ArrayList<>();

        public int[] getSensorModes() {
            return sensorModes;
        }

        public List<String> getOptionKeys() {
            return optionKeys;
        }
    }

    public boolean isCameraSingleSensorMode() {
        return singleSensorMode;
    }

    public int getCameraSensorMode() {
        return cameraSensorMode;
    }

    /**
     * The camera, preview and video option sets are held here and count as fetched at once; the
     * sensor mode result then runs the single-sensor part of the chain.
     */
    public void fetchAllOptions(ICameraController.IFetchOptionsListener listener) {
        new SensorModeCallbackImpl(this, new boolean[]{false}, new boolean[]{true}, new boolean[]{true},
                new boolean[]{true}, listener, new boolean[]{false}).onSensorModeResult(0, cameraSensorMode);
    }

    /** Answers the options of one sensor mode, or error -1 when the device holds none for it. */
    public void syncSingleSensorOptions(int sensorMode, int currentSensorMode, List optionKeys,
                                        ICameraController.MultiPhotoOptionsCallback callback) {
        fetchedSensorModes.add(sensorMode);
        MultiPhotoOptions options = sensorOptions.get(sensorMode);
        callback.onResult(options != null ? 0 : -1, options);
    }

    public static void onIntListenerResult(BaseCameraController controller, Integer slot, int[] values, int count,
                                           boolean[] done, boolean[] reported,
                                           ICameraController.IntResultListener listener, int value) {
        collect(slot, values, count, done, reported, listener, value);
    }

    public static void onIntIdListenerResult(BaseCameraController controller, Integer slot, int[] values, int count,
                                             boolean[] done, boolean[] reported,
                                             ICameraController.IntResultListener listener, int id) {
        collect(slot, values, count, done, reported, listener, id);
    }

    public static void onSingleSensorListenerResult(BaseCameraController controller, Integer slot, int index,
                                                    int[] values, int count, boolean[] done, boolean[] reported,
                                                    ICameraController.IntResultListener listener, int sensor) {
        collect(index, values, count, done, reported, listener, sensor);
    }

    /** Stores the value in its slot; once all count slots are filled, reports the values once. */
    private static void collect(int slot, int[] values, int count, boolean[] done, boolean[] reported,
                                ICameraController.IntResultListener listener, int value) {
        values[slot] = value;
        done[slot] = true;
        for (int i = 0; i < count; i++) {
            if (!done[i]) {
                return;
            }
        }
        if (!reported[0]) {
            reported[0] = true;
            if (listener != null) {
                listener.onResult(values);
            }
        }
    }
}
