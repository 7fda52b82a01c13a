/*
 * Four device orientations, each turned into a rotation by getOrientation.
 */
package cn.rongcloud.rtc.wrapper.constants;

/** Device orientation of captured frames, in degrees clockwise for the back camera. */
public enum RCRTCIWCameraCaptureOrientation {
    PORTRAIT(0),
    LANDSCAPE_RIGHT(90),
    PORTRAIT_UPSIDE_DOWN(180),
    LANDSCAPE_LEFT(270);

    private final int degrees;

    RCRTCIWCameraCaptureOrientation(int degrees) {
        this.degrees = degrees;
    }

    /** The front camera is mirrored, so its rotation runs the other way. */
    public int getOrientation(boolean isFront) {
        // The % 360 keeps PORTRAIT at 0 rather than 360 for the front camera; LANDSCAPE_RIGHT
        // gives 90 on the back camera and 270 on the front.
        return isFront ? (360 - degrees) % 360 : degrees;
    }
}
