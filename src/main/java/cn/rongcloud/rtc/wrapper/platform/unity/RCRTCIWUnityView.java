/*
 * Copies each incoming frame's I420 Y, U and V planes into plain byte arrays and queues them, so a
 * consumer can poll frame data without a GL view. The queue holds at most 4 frames, and a frame
 * that arrives while it is full is dropped. getFrameBufferCount and getCurrentFrame read from the
 * consumer side, and release clears any pending frames. Every other view method is a no-op.
 */
package cn.rongcloud.rtc.wrapper.platform.unity;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.wrapper.RCRTCIWView;
import cn.rongcloud.rtc.api.stream.view.RCRTCRendererEventsListener;
import cn.rongcloud.rtc.core.EglBase;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.VideoFrame;
import cn.rongcloud.rtc.core.YuvHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unity 渲染器。数据复制的方式，输出的帧数据可能和调用onFrame输入的对象不同.
 */
public class RCRTCIWUnityView implements RCRTCIWView {
    
    /**
     * 缓冲区一共只可以缓存4帧，桢数据结构是采用官方VideoFrame.I420Buffer的结构，也就是100*100-> 100*100+50*50+50*50
     */
    private final LinkedBlockingQueue<RCRTCIWUnityFrame> buffer = new LinkedBlockingQueue<>(4);
    
    public RCRTCIWUnityView() {}
    
    @Override
    public void init(EglBase.Context sharedContext, RCRTCVideoStream stream) {}
    
    @Override
    public void release() {
        buffer.clear();
    }
    
    @Override
    public void setRendererEventsListener(RCRTCRendererEventsListener listener) {}
    
    @Override
    public void setMirror(boolean mirror) {}
    
    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType) {}

    
    /**
     * 将I420帧的Y、U、V平面拷贝为字节数组，放入缓冲区
     */
    @Override
    public void onFrame(VideoFrame frame) {
        // Rotation is stored with the frame and not applied to the pixels.
        int rotation = frame.getRotation();
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        int w = buffer.getWidth();
        int h = buffer.getHeight();
        
        ByteBuffer[] planesInput = new ByteBuffer[]{buffer.getDataY(), buffer.getDataU(), buffer.getDataV()};
        int[] stridesInput = new int[]{buffer.getStrideY(), buffer.getStrideU(), buffer.getStrideV()};
        // Chroma planes are half the width and height, rounded down: a 101x75 frame gives 50x37 U
        // and V planes.
        int[] valueWidth = new int[]{w, w >> 1, w >> 1};
        int[] valueHeight = new int[]{h, h >> 1, h >> 1};

        // 最大平面的大小
        ByteBuffer[] planesOutput = new ByteBuffer[3];
        // targetSize is the largest width*height among the planes whose stride exceeds their
        // width. Example: a 100x100 frame with strides 128, 64 and 64 gives Y 10000, U 2500 and V
        // 2500, so targetSize is 10000.
        int targetSize = 0;
        for (int i = 0; i < 3; i++) {
            if (stridesInput[i] > valueWidth[i]) {
                targetSize = Math.max(targetSize, valueWidth[i] * valueHeight[i]);
            }
        }
        for (int i = 0; i < 3; i++) {
            ByteBuffer byteBuffer;
            // A plane whose stride equals its width is already tightly packed and is used as is;
            // any other plane is copied row by row into a new direct buffer of targetSize bytes.
            if (stridesInput[i] == valueWidth[i]) {
                byteBuffer = planesInput[i];
            } else {
                byteBuffer = ByteBuffer.allocateDirect(targetSize);
                YuvHelper.copyPlane(planesInput[i], stridesInput[i],
                        byteBuffer, valueWidth[i], valueWidth[i], valueHeight[i]);
            }
            planesOutput[i] = byteBuffer;
        }
        
        // Array sizes come from each buffer's limit, so a repacked plane yields an array of
        // targetSize bytes. Copying into heap arrays keeps the queued frame usable after the I420
        // buffer is released.
        byte[] Y = new byte[planesOutput[0].limit()];
        byte[] U = new byte[planesOutput[1].limit()];
        byte[] V = new byte[planesOutput[2].limit()];
        planesOutput[0].get(Y, planesOutput[0].position(), Y.length);
        planesOutput[1].get(U, planesOutput[1].position(), U.length);
        planesOutput[2].get(V, planesOutput[2].position(), V.length);
        
        RCRTCIWUnityFrame unityFrame = new RCRTCIWUnityFrame(rotation, w, h, Y, U, V);
        // offer does not block: with 4 frames already queued it returns false and this frame is
        // discarded.
        this.buffer.offer(unityFrame);
        
        // Here buffer is the local I420 buffer from toI420, which shadows the queue field; it is
        // released only after its data has been copied.
        buffer.release();
    }
    
    public int getFrameBufferCount() {
        return buffer.size();
    }
    
    /**
     * Removes and returns the oldest queued frame, or null when none is waiting.
     */
    public RCRTCIWUnityFrame getCurrentFrame() {
        RCRTCIWUnityFrame frame = buffer.poll();
        return frame;
    }
}
