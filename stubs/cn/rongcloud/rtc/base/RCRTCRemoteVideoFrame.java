// Stand-in for the RTC SDK's RCRTCRemoteVideoFrame (no registry serves the SDK): a decoded remote frame and its buffer.
package cn.rongcloud.rtc.base;

import cn.rongcloud.rtc.core.VideoFrame;

import java.nio.ByteBuffer;

public class RCRTCRemoteVideoFrame {

    public enum RCRTCVideoFrameType {
        NV12, I420, TEXTURE_OES, TEXTURE_2D
    }

    public static class RTCBuffer {
        private final int width;
        private final int height;

        RTCBuffer(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class RTCBufferNV12 extends RTCBuffer {
        private final ByteBuffer data;

        public RTCBufferNV12(int width, int height, ByteBuffer data) {
            super(width, height);
            this.data = data;
        }

        public ByteBuffer getData() {
            return data;
        }
    }

    public static class RTCBufferI420 extends RTCBuffer {
        private final ByteBuffer dataY;
        private final ByteBuffer dataU;
        private final ByteBuffer dataV;
        private final int strideY;
        private final int strideU;
        private final int strideV;

        public RTCBufferI420(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU,
                             ByteBuffer dataV, int strideV) {
            super(width, height);
            this.dataY = dataY;
            this.strideY = strideY;
            this.dataU = dataU;
            this.strideU = strideU;
            this.dataV = dataV;
            this.strideV = strideV;
        }

        public ByteBuffer getDataY() {
            return dataY;
        }

        public ByteBuffer getDataU() {
            return dataU;
        }

        public ByteBuffer getDataV() {
            return dataV;
        }

        public int getStrideY() {
            return strideY;
        }

        public int getStrideU() {
            return strideU;
        }

        public int getStrideV() {
            return strideV;
        }
    }

    public static class RTCOESTextureBuffer extends RTCBuffer {
        private final VideoFrame.TextureBuffer.Type type;
        private final int textureId;
        private final float[] originalMatrix;

        public RTCOESTextureBuffer(int width, int height, VideoFrame.TextureBuffer.Type type, int textureId,
                                   float[] originalMatrix) {
            super(width, height);
            this.type = type;
            this.textureId = textureId;
            this.originalMatrix = originalMatrix;
        }

        public VideoFrame.TextureBuffer.Type getType() {
            return type;
        }

        public int getTextureId() {
            return textureId;
        }

        public float[] getOriginalMatrix() {
            return originalMatrix;
        }
    }

    private final RCRTCVideoFrameType frameType;
    private final RTCBuffer buffer;
    private final int rotation;
    private final long timestampNs;

    public RCRTCRemoteVideoFrame(RCRTCVideoFrameType frameType, RTCBuffer buffer, int rotation, long timestampNs) {
        this.frameType = frameType;
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public RCRTCVideoFrameType getFrameType() {
        return frameType;
    }

    public RTCBuffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }
}
