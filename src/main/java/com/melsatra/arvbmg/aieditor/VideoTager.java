/*
 * Drives a native video tagger whose results are named tags with confidences plus underwater and
 * motorcycle flags. Construction takes an IVideoTagRenderCallback. Init asks it for a
 * ClipRenderInfo, builds a root RenderModel from it and passes that with the config to native
 * init. Frames are then fed either by URL and timestamp or as exported samples, and getResult
 * fills a VideoTagResult. mIsInit enforces the order: DeInit must run before release, and both
 * release and finalize throw while the tagger is still initialised.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.util.Arrays;

/**
 * 视频自动打标
 */
public class VideoTager extends BMGNativeObjectRef {
    private boolean mIsRelease = false;
    /**
     * True from Init until DeInit; release and finalize refuse to go on while it is set.
     */
    private boolean mIsInit = false;
    private IVideoTagRenderCallback mVideoTagRenderCallback;

    private VideoTager(long nativeObj) {
        super(nativeObj, "VideoTager");
    }

    /**
     * The callback is stored here but used only in Init, so a null passed here surfaces later as
     * an IllegalArgumentException from Init.
     */
    public VideoTager(IVideoTagRenderCallback videoTagRenderCallback) {
        this(nativeCreateObject());
        mVideoTagRenderCallback = videoTagRenderCallback;
    }


    public int Init(VideoTagerConfig config)
    {
        if(mVideoTagRenderCallback == null)
        {
            throw new IllegalArgumentException("should set IVideoTagRenderCallback ");
        }

        // Queried on every Init call, so each init uses the clip info current at that moment; a
        // null result throws NullPointerException before any native call.
        ClipRenderInfo clipRenderInfo = mVideoTagRenderCallback.getCliprenderInfo();
        if(clipRenderInfo == null)
            throw new NullPointerException("cliprenderinfo should not null");

        RenderModel renderModel = RenderModelUtil.createRootRenderModel(clipRenderInfo, null);

        // The flag is set before nativeInit and regardless of the code it returns, so DeInit is
        // required before release even when init fails.
        mIsInit = true;
        return nativeInit(config, renderModel);
    }

    /**
     * This overload takes a frame given by URL and timestamp; the other takes an already exported
     * sample.
     */
    public int processFrame(String url, double timeStamp)
    {
        return nativeProcessUrl(url, timeStamp);
    }


    public int processFrame(FrameExporterSample rgbFrame)
    {
        return nativeProcessFrame(rgbFrame);
    }

    public int getResult(VideoTagResult result)
    {
        return nativeGetResult(result);
    }

    public void DeInit()
    {
        // Does not check whether Init ran: it always calls native DeInit and clears the flag.
        nativeDeInit();
        mIsInit = false;
    }

    @Override
    protected void finalize() throws Throwable {
        if (mIsInit) {
            throw new IllegalStateException("should deint before release, manlly");
        }
        super.finalize();
    }

    public void release()
    {
        // Required order is Init, processing, DeInit, then release. Calling release while
        // initialised throws without touching native state.
        if (mIsInit) {
            throw new IllegalStateException("should deint before release");
        }

        // Native resources are released first, then free() from the base class runs.
        nativeRelease();
        free();
        mIsRelease = true;
    }


    private static native long nativeCreateObject();

    private native int nativeInit(VideoTagerConfig param, RenderModel renderModel);

    private native int nativeProcessUrl(String url, double timestamp);

    private native int nativeProcessFrame(FrameExporterSample rgbFrame);

    private native int nativeGetResult(VideoTagResult result);

    private native void nativeDeInit();

    private native void nativeRelease();

    public interface IVideoTagRenderCallback
    {
        ClipRenderInfo getCliprenderInfo();
    }


    public static class ConfInfo
    {
        public String name;
        public float confidence;

        private void setName(String name) {
            this.name = name;
        }

        private void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        @Override
        public String toString() {
            return "ConfInfo{" +
                    "name='" + name + '\'' +
                    ", confidence=" + confidence +
                    '}';
        }
    }


    public static class VideoTagInfo
    {
        public String tagName;
        public ConfInfo[] confInfos;

        private void setTagName(String tagName) {
            this.tagName = tagName;
        }

        private void setConfInfos(ConfInfo[] confInfos) {
            this.confInfos = confInfos;
        }

        @Override
        public String toString() {
            return "VideoTagInfo{" +
                    "tagName='" + tagName + '\'' +
                    ", confInfos=" + Arrays.toString(confInfos) +
                    '}';
        }
    }

    public static class VideoTagResult
    {

        /**
         * Both flags stay false unless their setters run.
         */
        public boolean isUnderWater = false;
        public boolean isMotorCycle = false;

        public VideoTagInfo[] tagInfos;

        private void setUnderWater(boolean isUnderWater) {
            this.isUnderWater = isUnderWater;
        }

        private void setMotorCycle(boolean isMotorCycle) {
            this.isMotorCycle = isMotorCycle;
        }


        private void setTagInfos(VideoTagInfo[] tagInfos) {
            this.tagInfos = tagInfos;
        }

        @Override
        public String toString() {
            return "VideoTagResult{" +
                    "isUnderWater=" + isUnderWater +
                    ", isMotorCycle=" + isMotorCycle +
                    ", tagInfos=" + Arrays.toString(tagInfos) +
                    '}';
        }
    }

    public static class VideoTagerConfig
    {
        public String cacheDir; //模型存放地址
        public String bikeMotoModel; //模型名称
        public String sceneModel;
        public String pcdModel;
        public String underwaterModel;
        public boolean debug = false;
        public boolean saveJson = false;
        /**
         * Defaults to MNN, which is 1; the other values are listed in AIEnginType.
         */
        public int enginType = AIEnginType.MNN;
        public boolean isPano = false; // 是否为全景云台，默认为false
        /**
         * The default render size is 512 by 256, a 2:1 aspect.
         */
        public int renderWidth = 512;
        public int renderHeight = 256;
    }

    public static class AIEnginType
    {
        /**
         * Values for VideoTagerConfig.enginType.
         */
        public static final int COREML = 0;
        public static final int MNN = 1;
        public static final int TENSORRT = 2;
        public static final int NCNN = 3;
    }

}
