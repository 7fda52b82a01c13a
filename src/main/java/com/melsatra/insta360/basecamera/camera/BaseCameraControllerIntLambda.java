/*
 * Forwards each IntListener callback to the static BaseCameraController.onIntListenerResult. The
 * controller, arrays, count and result listener are captured at construction, and each onValue
 * call passes them with the received value appended last.
 */
package com.melsatra.insta360.basecamera.camera;

public final class BaseCameraControllerIntLambda implements ICameraController.IntListener {
    private final BaseCameraController controller;
    private final Integer integer;
    private final int[] ints;
    private final int count;
    private final boolean[] flags;
    private final boolean[] otherFlags;
    private final ICameraController.IntResultListener listener;

    /**
     * The arrays are kept as references rather than copies, so several listeners built with the
     * same arrays read and write one shared set of values.
     */
    public BaseCameraControllerIntLambda (BaseCameraController controller, Integer integer, int[] ints, int count, boolean[] flags, boolean[] otherFlags, ICameraController.IntResultListener listener) {
        this.controller = controller;
        this.integer = integer;
        this.ints = ints;
        this.count = count;
        this.flags = flags;
        this.otherFlags = otherFlags;
        this.listener = listener;
    }

    @Override
    public final void onValue(int value) {
        BaseCameraController.onIntListenerResult(controller, integer, ints, count, flags, otherFlags, listener, value);
    }
}
