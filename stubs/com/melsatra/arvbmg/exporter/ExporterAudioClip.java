// Stand-in for the native BMG exporter's ExporterAudioClip (the audio of an exported clip): plain data.
package com.melsatra.arvbmg.exporter;

public class ExporterAudioClip {

    public final String path;
    public final float volume;
    public final boolean fadeInOut;
    public final long outputDurationMs, clipDurationMs, clipStartMs;

    public ExporterAudioClip(String path, float volume, boolean fadeInOut, long outputDurationMs, long clipDurationMs, long clipStartMs) {
        this.path = path;
        this.volume = volume;
        this.fadeInOut = fadeInOut;
        this.outputDurationMs = outputDurationMs;
        this.clipDurationMs = clipDurationMs;
        this.clipStartMs = clipStartMs;
    }
}
