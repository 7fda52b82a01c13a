// Stand-in for the native BMG exporter's ExporterClip: here only its time-scale value, plain data.
package com.melsatra.arvbmg.exporter;

public class ExporterClip {

    /** A source span exported at a scale (output ms per source ms), frames repeated up to a rate. */
    public static class ExporterTimeScale {
        public double startTimeMs;
        public double endTimeMs;
        public double factor;
        public double repeatToFps;
        public boolean motionBlur;
        public int exportTimescale;

        public boolean isMotionBlur() {
            return motionBlur;
        }
    }
}
