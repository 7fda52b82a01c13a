// Stand-in for the native BMG exporter's VideoTimePicker: the source time of each exported frame of a span
// through its time scales. The engine reads the frame rate from the video; here frames are 30 per second.
package com.melsatra.arvbmg.exporter;

public class VideoTimePicker {

    public static double[] calculateVideoTime(String url, double startMs, double endMs, ExporterClip.ExporterTimeScale[] scales) {
        double[] starts = new double[scales.length], ends = new double[scales.length], factors = new double[scales.length];
        for (int i = 0; i < scales.length; i++) {
            starts[i] = scales[i].startTimeMs;
            ends[i] = scales[i].endTimeMs;
            factors[i] = scales[i].factor;
        }
        return com.melsatra.graphicpath.insmedia.previewer2.VideoTimePicker.frameTimes(starts, ends, factors, startMs, endMs);
    }
}
