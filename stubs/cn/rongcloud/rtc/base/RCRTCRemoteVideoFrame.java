// Stand-in for the RTC SDK's RCRTCRemoteVideoFrame (no registry serves the SDK): a decoded remote frame and its buffer, made from the frame the service delivers (I420 planes or NV12 bytes).
package cn.rongcloud.rtc.base;

import cn.rongcloud.rtc.core.VideoFrame;

import java.nio.ByteBuffer;

public class RCRTCRemoteVideoFrame {

    public enum RCRTCVideoFrameType {
        NV12, I420, TEXTURE_OES, TEXTURE_2D
    }

    public static class RTCBuffer {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class RTCBufferNV12 extends RTCBuffer {
        private ByteBuffer data;

        public ByteBuffer getData() {
            return data;
        }
    }

    public static class RTCBufferI420 extends RTCBuffer {
        private ByteBuffer dataY;
        private ByteBuffer dataU;
        private ByteBuffer dataV;
        private int strideY;
        private int strideU;
        private int strideV;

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
        private VideoFrame.TextureBuffer.Type type;
        private int textureId;
        private float[] originalMatrix;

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

    public RCRTCRemoteVideoFrame(VideoFrame frame) {
        VideoFrame.Buffer from = frame.getBuffer();
        if (from instanceof VideoFrame.NV12Buffer) {
            RTCBufferNV12 nv12 = new RTCBufferNV12();
            nv12.data = ((VideoFrame.NV12Buffer) from).getData();
            frameType = RCRTCVideoFrameType.NV12;
            buffer = nv12;
        } else {
            // This stub turns every non-NV12 buffer into I420, so it never reports TEXTURE_OES or
            // TEXTURE_2D; the SDK passes texture frames on as textures.
            VideoFrame.I420Buffer planes = from.toI420();
            RTCBufferI420 i420 = new RTCBufferI420();
            i420.dataY = planes.getDataY();
            i420.dataU = planes.getDataU();
            i420.dataV = planes.getDataV();
            i420.strideY = planes.getStrideY();
            i420.strideU = planes.getStrideU();
            i420.strideV = planes.getStrideV();
            frameType = RCRTCVideoFrameType.I420;
            buffer = i420;
        }
        buffer.width = from.getWidth();
        buffer.height = from.getHeight();
        rotation = frame.getRotation();
        timestampNs = frame.getTimestampNs();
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
