/*
 * Groups the settings for one background-music clip as public mutable fields: the URL, the source
 * time range and total length, the position, the volume and the fade lengths in milliseconds.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

public class BgmClipBuildConfig {
    public double positionInMediaTimeMs = -1;
    public double startSrcTimeMs = 0;
    public double endSrcTimeMs = 0;
    public double totalSrcDurationMs = 0;
    public double volume = 1;
    public double afadeInDurationMs = 1000;
    public double afadeOutDurationMs = 1000;
    public String url;

    /**
     * Leaves positionInMediaTimeMs at -1, both source times at 0, volume at 1 and both fades at
     * 1000 ms.
     */
    public BgmClipBuildConfig(String url, double totalSrcDurationMs) {
        this.url = url;
        this.totalSrcDurationMs = totalSrcDurationMs;
    }

    public BgmClipBuildConfig(
            String url,
            double totalSrcDurationMs,
            double startSrcTimeMs, double endSrcTimeMs,
            double positionInMediaTimeMs) {
        this.url = url;
        this.totalSrcDurationMs = totalSrcDurationMs;
        this.positionInMediaTimeMs = positionInMediaTimeMs;
        this.startSrcTimeMs = startSrcTimeMs;
        this.endSrcTimeMs = endSrcTimeMs;
    }
}
