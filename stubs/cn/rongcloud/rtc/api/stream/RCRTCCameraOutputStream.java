// Stand-in for the RTC SDK's RCRTCCameraOutputStream (no registry serves the SDK): the local camera stream over android.hardware.Camera (under Robolectric, the cameras the host sets up); it previews at the configured resolution and sends each NV21 preview frame.
package cn.rongcloud.rtc.api.stream;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.base.RCRTCRect;
import cn.rongcloud.rtc.base.RCRTCVideoFrame;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;

import java.util.Collections;

public class RCRTCCameraOutputStream extends RCRTCVideoOutputStream {

    private static final RTCErrorCode NO_CAMERA = new RTCErrorCode(50010, "no camera device");

    private Camera camera;
    private boolean frontCamera = true;
    private boolean tinyStreamEnabled = true;
    private RCRTCVideoStreamConfig tinyVideoConfig;
    private boolean encoderMirror;
    private int frameOrientation;
    private Bitmap watermark;
    private RCRTCRect watermarkPosition;

    public RCRTCCameraOutputStream(String userId, String tag) {
        super(userId, tag, RCRTCType.DEFAULT);
    }

    private static boolean isFront(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** The first camera facing the given way, else -1. */
    private static int find(boolean front) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            if (isFront(i) == front) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the camera; false when there is no such camera or it can't be opened. */
    private boolean open(int cameraId) {
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            return false;
        }
        stopCamera();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            return false;
        }
        frontCamera = isFront(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        // RESOLUTION_<height>_<width>, captured landscape
        String[] configured = getVideoConfig() == null || getVideoConfig().getVideoResolution() == null
                ? new String[0] : getVideoConfig().getVideoResolution().name().split("_");
        if (configured.length == 3) {
            parameters.setPreviewSize(Integer.parseInt(configured[2]), Integer.parseInt(configured[1]));
            camera.setParameters(parameters);
        }
        Camera.Size size = parameters.getPreviewSize();
        camera.setPreviewCallback((data, from) -> send(new RCRTCVideoFrame(size.width, size.height, frameOrientation,
                System.nanoTime(), data)));
        camera.startPreview();
        return true;
    }

    public void startCamera(IRCRTCResultDataCallback<Boolean> callback) {
        int cameraId = find(frontCamera);
        startCamera(cameraId < 0 ? 0 : cameraId, false, callback);
    }

    public void startCamera(int cameraId, boolean mirror, IRCRTCResultDataCallback<Boolean> callback) {
        if (open(cameraId)) {
            callback.onSuccess(frontCamera);
        } else {
            callback.onFailed(NO_CAMERA);
        }
    }

    /** The open camera (the device), null when stopped. */
    public Camera getCamera() {
        return camera;
    }

    public void stopCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void stopCamera(IRCRTCResultCallback callback) {
        stopCamera();
        callback.onSuccess();
    }

    /** Switches a running camera to the first one facing the other way. */
    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        switchCamera(find(!frontCamera), false, handler);
    }

    public void switchCamera(int cameraId, boolean mirror, CameraVideoCapturer.CameraSwitchHandler handler) {
        if (camera == null) {
            handler.onCameraSwitchError("camera not started");
        } else if (open(cameraId)) {
            handler.onCameraSwitchDone(frontCamera);
        } else {
            handler.onCameraSwitchError(NO_CAMERA.getReason());
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Only recorded in this stub, so no tiny copy is ever sent, unlike the SDK, which publishes a
     * low-resolution copy of the camera stream while it is enabled.
     */
    public void enableTinyStream(boolean enable) {
        this.tinyStreamEnabled = enable;
    }

    public void setTinyVideoConfig(RCRTCVideoStreamConfig config) {
        this.tinyVideoConfig = config;
    }

    /**
     * Only stored in this stub, and frames are sent unmirrored, unlike the SDK, which mirrors the
     * encoded video when this is set.
     */
    public void setEncoderMirror(boolean mirror) {
        this.encoderMirror = mirror;
    }

    public void setFrameOrientation(int orientation) {
        this.frameOrientation = orientation;
    }

    /** A null bitmap removes the watermark. */
    public boolean setWatermark(Bitmap bitmap, RCRTCRect position) {
        this.watermark = bitmap;
        this.watermarkPosition = position;
        return true;
    }

    public boolean isCameraFocusSupported() {
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    public boolean isCameraExposurePositionSupported() {
        return camera != null && camera.getParameters().getMaxNumMeteringAreas() > 0;
    }

    /** The preview point (0..1 each way) as a camera area (-1000..1000). */
    private static Camera.Area area(float x, float y) {
        int cx = (int) (x * 2000) - 1000;
        int cy = (int) (y * 2000) - 1000;
        return new Camera.Area(new Rect(Math.max(cx - 100, -1000), Math.max(cy - 100, -1000),
                Math.min(cx + 100, 1000), Math.min(cy + 100, 1000)), 1000);
    }

    public boolean setCameraFocusPositionInPreview(float x, float y) {
        if (!isCameraFocusSupported()) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusAreas(Collections.singletonList(area(x, y)));
        camera.setParameters(parameters);
        return true;
    }

    public boolean setCameraExposurePositionInPreview(float x, float y) {
        if (!isCameraExposurePositionSupported()) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setMeteringAreas(Collections.singletonList(area(x, y)));
        camera.setParameters(parameters);
        return true;
    }
}
