// Stand-in for the RTC SDK's RCRTCCameraOutputStream (no registry serves the SDK): the local camera stream; no device here, so the camera calls fail.
package cn.rongcloud.rtc.api.stream;

import android.graphics.Bitmap;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.base.RCRTCRect;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;

public class RCRTCCameraOutputStream extends RCRTCVideoOutputStream {

    private static final RTCErrorCode NO_CAMERA = new RTCErrorCode(50010, "no camera device");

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

    public void startCamera(IRCRTCResultDataCallback<Boolean> callback) {
        callback.onFailed(NO_CAMERA);
    }

    public void startCamera(int cameraId, boolean mirror, IRCRTCResultDataCallback<Boolean> callback) {
        callback.onFailed(NO_CAMERA);
    }

    public void stopCamera() {
    }

    public void stopCamera(IRCRTCResultCallback callback) {
        callback.onSuccess();
    }

    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        handler.onCameraSwitchError(NO_CAMERA.getReason());
    }

    public void switchCamera(int cameraId, boolean mirror, CameraVideoCapturer.CameraSwitchHandler handler) {
        handler.onCameraSwitchError(NO_CAMERA.getReason());
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void enableTinyStream(boolean enable) {
        this.tinyStreamEnabled = enable;
    }

    public void setTinyVideoConfig(RCRTCVideoStreamConfig config) {
        this.tinyVideoConfig = config;
    }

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
        return false;
    }

    public boolean isCameraExposurePositionSupported() {
        return false;
    }

    public boolean setCameraFocusPositionInPreview(float x, float y) {
        return false;
    }

    public boolean setCameraExposurePositionInPreview(float x, float y) {
        return false;
    }
}
