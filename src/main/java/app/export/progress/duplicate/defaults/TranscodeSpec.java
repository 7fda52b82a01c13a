/*
 * Holds one transcode job's settings as public mutable fields: input and output paths, start and
 * end times, speed, size, rotation, scales and time scales, plus a cancelled flag.
 */
package app.export.progress.duplicate.defaults;

import multiview.config.Record;

import net.ypresto.androidtranscoder.engine.TranscodeInfo;

public class TranscodeSpec implements Record {
    public boolean cancelled = false;
    public double endTime;
    public int height;
    public String[] inputPaths;
    public String outputPath;
    /**
     * This array and scales both start as one-element arrays holding 0 rather than as null.
     */
    public double[] rotations = {0};
    public double[] scales = {0};
    public double speed;
    public double startTime;
    public TranscodeInfo.TimeScale[] timeScales;
    public int width;
    public Track track;
    public int rotation;

    @Deprecated
    public TranscodeSpec() {
    }

    public interface Track {
    }
}
