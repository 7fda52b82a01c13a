/*
 * Turns timeline speed segments into the time-scale objects used by the previewer and the
 * exporter, and builds the related source and audio clips. buildTimeScaleList is the core: it
 * clones the segments, cuts speed segments around freeze segments through resolveFreezeOverlaps,
 * and sorts them. It then fills gaps with source-rate scales and splits or drops scales at the
 * trim bounds. It makes objects only through a TimeScaleAccessor, so toExporterTimeScales,
 * buildExporterTimeScales and createSourceClip each pass their own accessor and copy the result
 * into a typed array. computeClipRange supplies the trim window used by the clip constructors.
 */
package app.preview.sync;

import com.melsatra.arvbmg.exporter.ExporterAudioClip;
import com.melsatra.arvbmg.exporter.ExporterClip;
import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.arvbmg.previewer.BMGSourceClip;
import com.melsatra.graphicpath.insmedia.previewer2.BgmClipBuildConfig;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import app.media.track.model.SpeedSegment;
import gps.params.ScaleParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 慢动/快动区间共享工具类。
 * <p>
 * 提供区间处理、Clip 数组构建、ScaleParams 转换等功能。
 */
public class SpeedSectionUtils {

    public static final MediaLogger logger = MediaLogger.getLogger(SpeedSectionUtils.class);

    /**
     * 处理变速区段和定格区段发生覆盖时，更新变速区段信息（startTime，endTime，speed）。
     */
    public static List<SpeedSegment> resolveFreezeOverlaps(List<SpeedSegment> segs, int startPos) {
        // Each call looks for the first segment at or after startPos whose isAccelerating() is
        // false and that overlaps a segment whose isAccelerating() is true (the freeze). It
        // rewrites that one segment and recurses on a new list, so it only returns once no such
        // overlap remains. For example, a speed segment 0~100 against a freeze 40~60 becomes 0~40
        // and 60~100, with updateSpeed() called after each bound change. The input list and its
        // segments are not changed, because the edits go to clones in new lists.
        List<SpeedSegment> subSegs = new ArrayList<>();
        SpeedSegment needSplitSeg = null;
        for (int ii = 0; ii < segs.size(); ii++) {
            // Indices before startPos were settled by an earlier call, so the scan resumes at
            // startPos.
            if (ii < startPos) {
                continue;
            }
            SpeedSegment speedSeg = segs.get(ii);
            if (speedSeg.isAccelerating()) {
                continue;
            }
            // 如果该段内存在 freeze 重叠，需要分割为多段，重新评估划分
            for (SpeedSegment freezeSeg : segs) {
                if (!freezeSeg.isAccelerating()) {
                    continue;
                }
                // Overlap uses half-open bounds. A segment ending at 40 next to a freeze starting
                // at 40 is left alone.
                if (speedSeg.startTime >= freezeSeg.endTime) {
                    continue;
                }
                if (speedSeg.endTime <= freezeSeg.startTime) {
                    // 两段没有重叠
                    continue;
                }
                if (speedSeg.startTime >= freezeSeg.startTime && speedSeg.endTime <= freezeSeg.endTime) {
                    // The speed segment lies wholly inside the freeze, so it is removed.
                    List<SpeedSegment> remainingSegs = new ArrayList<>(segs);
                    remainingSegs.remove(ii);
                    // Passing ii as startPos resumes at the segment that moved into this index
                    // after the removal.
                    return resolveFreezeOverlaps(remainingSegs, ii);
                }
                try {
                    SpeedSegment spSeg;
                    // Here the speed segment starts inside the freeze, so its start moves to the
                    // freeze end. The else-if branch is the mirror case: the segment ends inside
                    // the freeze, so its end moves to the freeze start.
                    if (speedSeg.startTime >= freezeSeg.startTime) {
                        logger.d("SpeedSection start time is updated from (" + speedSeg.startTime + "~" + speedSeg.endTime + ") to (" + freezeSeg.endTime + "~" + speedSeg.endTime + ") due to freeze");
                        spSeg = speedSeg.clone();
                        spSeg.startTime = freezeSeg.endTime;
                        spSeg.updateSpeed();
                    } else if (speedSeg.endTime <= freezeSeg.endTime) {
                        logger.d("SpeedSection start time is updated from (" + speedSeg.startTime + "~" + speedSeg.endTime + ") to (" + speedSeg.startTime + "~" + freezeSeg.startTime + ") due to freeze");
                        spSeg = speedSeg.clone();
                        spSeg.endTime = freezeSeg.startTime;
                        spSeg.updateSpeed();
                    } else {
                        // Here the freeze lies strictly inside the speed segment, so two pieces
                        // are produced. The earlier piece is added here and the later one by the
                        // shared add after the branches.
                        logger.d("SpeedSection start time is divided from (" + speedSeg.startTime + "~" + speedSeg.endTime + ") to (" + speedSeg.startTime + "~" + freezeSeg.startTime + ") due to freeze");

                        spSeg = speedSeg.clone();
                        spSeg.endTime = freezeSeg.startTime;
                        spSeg.updateSpeed();
                        subSegs.add(spSeg);

                        logger.d("SpeedSection start time is divided from (" + speedSeg.startTime + "~" + speedSeg.endTime + ") to (" + freezeSeg.endTime + "~" + speedSeg.endTime + ") due to freeze");

                        spSeg = speedSeg.clone();
                        spSeg.startTime = freezeSeg.endTime;
                        spSeg.updateSpeed();
                    }
                    subSegs.add(spSeg);
                    needSplitSeg = speedSeg;
                    // Only the first overlapping freeze is handled in this pass. Other freezes are
                    // caught by the recursive call on the replaced list.
                    break;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    // If cloning fails, the partial pieces are discarded. The segment is then not
                    // split, and the outer loop moves on to the next index.
                    subSegs = new ArrayList<>();
                    break;
                }
            }
            if (subSegs.size() > 0) {
                break;
            }
        }
        if (null != needSplitSeg && subSegs.size() > 0) {
            // 用分割后的子段替换原段，并从替换位置继续处理
            int splitPos = 0;
            List<SpeedSegment> replacedSegs = new ArrayList<>();
            for (int ii = 0; ii < segs.size(); ii++) {
                SpeedSegment seg = segs.get(ii);
                if (seg != needSplitSeg) {
                    replacedSegs.add(seg);
                } else {
                    splitPos = ii;
                    replacedSegs.addAll(subSegs);
                }
            }
            segs = replacedSegs;
            startPos = splitPos;
            return resolveFreezeOverlaps(segs, startPos);
        }
        return segs;
    }

    /**
     * Maps each ScaleParams to a BgmClipBuildConfig in list order, copying rotation, offsets and
     * volume and setting both fade durations to zero. A null or empty list gives null rather than
     * an empty array. A null entry makes throw null raise a NullPointerException.
     */
    public static BgmClipBuildConfig[] toBgmClipConfigs(List<ScaleParams> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        BgmClipBuildConfig[] configs = new BgmClipBuildConfig[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ScaleParams p = list.get(i);
            if (p == null) {
                throw null;
            }
            BgmClipBuildConfig config = new BgmClipBuildConfig(null, p.rotation, p.offsetZ, p.offsetX, p.offsetY);
            config.volume = p.volume;
            config.afadeInDurationMs = 0.0;
            config.afadeOutDurationMs = 0.0;
            configs[i] = config;
        }
        return configs;
    }

    /**
     * 从时间轴段落构建 TimeScale 列表。
     * 输入为原始段落（时间坐标轴 0 起点），内部完成 clone → resolveFreezeOverlaps → sort →
     * 填充间隙 → Trim。
     * @param duration 素材总时长
     * @param segments 原始时间轴段落（不会被修改）
     * @param sourceFps 空闲段 fps
     * @param startTime 修剪起点
     * @param endTime 修剪终点
     * @param trimEnabled 是否移除修剪范围之外的段
     * @param creator 工厂接口
     * @return 构建好的 TimeScale 列表
     */
    public static List<Object> buildTimeScaleList(double duration, List<SpeedSegment> segments, double sourceFps, double startTime, double endTime, boolean trimEnabled, TimeScaleAccessor creator) {
        // Segments are cloned first because the resolving and clamping steps below change
        // startTime and endTime, and the caller's segments are meant to stay unchanged. A segment
        // whose clone fails is left out.
        SpeedSegment clonedSegment;
        ArrayList<SpeedSegment> processedSegments = new ArrayList<>();
        for (SpeedSegment segment : segments) {
            try {
                clonedSegment = segment.clone();
                processedSegments.add(clonedSegment);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        List<SpeedSegment> resolvedSegments = resolveFreezeOverlaps(processedSegments, 0);
        Collections.sort(resolvedSegments);
        ArrayList<Object> scaleList = new ArrayList<>();
        int addedDuration = 0;
        // With no segments, the whole 0~duration range becomes one scale with factor 1/sourceFps,
        // for example 1/30 for a 30 fps source.
        if (resolvedSegments == null || resolvedSegments.size() == 0) {
            scaleList.add(creator.createScale(addedDuration, duration, 1.0d / sourceFps, false, null, null, null));
        } else {
            for (SpeedSegment segment : resolvedSegments) {
                // Segments are clamped into 0~duration before gap filling, and updateSpeed() is
                // called after each bound change.
                if (segment.startTime < addedDuration) {
                    segment.startTime = addedDuration;
                    segment.updateSpeed();
                }
                if (segment.endTime > duration) {
                    segment.endTime = duration;
                    segment.updateSpeed();
                }
            }
            double lastEnd = 0.0d;
            // Gaps between segments get a scale with factor 1/sourceFps and no motion blur. Each
            // segment gets factor 1/speed, passes isAccelerating() as fixedFps and carries its
            // exportTimescale. With duration 100 and one segment 30~60, the list is 0~30, 30~60
            // and 60~100.
            for (int pos = 0; pos < resolvedSegments.size(); pos++) {
                SpeedSegment segment = resolvedSegments.get(pos);
                if (segment.startTime > lastEnd) {
                    scaleList.add(creator.createScale(lastEnd, segment.startTime, 1.0d / sourceFps, false, null, null, null));
                }
                scaleList.add(creator.createScale(segment.startTime, segment.endTime, 1.0d / segment.speed, segment.motionBlur, Boolean.valueOf(segment.isAccelerating()), segment.exportTimescale, null));
                lastEnd = segment.endTime;
            }
            if (lastEnd < duration) {
                scaleList.add(creator.createScale(lastEnd, duration, 1.0d / sourceFps, false, null, null, null));
            }
        }
        double trimStart = startTime;
        // Trim bounds outside 0~duration fall back to the full range, but only for splitting.
        // Removal further down uses the raw startTime and the adjusted trimEnd.
        if (trimStart < 0.0d || trimStart > duration) {
            trimStart = 0.0d;
        }
        double trimEnd = endTime;
        if (trimEnd < 0.0d || trimEnd > duration) {
            trimEnd = duration;
        }
        ArrayList<Object> trimmedList = new ArrayList<>();
        // Every scale that has trimStart or trimEnd strictly inside it is cut at that point, so
        // each resulting scale lies wholly inside or wholly outside the trim window. The pieces
        // copy factor, motion blur and repeatToFps, but pass null for fixedFps and
        // exportTimescale. For scales 0~50 and 50~100 with a trim of 20~70, the result is 0~20,
        // 20~50, 50~70 and 70~100.
        for (int ii = 0; ii < scaleList.size(); ii++) {
            Object ts = scaleList.get(ii);
            if (creator.getStartTime(ts) < trimStart && trimStart < creator.getEndTime(ts)) {
                if (creator.getStartTime(ts) < trimEnd && trimEnd < creator.getEndTime(ts)) {
                    trimmedList.add(creator.createScale(creator.getStartTime(ts), trimStart, creator.getFactor(ts), creator.isMotionBlur(ts), null, null, Double.valueOf(creator.getRepeatToFps(ts))));
                    trimmedList.add(creator.createScale(trimStart, trimEnd, creator.getFactor(ts), creator.isMotionBlur(ts), null, null, Double.valueOf(creator.getRepeatToFps(ts))));
                    trimmedList.add(creator.createScale(trimEnd, creator.getEndTime(ts), creator.getFactor(ts), creator.isMotionBlur(ts), null, null, Double.valueOf(creator.getRepeatToFps(ts))));
                } else {
                    trimmedList.add(creator.createScale(creator.getStartTime(ts), trimStart, creator.getFactor(ts), creator.isMotionBlur(ts), null, null, Double.valueOf(creator.getRepeatToFps(ts))));
                    trimmedList.add(creator.createScale(trimStart, creator.getEndTime(ts), creator.getFactor(ts), creator.isMotionBlur(ts), null, null, Double.valueOf(creator.getRepeatToFps(ts))));
                }
            } else if (!(creator.getStartTime(ts) < trimEnd) || !(trimEnd < creator.getEndTime(ts))) {
                trimmedList.add(ts);
            } else {
                trimmedList.add(creator.createScale(creator.getStartTime(ts), trimEnd, creator.getFactor(ts), creator.isMotionBlur(ts), null, null, Double.valueOf(creator.getRepeatToFps(ts))));
                trimmedList.add(creator.createScale(trimEnd, creator.getEndTime(ts), creator.getFactor(ts), creator.isMotionBlur(ts), null, null, Double.valueOf(creator.getRepeatToFps(ts))));
            }
        }
        // With trimEnabled false, every split scale is kept and the list still covers 0~duration.
        // In the 20~70 example, enabling it keeps only 20~50 and 50~70.
        if (trimEnabled) {
            Iterator<Object> iterator = trimmedList.iterator();
            while (iterator.hasNext()) {
                Object ts = iterator.next();
                // Scales wholly outside the raw startTime~trimEnd are removed. A scale ending
                // exactly at startTime, or starting exactly at trimEnd, is dropped.
                if (creator.getStartTime(ts) >= trimEnd || creator.getEndTime(ts) <= startTime) {
                    iterator.remove();
                }
            }
        }
        return trimmedList;
    }

    /**
     * 构建 ExporterAudioClip。
     */
    public static ExporterAudioClip createExporterAudioClip(String path, float volume, long outputDuration, long[] speedRange, boolean audioFadeInOut) {
        // speedRange holds a start at index 0 and an end at index 1, so it needs at least two
        // elements. A negative start becomes 0, and an end of 0 gives a clip duration of 0. For
        // {1000, 5000} the clip starts at 1000 with duration 4000; {-1, 5000} gives start 0 and
        // duration 5000.
        long clipStart = 0L;
        if (speedRange[0] >= 0) {
            clipStart = speedRange[0];
        }
        long clipDuration = 0L;
        if (speedRange[1] != 0) {
            clipDuration = speedRange[1] - clipStart;
        }
        return new ExporterAudioClip(path, volume, audioFadeInOut, outputDuration, clipDuration, clipStart);
    }

    /**
     * 创建整个 BGM 的 SourceClip（不关心裁剪范围，只关心全部时长）。
     */
    public static BMGPreviewerSource.EntireBgmSourceClip createEntireBgmSourceClip(String path, long bgmDuration, double bgmStartTime) {
        // A start at or past the end falls back to 0; with bgmDuration 3000, a start of 3000
        // becomes 0. bgmDuration is passed for both of the last two constructor arguments.
        if (bgmStartTime >= bgmDuration) {
            logger.e("prepareEntireBgmSourceClip, but bgmStartTime > bgmDuration, reset bgmStartTime to 0");
            bgmStartTime = 0.0;
        }
        return new BMGPreviewerSource.EntireBgmSourceClip(path, bgmStartTime, (double) bgmDuration, (double) bgmDuration);
    }

    /**
     * 计算裁剪范围的 [start, end]。
     * trimEnabled=false 时返回全范围 [0, rawDuration]。
     */
    public static double[] computeClipRange(double rawDuration, double startTime, double endTime, boolean trimEnabled) {
        // Each bound is used only when trimming is on and the bound lies within 0~rawDuration;
        // otherwise start falls to 0 and end to rawDuration. The negated comparisons also send NaN
        // to these defaults. For rawDuration 100 and a trim of 20~150, the result is [20, 100].
        double start = (!trimEnabled || !(startTime >= 0.0d) || !(startTime <= rawDuration)) ? 0 : startTime;
        double end = (trimEnabled && endTime >= 0.0d && endTime <= rawDuration) ? endTime : rawDuration;
        return new double[]{start, end};
    }

    /**
     * 从时间轴段落构建 ExporterTimeScale[] 数组。
     * 未指定 repeatToFps 的段使用 freezeToFps。
     */
    public static ExporterClip.ExporterTimeScale[] toExporterTimeScales(
            double rawDuration, List<SpeedSegment> timeSlices,
            double seedFreezeToFps, double startTime, double endTime, boolean trimEnabled,
            double freezeToFps) {
        // This accessor sets repeatToFps to the passed repeat when present and otherwise to
        // freezeToFps. It ignores fixedFps and exportTimescale, so segment and gap scales get
        // freezeToFps while trim pieces keep the value of the scale they were cut from.
        // seedFreezeToFps is passed as the source fps, so gaps get factor 1/seedFreezeToFps.
        ArrayList<Object> raw = (ArrayList<Object>) buildTimeScaleList(
                rawDuration, timeSlices,
                seedFreezeToFps, startTime, endTime, trimEnabled,
                new TimeScaleAccessor() {
                    @Override
                    public double getFactor(Object obj) {
                        return ((ExporterClip.ExporterTimeScale) obj).factor;
                    }

                    @Override
                    public double getEndTime(Object obj) {
                        return ((ExporterClip.ExporterTimeScale) obj).endTimeMs;
                    }

                    @Override
                    public Object createScale(double start, double end, double factor, boolean mb, Boolean fixedFps,
                                              Integer exportTimescale, Double repeat) {
                        ExporterClip.ExporterTimeScale ts = new ExporterClip.ExporterTimeScale();
                        ts.startTimeMs = start;
                        ts.endTimeMs = end;
                        ts.factor = factor;
                        ts.repeatToFps = repeat != null ? repeat.doubleValue() : freezeToFps;
                        ts.motionBlur = mb;
                        return ts;
                    }

                    @Override
                    public double getRepeatToFps(Object ts) {
                        return ((ExporterClip.ExporterTimeScale) ts).repeatToFps;
                    }

                    @Override
                    public double getStartTime(Object ts) {
                        return ((ExporterClip.ExporterTimeScale) ts).startTimeMs;
                    }

                    @Override
                    public boolean isMotionBlur(Object ts) {
                        return ((ExporterClip.ExporterTimeScale) ts).isMotionBlur();
                    }
                });
        // Every element was made by the accessor above, so each cast to ExporterTimeScale
        // succeeds.
        ExporterClip.ExporterTimeScale[] arr = new ExporterClip.ExporterTimeScale[raw.size()];
        for (int i = 0; i < raw.size(); i++) {
            arr[i] = (ExporterClip.ExporterTimeScale) raw.get(i);
        }
        return arr;
    }

    /**
     * 从时间轴段落构建 ExporterTimeScale[] 数组。
     * paths 参数未使用。
     */
    public static ExporterClip.ExporterTimeScale[] buildExporterTimeScales(
            String[] paths, double rawDuration, List timeSlices,
            double seedFreezeToFps, double startTime, double endTime, boolean trimEnabled) {
        computeClipRange(rawDuration, startTime, endTime, trimEnabled);
        // With ExporterTimeScaleAdapter, segments whose isAccelerating() is true get repeatToFps
        // 30.0, while other segments and gaps get 0.0. Each segment also keeps its
        // exportTimescale. The cast holds because buildTimeScaleList returns an ArrayList.
        ArrayList<Object> raw = (ArrayList<Object>) buildTimeScaleList(
                rawDuration, timeSlices,
                seedFreezeToFps, startTime, endTime, trimEnabled,
                new ExporterTimeScaleAdapter());
        ExporterClip.ExporterTimeScale[] arr = new ExporterClip.ExporterTimeScale[raw.size()];
        for (int i = 0; i < raw.size(); i++) {
            arr[i] = (ExporterClip.ExporterTimeScale) raw.get(i);
        }
        return arr;
    }

    /**
     * 创建 BMGSourceClip：视频使用 FileSourceClip，否则使用 ImageSourceClip。
     */
    public static BMGSourceClip createSourceClip(String[] paths, boolean isVideo, double trimRange, double duration, boolean useOrgSource, float audioVolume, List<SpeedSegment> speedScaleList, double sourceFps, double startTime, double endTime, long startTimeMs, float speed, long[] freezeRanges, boolean trimEnabled, int viewW, int viewH, boolean includeMotionBlur, int audioMode, float scaleFactor) {
        // timeRange is the trim window from computeClipRange, or [0, duration] when trimming is
        // off.
        double[] timeRange = computeClipRange(duration, startTime, endTime, trimEnabled);
        BMGSourceClip clip;
        if (!isVideo) {
            // An image clip's length is the width of the trim window when trimming is on, and the
            // full duration otherwise. For duration 10000 and a trim of 2000~5000, the length is
            // 3000.
            BMGPreviewerSource.ImageSourceClip imageClip = new BMGPreviewerSource.ImageSourceClip(paths[0], trimEnabled ? timeRange[1] - timeRange[0] : duration, trimRange, startTimeMs, freezeRanges);
            imageClip.setScaleFactor(scaleFactor);
            clip = imageClip;
        } else {
            List<String> pathList = Arrays.asList(paths);
            ArrayList<Object> rawScaleList = (ArrayList<Object>) buildTimeScaleList(
                    duration, new ArrayList<>(speedScaleList), sourceFps,
                    startTime, endTime, trimEnabled,
                    new TimeScaleAccessor() {
                        @Override
                        public double getFactor(Object obj) {
                            return ((BMGPreviewerSource.ClipTimeScale) obj).getScale();
                        }

                        @Override
                        public double getEndTime(Object obj) {
                            return ((BMGPreviewerSource.ClipTimeScale) obj).getEndTimeInSrc();
                        }

                        // Every ClipTimeScale gets repeatToFps 30.0, and its blur flag is
                        // recomputed from factor alone, so trim pieces get blur even though
                        // isMotionBlur below returns false. With includeMotionBlur on, factor
                        // 0.125 gives 0.75 and blurs, while 0.25 gives 1.5 and does not. A gap
                        // scale with factor 1/30 also blurs, since 6/30 is 0.2.
                        @Override
                        public Object createScale(double start, double end, double factor, boolean mb, Boolean fixedFps,
                                                  Integer exportTimescale, Double repeat) {
                            // 仅在慢放到 1/6 及以下时启用运动模糊
                            return new BMGPreviewerSource.ClipTimeScale(start, end, factor,
                                    includeMotionBlur && 6.0 * factor <= 1.0, 30.0);
                        }

                        @Override
                        public double getRepeatToFps(Object ts) {
                            return ((BMGPreviewerSource.ClipTimeScale) ts).getRepeatToFps();
                        }

                        @Override
                        public double getStartTime(Object ts) {
                            return ((BMGPreviewerSource.ClipTimeScale) ts).getStartTimeInSrc();
                        }

                        @Override
                        public boolean isMotionBlur(Object ts) {
                            return false;
                        }
                    });
            BMGPreviewerSource.ClipTimeScale[] scaleList = new BMGPreviewerSource.ClipTimeScale[rawScaleList.size()];
            for (int i = 0; i < rawScaleList.size(); i++) {
                scaleList[i] = (BMGPreviewerSource.ClipTimeScale) rawScaleList.get(i);
            }
            // The clip receives the trim window, the full duration and 1/speed, so a speed of 2
            // passes 0.5. setAudioMode is applied to the constructed clip before it is returned.
            BMGPreviewerSource.FileSourceClip fileClip = new BMGPreviewerSource.FileSourceClip(pathList, timeRange[0], timeRange[1], duration,
                    1.0f / speed, useOrgSource, scaleList, startTimeMs, 0.0d, audioVolume,
                    0.0d, 0.0d, freezeRanges, 0.8f, 2.0f, trimRange, viewW, viewH);
            fileClip.setAudioMode(audioMode);
            clip = fileClip;
        }
        return clip;
    }


    /**
     * TimeScale 属性访问器接口，统一 ClipTimeScale / ExporterTimeScale 的字段读取。
     */
    public interface TimeScaleAccessor {
        /**
         * The getters read back what createScale stored, because the trim step rebuilds pieces
         * from those values.
         */
        double getFactor(Object obj);
        double getEndTime(Object obj);
        /**
         * buildTimeScaleList passes fixedFps and exportTimescale only for scales made straight
         * from a segment, and null for gaps and trim pieces. repeat is non-null only for trim
         * pieces, where it carries the repeatToFps of the scale being cut.
         */
        Object createScale(double start, double end, double factor, boolean mb, Boolean fixedFps,
                           Integer exportTimescale, Double repeat);
        double getRepeatToFps(Object ts);
        double getStartTime(Object ts);
        boolean isMotionBlur(Object ts);
    }
}
