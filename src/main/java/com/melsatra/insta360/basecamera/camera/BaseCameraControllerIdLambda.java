/*
 * Forwards each IntIdListener callback to the static BaseCameraController.onIntIdListenerResult.
 * The controller, arrays, count and result listener are captured at construction, and each onId
 * call passes them with the received id appended as the last argument.
 */
package com.melsatra.insta360.basecamera.camera;

public final class BaseCameraControllerIdLambda implements ICameraController.IntIdListener {
    private final BaseCameraController controller;
    private final Integer integer;
    private final int[] ints;
    private final int count;
    private final boolean[] flags;
    private final boolean[] otherFlags;
    private final ICameraController.IntResultListener listener;

    /**
     * The three arrays are stored as the caller's references, not copies, so anything written into
     * them during one callback is visible to every other holder of the same arrays.
     */
    public BaseCameraControllerIdLambda (BaseCameraController controller, Integer integer, int[] ints, int count, boolean[] flags, boolean[] otherFlags, ICameraController.IntResultListener listener) {
        this.controller = controller;
        this.integer = integer;
        this.ints = ints;
        this.count = count;
        this.flags = flags;
        this.otherFlags = otherFlags;
        this.listener = listener;
    }

    @Override
    public final void onId(int id) {
        BaseCameraController.onIntIdListenerResult(controller, integer, ints, count, flags, otherFlags, listener, id);
    }
}
