// Stand-in for the RTC SDK's RCRTCVideoFrame (no registry serves the SDK): a local frame: NV21 bytes or a texture.
package cn.rongcloud.rtc.base;

public class RCRTCVideoFrame {

    public enum Type {
        OES, RGB
    }

    public enum CaptureType {
        NV21, TEXTURE
    }

    private final int width;
    private final int height;
    private final int rotation;
    private final long timestamp;
    private final CaptureType captureType;
    private byte[] data;
    private int textureId;
    private Type textureType;
    private float[] transformMatrix;

    public RCRTCVideoFrame(int width, int height, int rotation, long timestamp, byte[] data) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.captureType = CaptureType.NV21;
        this.data = data;
    }

    public RCRTCVideoFrame(int width, int height, int rotation, long timestamp, int textureId, Type textureType) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.captureType = CaptureType.TEXTURE;
        this.textureId = textureId;
        this.textureType = textureType;
    }

    public CaptureType getCaptureType() {
        return captureType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte[] getData() {
        return data;
    }

    public int getTextureId() {
        return textureId;
    }

    public Type getTextureType() {
        return textureType;
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }
}
