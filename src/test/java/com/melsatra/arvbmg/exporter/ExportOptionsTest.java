/*
 * Runs export and record option objects through their wrappers while every native call answers its
 * default. Each run is followed by engine callbacks played through EngineSide.call. A single
 * events list spans the reverse and record steps, so the second assertion repeats the first list
 * and appends the record entries. The last lines only construct the live-camera and render-export
 * objects, so the test passes as long as those constructors do not throw.
 */
package com.melsatra.arvbmg.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.melsatra.EngineSide;
import com.melsatra.algorithm.AudioExtractor;
import com.melsatra.arvbmg.camerapreview.CameraLiveOptions;
import com.melsatra.arvbmg.media.ScreenRecord;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.ScreenRecordFilter;
import com.melsatra.arvbmg.util.RenderModelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Export and record options handed to the engine stand-in, whose native calls answer defaults (0,
 * so SUCCESS).
 */
@RunWith(RobolectricTestRunner.class)
public class ExportOptionsTest {

    @Test
    public void reverseRecordExtractAndLiveOptions() throws Exception {
        List<String> events = new ArrayList<>();
        ClipRenderInfo clip = new ClipRenderInfo();
        clip.multiViewInfo = new ClipRenderInfo.MultiViewInfo();
        VideoReverse reverse = new VideoReverse(new VideoReverse.VideoReverseCallback() {
            public ClipRenderInfo onGetClipRenderInfo() { return clip; }
            public void onFrameRender(double timeStampMs) { }
            public void onProgress(double progress) { events.add("progress " + progress); }
            public void onError(int errorCode, String msg, String customMsg) { events.add("error " + errorCode); }
            public void onFinish() { events.add("finish"); }
            public void onCancel() { }
        });
        VideoReverse.PrepareOption option = new VideoReverse.PrepareOption();
        option.inputUrls = new String[]{"/in.mp4"};
        option.outputUrl = "/out.mp4";
        // Start requires videoEncodeOption. Without it, the start fails with NullPointerException
        // before reaching native code.
        assertThrows("no video options", NullPointerException.class, () -> reverse.start(option));
        option.videoEncodeOption = new VideoReverse.PrepareOption.VideoEncodeOption();
        // With video options set, start succeeds even though the x264 and audio options are still
        // missing. The next two lines fill them in for a full start.
        reverse.start(option);
        option.videoEncodeOption.mX264EncodeOption = new VideoReverse.PrepareOption.VideoEncodeOption.X264EncodeOption();
        option.audioEncodeOption = new VideoReverse.PrepareOption.AudioEncodeOption();
        reverse.start(option);
        assertNotNull("a multi-view clip is still rendered", EngineSide.call(reverse, "onGetClipRenderModel"));
        EngineSide.call(reverse, "onProgress", 0.5);
        // The engine's error code reaches the callback unchanged as -1. The two message strings
        // are not recorded.
        EngineSide.call(reverse, "onError", -1, "msg", "custom");
        EngineSide.call(reverse, "onFinish");
        reverse.release();
        // A second release completes without throwing.
        reverse.release();
        assertEquals(List.of("progress 0.5", "error -1", "finish"), events);

        ScreenRecord record = new ScreenRecord(new ScreenRecord.ScreenRecordCallback() {
            public void onScreenRecordError(int code, String msg, String method) { events.add("record error " + code); }
            public void onScreenRecordFpsNotify(double fps) { }
            public void onScreenRecordStart() { events.add("record start"); }
        });
        ScreenRecord.ScreenRecordOption recordOption = new ScreenRecord.ScreenRecordOption();
        recordOption.videoEncodeOption = new ScreenRecord.ScreenRecordOption.VideoEncodeOption();
        recordOption.audioEncodeOption = new ScreenRecord.ScreenRecordOption.AudioEncodeOption();
        record.start(recordOption);
        ScreenRecordFilter filter = new ScreenRecordFilter();
        // The format, width and height given here are what the record getters return afterwards.
        // The filter reports that recording has started.
        record.startFilter(filter, 1, 1920, 960);
        assertTrue(filter.isRecordStart());
        assertEquals(1920, record.getRecordWidth());
        assertEquals(960, record.getRecordHeight());
        assertEquals(1, record.getRecordFormat());
        record.stopFilter(filter);
        EngineSide.call(record, "onStart");
        // The no-audio error code arrives at the callback as -1001.
        EngineSide.call(record, "onError", ScreenRecord.ErrorCode.ERROR_NO_AUDIO_INPUT, "no audio", "start");
        record.release();
        assertEquals(List.of("progress 0.5", "error -1", "finish", "record start", "record error -1001"), events);

        AudioExtractor extractor = new AudioExtractor();
        AudioExtractor.ExtractAudioConfig extract = new AudioExtractor.ExtractAudioConfig();
        extract.inputVideoUrls = new String[]{"/in.mp4"};
        extract.outAudioUrl = "/out.aac";
        // With input URLs and an output URL set, extraction reports SUCCESS. stopExtractor is then
        // called on the same extractor.
        assertEquals(AudioExtractor.ErrorCode.SUCCESS, extractor.extractorAudioFromVideo(extract));
        extractor.stopExtractor();

        new CameraLiveOptions("/live", 1920, 960, 30, 8000000, "h264", 64, true, false, "/cache", true, 0, 0, 0, 0L, 0);
        new RenderExportClipInfo(RenderModelUtil.createRootRenderModel(clip, null), 0, false, false, 0, 1000, false, 1920,
                1000, false, false, false);
    }
}
