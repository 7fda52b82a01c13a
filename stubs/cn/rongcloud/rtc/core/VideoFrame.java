// Stand-in for the RTC SDK's VideoFrame (no registry serves the SDK): a frame with its buffer and rotation; buffers are I420 planes or an NV12 block in memory (no GPU here, so no texture buffer is made).
package cn.rongcloud.rtc.core;

import java.nio.ByteBuffer;

public class VideoFrame {

    public interface Buffer {
        int getWidth();

        int getHeight();

        I420Buffer toI420();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            OES, RGB
        }
    }

    /** Three planes with their strides; each getter hands out its own view of the plane, read from the start. */
    public static class I420Planes implements I420Buffer {
        private final int width;
        private final int height;
        private final ByteBuffer[] planes;
        private final int[] strides;

        public I420Planes(int width, int height, ByteBuffer y, int strideY, ByteBuffer u, int strideU,
                          ByteBuffer v, int strideV) {
            this.width = width;
            this.height = height;
            this.planes = new ByteBuffer[]{y, u, v};
            this.strides = new int[]{strideY, strideU, strideV};
        }

        /** NV21 (Y, then V and U interleaved) as tightly packed I420. */
        public static I420Planes fromNV21(byte[] nv21, int width, int height) {
            int chromaWidth = width / 2;
            int chromaSize = chromaWidth * (height / 2);
            ByteBuffer u = ByteBuffer.allocateDirect(chromaSize);
            ByteBuffer v = ByteBuffer.allocateDirect(chromaSize);
            for (int i = 0; i < chromaSize; i++) {
                v.put(i, nv21[width * height + 2 * i]);
                u.put(i, nv21[width * height + 2 * i + 1]);
            }
            return new I420Planes(width, height, ByteBuffer.wrap(nv21, 0, width * height).slice(), width,
                    u, chromaWidth, v, chromaWidth);
        }

        private ByteBuffer plane(int i) {
            ByteBuffer view = planes[i].duplicate();
            view.rewind();
            return view;
        }

        @Override
        public ByteBuffer getDataY() {
            return plane(0);
        }

        @Override
        public ByteBuffer getDataU() {
            return plane(1);
        }

        @Override
        public ByteBuffer getDataV() {
            return plane(2);
        }

        @Override
        public int getStrideY() {
            return strides[0];
        }

        @Override
        public int getStrideU() {
            return strides[1];
        }

        @Override
        public int getStrideV() {
            return strides[2];
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        /**
         * Returns this without retaining it, unlike the WebRTC-based SDK, where an I420 buffer's
         * toI420() first retains itself so that the caller's release() balances it.
         */
        @Override
        public I420Buffer toI420() {
            return this;
        }

        /**
         * This stub keeps no reference count and frees nothing here, unlike the WebRTC-based SDK,
         * where release() drops one reference and frees the buffer once the count reaches zero.
         */
        @Override
        public void release() {
        }
    }

    /** NV12: the Y plane, then U and V interleaved, each row stride bytes long (what a hardware decoder gives). */
    public static class NV12Buffer implements Buffer {
        private final int width;
        private final int height;
        private final int stride;
        private final ByteBuffer data;

        public NV12Buffer(int width, int height, int stride, ByteBuffer data) {
            this.width = width;
            this.height = height;
            this.stride = stride;
            this.data = data;
        }

        public ByteBuffer getData() {
            ByteBuffer view = data.duplicate();
            view.rewind();
            return view;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public I420Buffer toI420() {
            int chromaWidth = width / 2;
            int chromaHeight = height / 2;
            ByteBuffer y = ByteBuffer.allocateDirect(width * height);
            ByteBuffer u = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
            ByteBuffer v = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
            YuvHelper.copyPlane(data, stride, y, width, width, height);
            for (int row = 0; row < chromaHeight; row++) {
                for (int col = 0; col < chromaWidth; col++) {
                    int at = stride * (height + row) + 2 * col;
                    u.put(row * chromaWidth + col, data.get(at));
                    v.put(row * chromaWidth + col, data.get(at + 1));
                }
            }
            return new I420Planes(width, height, y, width, u, chromaWidth, v, chromaWidth);
        }

        /**
         * This is a no-op in the stub as well, whereas the SDK's NV12Buffer runs its release
         * callback when its reference count reaches zero.
         */
        @Override
        public void release() {
        }
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }
}
