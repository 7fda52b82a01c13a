/*
 * Wraps a native segmentation pipeline. The pipeline is configured once from Info at construction,
 * then driven by Init, one FeedFrame call per FrameExporterSample, and Finish. Each step returns
 * the native boolean result unchanged.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class RoadFlowPersonSegmentor extends NativeObjectRef {

    private static native long nativeCreateRoadFlowPersonSegmentor(Info info);

    private native boolean nativeInit();

    private native boolean nativeFeedFrame(FrameExporterSample sample);

    private native boolean nativeFinish();

    public RoadFlowPersonSegmentor(Info info) {
        super(nativeCreateRoadFlowPersonSegmentor(info), "RoadFlowPersonSegmentor");
    }

    public boolean Init() {
        return nativeInit();
    }

    public boolean FeedFrame(FrameExporterSample frame) {
        return nativeFeedFrame(frame);
    }

    public boolean Finish() {
        return nativeFinish();
    }

    /**
     * Model and cache paths, passed only to the native factory in the constructor; no other method
     * sends them again.
     */
    public static class Info {
        public String pcd_path;
        public String cache_dir;
        public String key_encoder_path;
        public String value_encoder_path;
        public String segment_path;

    }
}
