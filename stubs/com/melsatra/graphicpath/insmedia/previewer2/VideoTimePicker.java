// Stand-in for the native media library's VideoTimePicker: the source time of each played frame of a previewer
// source's video clips, one sequence a clip. The engine builds a frame-time table per video by decoding it; no
// decoder runs here, so a video's table only names its file, and frames are 30 per second of output.
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.arvbmg.previewer.BMGSourceClip;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoTimePicker {

    private final Set<String> tables = new HashSet<>();
    private VideoTimeSequence[] result;

    /** The frame-time table of a local video, or null when there is no such file. */
    public static byte[] buildFullVideoTimeCache(String url) {
        return new File(url).isFile() ? url.getBytes(StandardCharsets.UTF_8) : null;
    }

    /** Takes a table for a video; false when the table is not that video's. */
    public boolean addFullVideoTimeCache(String url, byte[] data) {
        if (!Arrays.equals(data, url.getBytes(StandardCharsets.UTF_8))) {
            return false;
        }
        tables.add(url);
        return true;
    }

    public void calculate(PreviewerSource source) {
        List<VideoTimeSequence> sequences = new ArrayList<>();
        BMGSourceClip[] clips = source.bmgSource.clips;
        for (int i = 0; i < clips.length; i++) {
            if (!(clips[i] instanceof BMGPreviewerSource.FileSourceClip) || !tables.contains(clips[i].getUrl())) {
                continue;
            }
            BMGPreviewerSource.FileSourceClip clip = (BMGPreviewerSource.FileSourceClip) clips[i];
            BMGPreviewerSource.ClipTimeScale[] scales = clip.timeScales;
            double[] starts = new double[scales.length], ends = new double[scales.length], factors = new double[scales.length];
            for (int j = 0; j < scales.length; j++) {
                starts[j] = scales[j].getStartTimeInSrc();
                ends[j] = scales[j].getEndTimeInSrc();
                factors[j] = scales[j].getScale();
            }
            double[] times = frameTimes(starts, ends, factors, clip.startTimeMs, clip.endTimeMs);
            int[] indexes = new int[times.length];
            Arrays.fill(indexes, i);
            sequences.add(new VideoTimeSequence(indexes, times));
        }
        result = sequences.toArray(new VideoTimeSequence[0]);
    }

    public VideoTimeSequence[] getResult() {
        return result;
    }

    /**
     * Source times of 30 output frames a second over [startMs, endMs): a span of scale f (output ms per source ms)
     * advances the source by (1000 / 30) / f a frame.
     */
    public static double[] frameTimes(double[] starts, double[] ends, double[] factors, double startMs, double endMs) {
        List<Double> times = new ArrayList<>();
        for (int i = 0; i < starts.length; i++) {
            double from = Math.max(starts[i], startMs), to = Math.min(ends[i], endMs);
            double step = 1000.0 / 30 / factors[i];
            for (int k = 0; factors[i] > 0 && from + k * step < to - 1e-6; k++) {
                times.add(from + k * step);
            }
        }
        double[] out = new double[times.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = times.get(i);
        }
        return out;
    }

    public static class VideoTimeSequence {
        private final int[] segmentIndexList;
        private final double[] segmentSrcTimeMsList;

        public VideoTimeSequence(int[] segmentIndexList, double[] segmentSrcTimeMsList) {
            this.segmentIndexList = segmentIndexList;
            this.segmentSrcTimeMsList = segmentSrcTimeMsList;
        }

        public int[] getSegmentIndexList() { return segmentIndexList; }
        public double[] getSegmentSrcTimeMsList() { return segmentSrcTimeMsList; }
    }
}
