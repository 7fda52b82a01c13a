/*
 * Forwards each SingleSensorListener callback to the static
 * BaseCameraController.onSingleSensorListenerResult. It works like the other forwarding listeners
 * but also captures an int index, passed just after the Integer, with the received sensor value
 * appended last.
 */
package com.melsatra.insta360.basecamera.camera;

public final class BaseCameraControllerSensorLambda implements ICameraController.SingleSensorListener {
    private final BaseCameraController controller;
    private final Integer integer;
    private final int index;
    private final int[] ints;
    private final int count;
    private final boolean[] flags;
    private final boolean[] otherFlags;
    private final ICameraController.IntResultListener listener;

    /**
     * The arrays are held as the caller's references, so state written through one sensor callback
     * is seen by any other listener created with the same arrays.
     */
    public BaseCameraControllerSensorLambda (BaseCameraController controller, Integer integer, int index, int[] ints, int count, boolean[] flags, boolean[] otherFlags, ICameraController.IntResultListener listener) {
        this.controller = controller;
        this.integer = integer;
        this.index = index;
        this.ints = ints;
        this.count = count;
        this.flags = flags;
        this.otherFlags = otherFlags;
        this.listener = listener;
    }

    @Override
    public final void onSensor(int sensor) {
        BaseCameraController.onSingleSensorListenerResult(controller, integer, index, ints, count, flags, otherFlags, listener, sensor);
    }
}
