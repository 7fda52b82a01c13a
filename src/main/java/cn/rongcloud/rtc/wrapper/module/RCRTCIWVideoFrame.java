/*
 * Holds one frame's header, type, size, rotation and timestamp, fixed for its lifetime, plus one
 * payload chosen by the public constructor used: a byte array, a texture id, or I420 planes with
 * strides. All three constructors go through the private one for the header, then fill only their
 * own payload, so the other payload getters return null or 0. Only transformMatrix can be set
 * afterwards.
 */
package cn.rongcloud.rtc.wrapper.module;

/** A video frame handed to and from the frame listeners: a pixel buffer, I420 planes or a texture. */
public class RCRTCIWVideoFrame {

    /**
     * The first three name byte layouts, the last two texture kinds; the planes constructor always
     * picks BUFFER_I420.
     */
    public enum Type {
        BUFFER_NV21, BUFFER_NV12, BUFFER_I420, TEXTURE_OES, TEXTURE_2D
    }

    private final Type type;
    private final int width;
    private final int height;
    private final int rotation;
    private final long timestamp;
    private byte[] data;
    private int textureId;
    private int strideY;
    private byte[] dataY;
    private int strideU;
    private byte[] dataU;
    private int strideV;
    private byte[] dataV;
    private float[] transformMatrix;

    private RCRTCIWVideoFrame(Type type, int width, int height, int rotation, long timestamp) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }

    /**
     * Takes the type as given, texture types included, and keeps the passed array itself.
     */
    public RCRTCIWVideoFrame(Type type, int width, int height, int rotation, long timestamp, byte[] data) {
        this(type, width, height, rotation, timestamp);
        this.data = data;
    }

    /**
     * Frames built here keep data and every plane array null and every stride at 0.
     */
    public RCRTCIWVideoFrame(Type type, int width, int height, int rotation, long timestamp, int textureId) {
        this(type, width, height, rotation, timestamp);
        this.textureId = textureId;
    }

    public RCRTCIWVideoFrame(int width, int height, int rotation, long timestamp,
                             int strideY, byte[] dataY, int strideU, byte[] dataU, int strideV, byte[] dataV) {
        this(Type.BUFFER_I420, width, height, rotation, timestamp);
        this.strideY = strideY;
        this.dataY = dataY;
        this.strideU = strideU;
        this.dataU = dataU;
        this.strideV = strideV;
        this.dataV = dataV;
    }

    public Type getType() {
        return type;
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

    public int getStrideY() {
        return strideY;
    }

    public byte[] getDataY() {
        return dataY;
    }

    public int getStrideU() {
        return strideU;
    }

    public byte[] getDataU() {
        return dataU;
    }

    public int getStrideV() {
        return strideV;
    }

    public byte[] getDataV() {
        return dataV;
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    /**
     * Null until set; the array is kept as passed.
     */
    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }
}
