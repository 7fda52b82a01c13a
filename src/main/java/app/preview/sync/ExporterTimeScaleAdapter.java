/*
 * Reads and creates ExporterClip.ExporterTimeScale objects for
 * SpeedSectionUtils.buildTimeScaleList. That method handles every scale as a plain Object, so each
 * getter here casts its argument and returns one field.
 */
package app.preview.sync;

import com.melsatra.arvbmg.exporter.ExporterClip;

/** ExporterTimeScale 的适配器，供 SpeedSectionUtils.buildTimeScaleList 复用 */
public class ExporterTimeScaleAdapter implements SpeedSectionUtils.TimeScaleAccessor {
    @Override public double getStartTime(Object obj) { return ((ExporterClip.ExporterTimeScale) obj).startTimeMs; }
    @Override public double getEndTime(Object obj) { return ((ExporterClip.ExporterTimeScale) obj).endTimeMs; }
    @Override public double getFactor(Object obj) { return ((ExporterClip.ExporterTimeScale) obj).factor; }
    @Override public boolean isMotionBlur(Object obj) { return ((ExporterClip.ExporterTimeScale) obj).motionBlur; }
    @Override public double getRepeatToFps(Object obj) { return ((ExporterClip.ExporterTimeScale) obj).repeatToFps; }
    @Override public Object createScale(double s, double e, double f, boolean mb, Boolean fixedFps, Integer exportTimescale, Double repeat) {
        ExporterClip.ExporterTimeScale ts = new ExporterClip.ExporterTimeScale();
        ts.startTimeMs = s; ts.endTimeMs = e; ts.factor = f;
        if (null != exportTimescale) {
            ts.exportTimescale = exportTimescale;
        }
        // A true fixedFps gives 30.0 and wins over repeat. Otherwise repeat is used, or 0.0 when
        // it is null. exportTimescale is only set when given; otherwise the field keeps its
        // default.
        ts.repeatToFps = (fixedFps != null && fixedFps.booleanValue()) ? 30.0 : repeat != null ? repeat.doubleValue() : 0.0;
        ts.motionBlur = mb;
        return ts;
    }
}
