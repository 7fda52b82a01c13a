/*
 * Maps times between a project's source clips and its rendered media timeline, and shifts photo
 * clip times by their trim start. Each conversion builds a fresh track list over a previewer
 * source from buildPreviewerSource, queries it once, frees it, and logs the elapsed time, so every
 * call pays the full construction cost. buildPreviewerSource and the index-based helpers cast the
 * HeadTrackerSource to ProjectVideoList, so callers must pass that type. clipTimeToSourceTime and
 * clipTimeFromProject undo each other for photos (add or subtract trim start), and leave video
 * times unchanged.
 */
package app.preview.sync;

import android.os.SystemClock;

import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.arvbmg.previewer.BMGPreviewerSourceBuilder;
import com.melsatra.arvbmg.previewer.BMGSourceClip;
import com.melsatra.arvbmg.util.PreviewerUtil;
import com.melsatra.graphicpath.insmedia.previewer2.ProjectTrackList;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import app.preview.camera.ClipTimeUtils;
import app.stabilizer.export.CorrectedTrackList;
import app.stabilizer.export.TrimAwareTrackList;
import player.video.helper.HeadTrackerSource;
import player.video.helper.ProjectVideoList;

public class PlayUtils {

    public static final MediaLogger logger = MediaLogger.getLogger(PlayUtils.class);

    /**
     * Builds a CorrectedTrackList with stabilization on and a source without looped cutscene time,
     * then maps the clip-relative time of clip srcIndex onto the media timeline.
     */
    public static double convertProjectSrcToMediaTime(HeadTrackerSource projectParams, int srcIndex, double srcTimeMs) {
        long startTime = SystemClock.uptimeMillis();
        ProjectTrackList projectTrackList = new CorrectedTrackList(projectParams, true);
        projectTrackList.setSource(PreviewerUtil.getPreviewerSource(
                buildPreviewerSource(projectParams, true, false)));
        ProjectTrackList.MediaPosition mediaPosition = projectTrackList.mapSrcTimeToMediaTime(srcIndex, srcTimeMs);
        double mediaTimeMs;
        if (mediaPosition != null) {
            mediaTimeMs = mediaPosition.mediaTimeMs;
        } else {
            // When the track list finds no position, the result is 1 rather than a mapped time,
            // and an error is logged.
            mediaTimeMs = 1;
            logger.e("convertSrcTimeToMediaTime by projectParams, but mediaPosition is null!");
        }
        // The track list is freed before returning on both branches, because a new one is built on
        // every call and never reused.
        projectTrackList.free();
        long endTime = SystemClock.uptimeMillis();
        logger.d("convertSrcTimeToMediaTime(Project) cost: " + (endTime - startTime) + "ms");
        return mediaTimeMs;
    }

    /**
     * Inverse of convertProjectSrcToMediaTime, built the same way; the returned position, null
     * included, is passed on unchanged, and its clip times are not trim-adjusted (see
     * convertPositionTimes).
     */
    public static ProjectTrackList.SrcPosition convertMediaTimeToSrcTime(HeadTrackerSource projectParams, double mediaTimeMs) {
        long startTime = SystemClock.uptimeMillis();
        CorrectedTrackList projectTrackList = new CorrectedTrackList(projectParams, true);
        projectTrackList.setSource(PreviewerUtil.getPreviewerSource(
                buildPreviewerSource(projectParams, true, false)));
        ProjectTrackList.SrcPosition srcPosition = projectTrackList.mapMediaTimeToSrcTime(mediaTimeMs);
        projectTrackList.free();
        long endTime = SystemClock.uptimeMillis();
        logger.d("convertMediaTimeToSrcTime(Project) cost: " + (endTime - startTime) + "ms");
        return srcPosition;
    }

    /**
     * Single-video variant: the source holds exactly one clip built from videoParams, plus
     * background music only when containsBgmData is true (otherwise a null clip and weight 0).
     */
    public static double convertVideoSrcToMediaTime(IVideoParams videoParams, boolean stabEnableInPreview, double srcTimeMs) {
        long startTime = SystemClock.uptimeMillis();
        // The same stabEnableInPreview flag goes to both the track list and the source clip, so
        // the two agree on whether stabilization is on.
        TrimAwareTrackList trimAwareTrackList = new TrimAwareTrackList(videoParams, stabEnableInPreview);
        trimAwareTrackList.setSource(PreviewerUtil.getPreviewerSource(
                BMGPreviewerSourceBuilder.buildPreviwerSouce(
                        new BMGSourceClip[]{
                                SpeedSectionUtils.createSourceClip(
                                        videoParams.getUrlsForPlay(),
                                        videoParams.isVideo(),
                                        videoParams.getFps(),
                                        videoParams.getDurationInMs(),
                                        videoParams.isHasAudio(),
                                        videoParams.getSourceVolume(),
                                        videoParams.getSpeedSectionList(),
                                        videoParams.getSpeedFactor(),
                                        videoParams.getTrimStart(),
                                        videoParams.getTrimEnd(),
                                        0,
                                        1f,
                                        videoParams.getExtraInfoPos(),
                                        stabEnableInPreview,
                                        videoParams.getWidthOriginForPlay(),
                                        videoParams.getHeightOriginForPlay(),
                                        true,
                                        videoParams.getAudioMode(),
                                        0),
                        },
                        videoParams.containsBgmData() ? SpeedSectionUtils.createEntireBgmSourceClip(videoParams.getBgmUrl(), videoParams.getBgmDuration(), videoParams.getBgmOffset()) : null,
                        videoParams.containsBgmData() ? videoParams.getBgmWeight() : 0,
                        videoParams.getCacheCutSceneVideoPath())));
        // Index 0 is used because the source built above contains only one clip.
        ProjectTrackList.MediaPosition mediaPosition = trimAwareTrackList.mapSrcTimeToMediaTime(0, srcTimeMs);
        double mediaTimeMs;
        if (mediaPosition != null) {
            mediaTimeMs = mediaPosition.mediaTimeMs;
        } else {
            mediaTimeMs = 1;
            // Logs isValid to help trace why the single-clip mapping found no position; the result
            // is still 1.
            logger.e("convertSrcTimeToMediaTime by videoParams, but mediaPosition is null! work.isValid() " + videoParams.isValid());
        }
        trimAwareTrackList.free();
        long endTime = SystemClock.uptimeMillis();
        logger.d("convertSrcTimeToMediaTime(Video) cost: " + (endTime - startTime) + "ms");
        return mediaTimeMs;
    }

    /**
     * Creates one source clip per entry of videoParamsList in the same order, so clip index i in
     * the previewer source matches list index i.
     */
    public static BMGPreviewerSource buildPreviewerSource(HeadTrackerSource projectParams, boolean stabEnableInPreview, boolean loopMusic) {
        // Throws ClassCastException when projectParams is not a ProjectVideoList.
        ProjectVideoList videoList = (ProjectVideoList) projectParams;
        BMGSourceClip[] sourceClipsBMG = new BMGSourceClip[videoList.videoParamsList.size()];
        for (int i = 0; i < videoList.videoParamsList.size(); ++i) {
            IVideoParams videoParams = videoList.videoParamsList.get(i);
            sourceClipsBMG[i] = SpeedSectionUtils.createSourceClip(
                    videoParams.getUrlsForPlay(),
                    videoParams.isVideo(),
                    videoParams.getFps(),
                    videoParams.getDurationInMs(),
                    videoParams.isHasAudio(),
                    videoParams.getSourceVolume(),
                    videoParams.getSpeedSectionList(),
                    videoParams.getSpeedFactor(),
                    videoParams.getTrimStart(),
                    videoParams.getTrimEnd(),
                    (loopMusic && i < videoList.videoParamsList.size() - 1) ? ClipTimeUtils.getCutSceneDurationMs(videoList.cutScenes.get(i)) : 0,
                    Float.MAX_VALUE,
                    videoParams.getExtraInfoPos(),
                    stabEnableInPreview,
                    videoParams.getWidthOriginForPlay(),
                    videoParams.getHeightOriginForPlay(),
                    true,
                    videoParams.getAudioMode(),
                    0);
        }
        return BMGPreviewerSourceBuilder.buildPreviwerSouce(
                sourceClipsBMG,
                videoList.containsBgmData() ? SpeedSectionUtils.createEntireBgmSourceClip(videoList.bgmUrl, videoList.bgmDuration, videoList.bgmOffset) : null,
                videoList.containsBgmData() ? videoList.bgmWeight : 0,
                videoList.cacheCutSceneVideoPath);
    }

    /**
     * For an index inside videoParamsList, converts through that clip's params. An index past the
     * end returns bmgSrcTime unchanged without logging.
     */
    public static double bmgToRealSrcTime(HeadTrackerSource projectOrVideo, int bmgSrcIndex, double bmgSrcTime) {
        if (bmgSrcIndex >= 0 && bmgSrcIndex < ((ProjectVideoList) projectOrVideo).videoParamsList.size()) {
            IVideoParams videoParams = ((ProjectVideoList) projectOrVideo).videoParamsList.get(bmgSrcIndex);
            return PlayUtils.clipTimeToSourceTime(videoParams, bmgSrcTime);
        }
        // Only a negative index is reported, through logger.t with a stack trace.
        if (bmgSrcIndex < 0) {
            logger.t(new Exception("bmgSrcTimeToRealSrcTime, but index is: " + bmgSrcIndex), "PlayUtils.bmgSrcTimeToRealSrcTime", 60000);
        }
        return (double) bmgSrcTime;
    }

    // 将bmg提供的clip时间转换为原始视频源的时间（如有裁剪，则需加偏移值）
    public static double clipTimeToSourceTime(IVideoParams videoParams, double clipTimeMs) {
        // Videos need no adjustment because the clip time is already the source time.
        if (videoParams.isVideo()) {
            return clipTimeMs;
        } else {
            // 照片没有时间的概念，需加偏移值跳过裁剪丢掉的部分
            clipTimeMs += videoParams.getTrimStart();
            // 大于照片长度的值改成照片长度
            return Math.min(clipTimeMs, videoParams.getDurationInMs());
        }
    }

    /**
     * Reverse of clipTimeToSourceTime for photos: subtracts trim start and floors at 0, so 3300
     * with trimStart 500 gives 2800, and 200 gives 0. Videos and out-of-range indexes return
     * targetClipTime.
     */
    public static double clipTimeFromProject(HeadTrackerSource projectOrVideo, int bmgSrcIndex, double targetClipTime) {
        double clipTime = targetClipTime;
        if (bmgSrcIndex >= 0 && bmgSrcIndex < ((ProjectVideoList) projectOrVideo).videoParamsList.size()) {
            IVideoParams videoParams = ((ProjectVideoList) projectOrVideo).videoParamsList.get(bmgSrcIndex);
            if (!videoParams.isVideo()) {
                clipTime = Math.max(targetClipTime - videoParams.getTrimStart(), 0.0);
            }
        }
        return clipTime;
    }

    /**
     * Rewrites both clip time fields of the given position in place, using the params of its
     * clipIndex, and returns the same object. A non-null position whose clipIndex is out of range
     * makes get throw.
     */
    public static ProjectTrackList.SrcPosition convertPositionTimes(HeadTrackerSource param, ProjectTrackList.SrcPosition position) {
        if (position != null) {
            IVideoParams params = ((ProjectVideoList) param).videoParamsList.get(position.clipIndex);
            position.clipSrcTimeMs = PlayUtils.clipTimeToSourceTime(params, position.clipSrcTimeMs);
            position.clipSrcProgressTimeMs = PlayUtils.clipTimeToSourceTime(params, position.clipSrcProgressTimeMs);
            return position;
        }
        return null;
    }

    /**
     * Unlike the conversions, builds the source with loopMusic true, so cutscene durations are
     * counted in the clips before the end time of clip index is queried without its ending
     * cutscenes.
     */
    public static double getClipEndTimeExcludingCutscenes(HeadTrackerSource param, int index) {
        long startTime = SystemClock.uptimeMillis();
        CorrectedTrackList projectTrackList = new CorrectedTrackList(param, true);
        projectTrackList.setSource(PreviewerUtil.getPreviewerSource(buildPreviewerSource(param, true, true)));
        double value = projectTrackList.getClipEndTimeMsExcludeEndCutscenes(index);
        projectTrackList.free();
        long endTime = SystemClock.uptimeMillis();
        logger.d("getClipEndTimeMsExcludeEndCutScenes(Project) cost: " + (endTime - startTime) + "ms");
        return value;
    }
}
