/*
 * Wraps a native stop-motion engine: the no-argument constructor creates the native object and
 * hands its pointer to BMGNativeObjectRef, and each public method forwards its arguments to a
 * matching native call. Most calls return an int status from native code, and the addPoseData
 * comment says non-zero means failure. The nested classes carry data across the boundary:
 * configuration objects go into init and initDetect, and holder objects are passed to
 * getSelectPoseInfo and PrepareExport. The native handle is freed once through release, which
 * finalize also calls.
 */
package com.melsatra.arvbmg.stopmotion;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.Arrays;
import java.util.List;

public class StopMotion extends BMGNativeObjectRef {
    /**
     * Set before nativeRelease runs, so a second release call or a later finalize skips the native
     * call.
     */
    private boolean isRelease = false;

    private static native long nativeCreateStopMotion();

    private native int nativeInitStopMoton(StopMotionCfg cfg);

    private native int nativeAddPoseData(String[] clipPaths, String outSelectPoseJson);

    private native int nativeAddTrackData(String[] trackUrls, List<TrackTarget> clipTrackers);

    private native int nativeGetSelectPose(SelectPoseVideo selectPoseVideo);

    private native int nativePrepareRender(String[] selectUrls, Stabilizer stabilizer, String outPosesJsonPath, int videoWidth, int videoHeight);

    private native int nativePrepareExport(ExportPoseVideo exportPoseVideo);

    private native int nativeInitDetect(StopMotionDetectCfg detectCfg);

    private native int nativeProcessStopMotion(FrameExporterSample sample, TrackTarget dataTracks, TrackTarget.Point[] lastStabilizerPoints);

    private native void nativeFinishProcess();

    private native long nativeGetMatFrame(String url);

    public StopMotion(long nativePointer) {
        super(nativePointer, "StopMotion");
    }

    public StopMotion() {
        // The native object is created before the base constructor runs, so the wrapper always
        // starts with a pointer from nativeCreateStopMotion.
        this(nativeCreateStopMotion());
    }

    public int init(StopMotionCfg cfg) {
        return nativeInitStopMoton(cfg);
    }

    //when failed ,return non 0.everytime call will overwrite last data
    public int addPoseData(String[] clipPaths, String outSelectPoseJson) {
        return nativeAddPoseData(clipPaths, outSelectPoseJson);
    }

    //当有几个素材时，这里就需要传送几个clipTrackers，key为[uri]参数(直接传uri或json格式)
    public int addTrackData(String[] clipTrackers, List<TrackTarget> trackTargets) {
        return nativeAddTrackData(clipTrackers, trackTargets);
    }

    //求解选出来的分片视频
    public int getSelectPoseInfo(SelectPoseVideo selectPoseVideo) {
        return nativeGetSelectPose(selectPoseVideo);
    }

    //提前准备pose
    public int prepareRender(String[] selectUrls, Stabilizer stabilizer, String outPosesJsonPath, int videoWidth, int videoHeight) {
        return nativePrepareRender(selectUrls, stabilizer, outPosesJsonPath, videoWidth, videoHeight);
    }

    //传入头检测模型路径和人检测模型路径
    public int initDetect(StopMotionDetectCfg detectCfg) {
        return nativeInitDetect(detectCfg);
    }

    //使用发现结果导出视频
    public int process(FrameExporterSample frame, TrackTarget dataTrack) {
        // The points of dataTrack are also passed as their own argument, so dataTrack must not be
        // null or a NullPointerException is thrown before the native call.
        return nativeProcessStopMotion(frame, dataTrack, dataTrack.points);
    }

    public void finishProcess() {
        nativeFinishProcess();
    }

    //导出模型的渲染数据
    public int PrepareExport(ExportPoseVideo exportPoseVideo) {
        return nativePrepareExport(exportPoseVideo);
    }

    //将采帧url对应的帧转为帧数据，失败时返回null
    public FrameExporterSample getFrame(String imageUrl) {
        long nativeFrame = nativeGetMatFrame(imageUrl);
        // Only -1 means no frame; any other value, including 0, is wrapped as a native frame
        // pointer.
        if (nativeFrame == -1)
            return null;
        return new FrameExporterSample(nativeFrame);
    }

    public void release() {
        if (isRelease) {
            return;
        }
        // The flag is set before the native call, so if nativeRelease throws, release will not try
        // again.
        isRelease = true;
        nativeRelease();
    }

    private native void nativeRelease();

    @Override
    protected void finalize() throws Throwable {
        // This check duplicates the one inside release, which already returns early once the flag
        // is set.
        if (!isRelease) {
            release();
        }
        super.finalize();
    }

    /**
     * Default settings are person and head detection on, debug off, 2 frames per fragment,
     * fragment length 10 and repeatLastFrame on; the two cache directories stay null unless set.
     */
    public static class StopMotionCfg {
        //是否开启检测
        public boolean detectPerson = true;
        public boolean detectHead = true;
        public boolean enableDebug = false;
        public int cycle = 0;

        //抽几帧
        public int framesPerFragment = 2;
        public int fragmentLength = 10;
        public boolean repeatLastFrame = true;

        public String cacheDir;
        public String debugCacheDir;
    }

    public static class StopMotionDetectCfg {
        public String personDetectModelpath;    //行人检测模型路径
        public String headDetectModelPath;  //头像检测模型
    }

    public static class ExportPoseVideo {
        public String[] keys;

        private void setKeys(String[] keys) {
            this.keys = keys;
        }
    }

    public static class SelectPoseVideo {
        //@see SelectPoseClip
        public SelectPoseClip[] clips;

        public void setClips(SelectPoseClip[] clips) {
            this.clips = clips;
        }
    }

    /**
     * toString relies on Arrays.toString, so a null urls or trackTargets array prints as null
     * rather than throwing.
     */
    public static class SelectPoseClip {
        //选中片段对应的原视频地址
        public String[] urls;
        //选中片段对应的原视频关键帧追踪数据
        public TrackTarget[] trackTargets;

        private void setUrls(String[] urls) {
            this.urls = urls;
        }

        private void setTrackTargets(TrackTarget[] trackTargets) {
            this.trackTargets = trackTargets;
        }

        @Override
        public String toString() {
            return "SelectPoseClip{" +
                    "urls=" + Arrays.toString(urls) +
                    ", trackTargets=" + Arrays.toString(trackTargets) +
                    '}';
        }
    }

}
