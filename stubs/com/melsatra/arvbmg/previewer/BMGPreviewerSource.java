// Stand-in for the native BMG engine's BMGPreviewerSource (what a previewer plays: clips, background music, cut
// scenes) and its clip and time-scale values: plain data, kept as given.
package com.melsatra.arvbmg.previewer;

import java.util.List;

public class BMGPreviewerSource {

    public final BMGSourceClip[] clips;
    public final EntireBgmSourceClip bgmClip;
    public final double bgmWeight;
    public final String cutSceneVideoPath;

    /**
     * The arrays and clips are kept as passed, not copied, so later changes the caller makes to
     * them show through this source.
     */
    public BMGPreviewerSource(BMGSourceClip[] clips, EntireBgmSourceClip bgmClip, double bgmWeight, String cutSceneVideoPath) {
        this.clips = clips;
        this.bgmClip = bgmClip;
        this.bgmWeight = bgmWeight;
        this.cutSceneVideoPath = cutSceneVideoPath;
    }

    /** A source time span played at a scale (output ms per source ms). */
    public static class ClipTimeScale {
        private final double startTimeInSrc, endTimeInSrc, scale, repeatToFps;
        public final boolean motionBlur;

        public ClipTimeScale(double startTimeInSrc, double endTimeInSrc, double scale, boolean motionBlur, double repeatToFps) {
            this.startTimeInSrc = startTimeInSrc;
            this.endTimeInSrc = endTimeInSrc;
            this.scale = scale;
            this.motionBlur = motionBlur;
            this.repeatToFps = repeatToFps;
        }

        public double getStartTimeInSrc() { return startTimeInSrc; }
        public double getEndTimeInSrc() { return endTimeInSrc; }
        public double getScale() { return scale; }
        public double getRepeatToFps() { return repeatToFps; }
    }

    /** The whole background music from a start time. */
    public static class EntireBgmSourceClip extends BMGSourceClip {
        public final double startTimeMs, durationMs, totalDurationMs;

        public EntireBgmSourceClip(String url, double startTimeMs, double durationMs, double totalDurationMs) {
            super(url);
            this.startTimeMs = startTimeMs;
            this.durationMs = durationMs;
            this.totalDurationMs = totalDurationMs;
        }
    }

    /** A photo shown for a duration. */
    public static class ImageSourceClip extends BMGSourceClip {
        public final double durationMs, trimRange;
        public final long startTimeMs;
        public final long[] freezeRanges;
        public float scaleFactor;

        public ImageSourceClip(String url, double durationMs, double trimRange, long startTimeMs, long[] freezeRanges) {
            super(url);
            this.durationMs = durationMs;
            this.trimRange = trimRange;
            this.startTimeMs = startTimeMs;
            this.freezeRanges = freezeRanges;
        }

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }
    }

    /** A video's streams played from start to end of the source through its time scales. */
    public static class FileSourceClip extends BMGSourceClip {
        public final List<String> urls;
        public final double startTimeMs, endTimeMs, durationMs;
        public final float speed;
        public final boolean useOrgSource;
        public final ClipTimeScale[] timeScales;
        public final long cutSceneDurationMs;
        public final float volume;
        public final long[] freezeRanges;
        public final int viewWidth, viewHeight;
        public int audioMode;

        public FileSourceClip(List<String> urls, double startTimeMs, double endTimeMs, double durationMs, float speed,
                              boolean useOrgSource, ClipTimeScale[] timeScales, long cutSceneDurationMs, double fadeInMs,
                              float volume, double audioFadeInMs, double audioFadeOutMs, long[] freezeRanges,
                              float minScale, float maxScale, double trimRange, int viewWidth, int viewHeight) {
            // Throws on an empty urls list, since the first url becomes the clip's url; fadeInMs,
            // audioFadeInMs, audioFadeOutMs, minScale, maxScale and trimRange are taken but kept
            // by no field in this stub.
            super(urls.get(0));
            this.urls = urls;
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.durationMs = durationMs;
            this.speed = speed;
            this.useOrgSource = useOrgSource;
            this.timeScales = timeScales;
            this.cutSceneDurationMs = cutSceneDurationMs;
            this.volume = volume;
            this.freezeRanges = freezeRanges;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        public void setAudioMode(int audioMode) {
            this.audioMode = audioMode;
        }
    }
}
