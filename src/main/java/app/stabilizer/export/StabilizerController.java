/*
 * Collects stabilizer settings from several setters into one pending configuration, under a single
 * lock, and sends it to a sequence stabilizer only when it differs from what was last applied.
 * Each setter creates pendingConfig on demand and fills only its own fields.
 * commitStabilizerChange compares it with currentConfig, sends it to the native stabilizer, merges
 * its non-null fields into currentConfig and clears it. loadStabilizer commits pending changes
 * before loading data, reports progress through a callback, and then may write serialized
 * stabilizer buffers to cache files through a temp file and a rename. Segment timing comes either
 * from export time scales or from a per-URL video time cache.
 */
package app.stabilizer.export;

import app.player.callback.LoadProgressCallback;
import app.preview.camera.StabilizerWrapper;
import app.preview.sync.RenderMathUtil;
import app.preview.sync.SpeedSectionUtils;
import app.preview.sync.StabilizerUtils;

import android.os.SystemClock;

import com.melsatra.arvbmg.exporter.ExporterClip;
import com.melsatra.arvbmg.previewer.BMGSourceClip;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGSingleGyroStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.insmedia.previewer2.PreviewerSource;
import com.melsatra.graphicpath.insmedia.previewer2.VideoTimePicker;
import com.melsatra.graphicpath.render.util.SequenceStabilizer;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.EventIdUtils;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.insta360.basemedia.util.FovDistanceUtils;
import com.melsatra.insta360.basemedia.util.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Two-stage stabilizer configuration: setters stage values and commits send them. The stabilizer
 * field it configures is inherited from StabilizerWrapper and is assigned by the constructor.
 * Sequence stabilizers get staged settings. Other stabilizers only receive stab type changes, and
 * those are applied immediately.
 */
public class StabilizerController extends StabilizerWrapper {

    /**
     * Where the serialized stabilizer cache lives and whether it should be used
     */
    public static class StabilizerCacheInfo {
        /**
         * When false, loadStabilizer neither checks nor writes any cache file, whatever the other
         * fields hold.
         */
        public boolean useCache;
        /**
         * Read only when useCache is true. If it is true but the stabilizer did not actually load
         * from the serialized buffer, the cache is treated as stale and rewritten.
         */
        public boolean cacheExists;
        /**
         * Every entry is deleted before rewriting. Index 0 then receives the primary serialized
         * buffer and index 1 the secondary one, so entries past index 1 are deleted and not
         * recreated.
         */
        public File[] cacheFiles;
        /**
         * When true, the bullet-time buffer is also rewritten into bulletTimeCacheFile whenever
         * the other cache files are rewritten.
         */
        public boolean bulletTime;
        public File bulletTimeCacheFile;
    }

    public MediaLogger logger = MediaLogger.getLogger(StabilizerController.class);

    /**
     * Guards pendingConfig, currentConfig and the load sequence. loadStabilizer calls
     * commitStabilizerChange while already holding it, which works because Java monitors are
     * reentrant.
     */
    public final Object lock = new Object();
    public Boolean stabilizerFlag = null;


    /**
     * No null check is made here. Several setters test stabilizer for null themselves, but
     * commitStabilizerChange and loadStabilizer rely on instanceof, which is false for null.
     */
    public StabilizerController(BMGStabilizer stabilizer, Work work) {
        this.stabilizer = stabilizer;
        this.work = work;
    }


    /**
     * Supplies the file type for stab type checks, the first play URL, and the clip-to-segment
     * time mapping used by applyExporterTimeScales.
     */
    public Work work;
    /**
     * Becomes true when progress reaches its total, on a cache hit, or at once for a single-gyro
     * stabilizer. Once true, loadStabilizer only commits pending changes.
     */
    public boolean stabilizerLoaded;

    /**
     * Runs from the stabilizer callback during startLoadData. stabilizerLoaded follows every
     * report, so 50/100 sets it false and 100/100 sets it true. The caller's callback is optional.
     */
    private void onLoadProgress(LoadProgressCallback callback, long loaded, long total) {
        logger.d("load stabilizer, progress: " + loaded + " / " + total);
        stabilizerLoaded = loaded == total;
        if (stabilizerLoaded) {
            logger.d("mStabilizer load finish");
        }
        if (callback != null) {
            callback.onProgress(loaded, total);
        }
    }

    /**
     * Returns null unless a sequence stabilizer is used, an aspect ratio is known, auto FOV is on
     * (offlineType 4, which setAutoFovRange sets for a positive range) and the stab type is one of
     * the three listed. It reads currentConfig, so staged settings count only after a commit.
     */
    public Double getAutoFovRadius(int index, double defFov) {
        synchronized (lock) {
            if (stabilizer instanceof BMGSequenceStabilizer) {
                if (currentConfig.heightWidthRatio != null &&
                        (Objects.equals(currentConfig.stabType, 4) ||
                                Objects.equals(currentConfig.stabType, 9) ||
                                Objects.equals(currentConfig.stabType, 8)) &&
                        Objects.equals(currentConfig.offlineType, 4)) {
                    // The stabilizer returns a horizontal FOV. Zero or negative means it has none
                    // for this index, so null is returned. Otherwise it is converted with width
                    // over height, e.g. a ratio of 0.5625 is passed as about 1.778.
                    double autoHorizontalFovRad = ((BMGSequenceStabilizer) stabilizer).getAutoHorizontalFovRad(index, defFov);
                    if (autoHorizontalFovRad <= 0) {
                        return null;
                    }
                    //need convert autoFovRadius to autoVerticalFovRadius
                    return (double) FovDistanceUtils.convertXFovToYFovRadius(autoHorizontalFovRad, 1.0 / currentConfig.heightWidthRatio);
                }
            }
            return null;
        }
    }


    /**
     * A null result means no automatic FOV for this index under the current configuration.
     */
    @Override
    public Double getFovAt(int index, double time) {
        return getAutoFovRadius(index, time);
    }

    /**
     * Mirror of what has been sent to the stabilizer. A field changes only when a committed
     * pending config carries a non-null value for it, so values persist across later commits.
     */
    public SequenceStabilizer.DynamicConfigParam currentConfig = new SequenceStabilizer.DynamicConfigParam();
    /**
     * Null means nothing is staged. Only its non-null fields take part in comparison and merging,
     * and it is cleared after every commit or discarded duplicate.
     */
    public SequenceStabilizer.DynamicConfigParam pendingConfig;

    /**
     * Does nothing for other stabilizer types or when nothing is staged. A config equal to the
     * current one is dropped without calling the native update. The native update runs before
     * applyConfig, so currentConfig only records values that were actually sent.
     */
    public void commitStabilizerChange() {
        if (stabilizer instanceof BMGSequenceStabilizer) {
            synchronized (lock) {
                if (pendingConfig == null) {
                    return;
                }
                if (isSameConfig(pendingConfig)) {
                    logger.d("commitStabilizerChange but params is equal last, ignore");
                    pendingConfig = null;
                    return;
                }

                long t1 = System.currentTimeMillis();
                ((BMGSequenceStabilizer) stabilizer).updateDynamicConfigParam(pendingConfig);
                long t2 = System.currentTimeMillis();
                logger.d("commitStabilizerChange cost: " + (t2 - t1) + " ms");

                applyConfig(pendingConfig);
                pendingConfig = null;
                EventIdUtils.getEventId();
            }
        }
    }

    /**
     * A positive range turns auto FOV on: offlineType becomes 4 and the range is staged. Zero or a
     * negative value stages offlineType 1 and leaves any staged autoFovRange as it was. For
     * example, 0.0 stages type 1 only.
     */
    public void setAutoFovRange(double autoFovRange) {
        if (stabilizer != null && stabilizer instanceof BMGSequenceStabilizer) {
            synchronized (lock) {
                if (pendingConfig == null) {
                    pendingConfig = new SequenceStabilizer.DynamicConfigParam();
                }
                if (autoFovRange > 0) {
                    pendingConfig.offlineType = 4;
                    pendingConfig.autoFovRange = autoFovRange;
                } else {
                    pendingConfig.offlineType = 1;
                }
            }
        }
    }

    /**
     * Builds speed time scales for every clip, sorts them by start time, and asks the exporter
     * time picker for source times over the whole trim window of the first play URL. Each time is
     * then turned into a segment index plus a segment-local time and staged. videoParams must be
     * non-empty because its first and last entries are read. A null result from the picker leaves
     * pendingConfig untouched.
     */
    public void applyExporterTimeScales(double autoFovRange, List<IVideoParams> videoParams) {
        List<ExporterClip.ExporterTimeScale> exporterTimeScales = new ArrayList<>();
        for (int i = 0; i < videoParams.size(); i++) {
            IVideoParams clip = videoParams.get(i);
            for (ExporterClip.ExporterTimeScale item : SpeedSectionUtils.toExporterTimeScales(clip.getDurationInMs(), clip.getSpeedSectionList(),
                    clip.getSpeedFactor(), clip.getTrimStart(), clip.getTrimEnd(), true, autoFovRange)) {
                exporterTimeScales.add(item);
                logger.d("exporterTimeScales " + i + ": " + item.startTimeMs + " - " + item.endTimeMs + ", *" + item.factor);
            }
        }
        // Nulls sort first, then scales sort by ascending start time. Equal starts keep their
        // input order because Collections.sort is stable.
        Collections.sort(exporterTimeScales, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                ExporterClip.ExporterTimeScale left = (ExporterClip.ExporterTimeScale) lhs;
                ExporterClip.ExporterTimeScale right = (ExporterClip.ExporterTimeScale) rhs;
                if (left == null) {
                    if (right == null) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else if (right == null) {
                    return 1;
                } else {
                    if (left.startTimeMs > right.startTimeMs) {
                        return 1;
                    } else if (left.startTimeMs == right.startTimeMs) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            }
        });
        // The trim window runs from the first clip's trim start to the last clip's trim end, so
        // the clips are expected in playback order.
        double trimStartMs = videoParams.get(0).getTrimStart();
        double trimEndMs = videoParams.get(videoParams.size() - 1).getTrimEnd();
        ExporterClip.ExporterTimeScale[] scaleList = exporterTimeScales.toArray(new ExporterClip.ExporterTimeScale[0]);
        double[] srcTimeMs = com.melsatra.arvbmg.exporter.VideoTimePicker.calculateVideoTime(work.getUrlsForPlay()[0], trimStartMs, trimEndMs, scaleList);
        if (srcTimeMs == null) {
            return;
        }
        // Overwrites srcTimeMs in place. After the loop, each entry is a time within the segment
        // named at the same position in segments, so the two arrays stay index-aligned.
        int[] segments = new int[srcTimeMs.length];
        for (int i = 0; i < srcTimeMs.length; i++) {
            IdxTimed t = work.mapClipSrcTimeToSegmentSrcTime(srcTimeMs[i]);
            segments[i] = t.index();
            srcTimeMs[i] = t.timeMs();
        }
        synchronized (lock) {
            if (pendingConfig == null) {
                pendingConfig = new SequenceStabilizer.DynamicConfigParam();
            }
            pendingConfig.segmentIndex = segments;
            pendingConfig.segmentSrcTimeMs = srcTimeMs;
        }
    }

    /**
     * For a sequence stabilizer the type is only staged and takes effect on the next commit. Any
     * other stabilizer is updated immediately. The logged time includes waiting for the lock.
     */
    public void setStabType(int stabType) {
        long t1 = SystemClock.uptimeMillis();
        synchronized (lock) {
            StabilizerUtils.isStabTypeCompatible(stabilizer, work.getFileType(), stabType);
            if (stabilizer instanceof BMGSequenceStabilizer) {
                if (pendingConfig == null) {
                    pendingConfig = new SequenceStabilizer.DynamicConfigParam();
                }
                pendingConfig.stabType = stabType;
            } else {
                stabilizer.updateStabType(stabType);
            }
        }
        long t2 = SystemClock.uptimeMillis();
        logger.d("updateStabilizer cost: " + (t2 - t1) + "ms");
    }

    /**
     * Derives the aspect ratio as aSpec[1] divided by aSpec[0], after the POV mode adjustment; for
     * example, {1920, 1080} gives 0.5625. It stages that ratio with the constraint's default
     * distance and FOV and a sphere radius of 1.0. A null constraint, a null stabilizer or a
     * non-sequence stabilizer only logs.
     */
    public void updateFovAndDistance(Constraint constraint, int[] res) {
        if (constraint != null) {
            int[] aSpec = RenderMathUtil.adjustIndexForPovMode(res, constraint.getPovMode());
            double distance = constraint.getDefaultDistance();
            double fov = constraint.getDefaultFov();
            // Divided in float because of 1f and then widened to double, so the stored ratio
            // carries float precision.
            double heightWidthRatio = aSpec[1] * 1f / aSpec[0];
            if (stabilizer != null) {
                if (stabilizer instanceof BMGSequenceStabilizer) {
                    synchronized (lock) {
                        if (pendingConfig == null) {
                            pendingConfig = new SequenceStabilizer.DynamicConfigParam();
                        }
                        pendingConfig.sphereRadius = 1.0;
                        pendingConfig.distance = distance;
                        pendingConfig.camVerticalFovRad = fov;
                        pendingConfig.heightWidthRatio = heightWidthRatio;
                    }
                } else {
                    logger.w("updateStabilizerByFovAndDistanceIfNeeded(adjust), but stabilizer is not a BMGSequenceStabilizer");
                }
            } else {
                logger.e("updateStabilizerByFovAndDistanceIfNeeded(adjust), but stabilizer is null");
            }
        } else {
            logger.d("updateStabilizerByFovAndDistanceIfNeeded(adjust), this source do not need to adjust stabilizer");
        }
    }

    /**
     * Staged only. It reaches the stabilizer on the next commitStabilizerChange and is ignored for
     * non-sequence stabilizers.
     */
    public void setEnableNightMode(boolean enableNightMode) {
        if (stabilizer != null && stabilizer instanceof BMGSequenceStabilizer) {
            synchronized (lock) {
                if (pendingConfig == null) {
                    pendingConfig = new SequenceStabilizer.DynamicConfigParam();
                }
                pendingConfig.enableNightMode = enableNightMode;
            }
        }
    }

    /**
     * Commits staged settings first, so loading uses them, then loads with the progress callback
     * installed only for that call. It returns false only when startLoadData fails. Any stabilizer
     * that is neither sequence nor single-gyro returns true without being marked loaded. cacheInfo
     * is read only after a successful sequence load.
     */
    public boolean loadStabilizer(StabilizerCacheInfo cacheInfo, LoadProgressCallback callback) {
        synchronized (lock) {
            if (!stabilizerLoaded) {
                if (stabilizer instanceof BMGSequenceStabilizer) {
                    ((BMGSequenceStabilizer) stabilizer).setSequenceStabilizerCallback((loaded, total) -> onLoadProgress(callback, loaded, total));

                    // Must run before startLoadData so the loaded data reflects the latest staged
                    // config. If it ran after, the first load would use stale settings.
                    commitStabilizerChange();
                    long t1 = SystemClock.uptimeMillis();
                    int result = stabilizer.startLoadData();
                    long t2 = SystemClock.uptimeMillis();
                    logger.d("load stabilizer cost time: " + (t2 - t1) + "ms");

                    ((BMGSequenceStabilizer) stabilizer).setSequenceStabilizerCallback(null);

                    if (result != 0) {
                        logger.e("stabilizer load data fail!!!, result: " + result);
                        return false;
                    }

                    // With caching on, a hit marks the stabilizer loaded right away. A miss, or a
                    // cache that was not actually used, leads to deleting and rewriting the files
                    // from the freshly loaded stabilizer.
                    if (cacheInfo.useCache) {
                        boolean needWriteCache;
                        if (cacheInfo.cacheExists) {
                            if (((BMGSequenceStabilizer) stabilizer).isLoadedFromSerializedStabilizerBuffer()) {
                                logger.d("stabilizer cache hits!");
                                needWriteCache = false;
                                stabilizerLoaded = true;
                            } else {
                                logger.w("stabilizer cache exists and use cache is on, but stabilizer is not loaded from it, maybe file is corrupted or stabilizer version updated, delete this cache!");
                                needWriteCache = true;
                            }
                        } else {
                            logger.i("stabilizer cache file not available, will write stabilizer cache file");
                            needWriteCache = true;
                        }

                        if (needWriteCache) {
                            logger.d("write stabilizer cache file");
                            // Clears every listed file first, so a stale secondary file cannot sit
                            // next to a freshly written primary one.
                            for (File file : cacheInfo.cacheFiles) {
                                FileUtils.fullDelete(file);
                            }
                            NativeBuffer buffer = ((BMGSequenceStabilizer) stabilizer).getSerializedStabilizerBuffer();
                            if (buffer != null && cacheInfo.cacheFiles != null && cacheInfo.cacheFiles.length >= 1) {
                                // Writes to the path plus "tmp" and then renames, so an
                                // interrupted write never leaves a partial file under the real
                                // cache name.
                                File tmpFile = new File(cacheInfo.cacheFiles[0].getAbsolutePath() + "tmp");
                                if (tmpFile.exists()) {
                                    tmpFile.delete();
                                }
                                if (FileUtils.saveNativeBufferToFile(tmpFile, buffer)) {
                                    FileUtils.renameTo(tmpFile, cacheInfo.cacheFiles[0]);
                                }
                                // The native buffer is freed whether or not the save succeeded. It
                                // must not be used after this.
                                buffer.free();
                            }
                            NativeBuffer buffer2 = ((BMGSequenceStabilizer) stabilizer).getSerializedStabilizerSecBuffer();
                            if (buffer2 != null && cacheInfo.cacheFiles != null && cacheInfo.cacheFiles.length >= 2) {
                                File secTmpFile = new File(cacheInfo.cacheFiles[1].getAbsolutePath() + "tmp");
                                if (secTmpFile.exists()) {
                                    secTmpFile.delete();
                                }
                                if (FileUtils.saveNativeBufferToFile(secTmpFile, buffer2)) {
                                    FileUtils.renameTo(secTmpFile, cacheInfo.cacheFiles[1]);
                                }
                                buffer2.free();
                            }
                            if (cacheInfo.bulletTime) {
                                logger.d("write bulletTime stabilizer cache file");
                                FileUtils.fullDelete(cacheInfo.bulletTimeCacheFile);
                                NativeBuffer buffer3 = ((BMGSequenceStabilizer) stabilizer).getSerializedBulletTimeBuffer();
                                if (buffer3 != null) {
                                    File secTmpFile1 = new File(cacheInfo.bulletTimeCacheFile.getAbsolutePath() + "tmp");
                                    if (secTmpFile1.exists()) {
                                        secTmpFile1.delete();
                                    }
                                    if (FileUtils.saveNativeBufferToFile(secTmpFile1, buffer3)) {
                                        FileUtils.renameTo(secTmpFile1, cacheInfo.bulletTimeCacheFile);
                                    }
                                    buffer3.free();
                                }
                            }
                            // Measured from t2, which was taken after loading, so this covers only
                            // the cache writes.
                            long t3 = SystemClock.uptimeMillis();
                            logger.d("write stabilizer cache cost time: " + (t3 - t2) + "ms");
                        }
                    }
                } else if (stabilizer instanceof BMGSingleGyroStabilizer) {
                    logger.d("stabilizer with single extra info gyro, treat as already loaded");
                    stabilizerLoaded = true;
                }
            } else {
                logger.d("stabilizer is already loaded");
                // Already loaded: settings staged since the load are still pushed, so calling
                // loadStabilizer again doubles as a commit.
                if (stabilizer instanceof BMGSequenceStabilizer) {
                    logger.d("loadStabilizer call commitStabilizerChange() when already loaded");
                    commitStabilizerChange();
                }
            }
            return true;
        }
    }

    /**
     * Compares only fields that are set in the argument, which shadows the pendingConfig field.
     * Arrays are compared by content. For example, a pending config holding only stabType 4,
     * checked against a current stabType of 4, counts as the same and is dropped.
     */
    public final boolean isSameConfig(SequenceStabilizer.DynamicConfigParam pendingConfig) {
        if (pendingConfig.sphereRadius != null && !Objects.equals(currentConfig.sphereRadius, pendingConfig.sphereRadius)) {
            return false;
        }
        if (pendingConfig.distance != null && !Objects.equals(currentConfig.distance, pendingConfig.distance)) {
            return false;
        }
        if (pendingConfig.camVerticalFovRad != null && !Objects.equals(currentConfig.camVerticalFovRad, pendingConfig.camVerticalFovRad)) {
            return false;
        }
        if (pendingConfig.heightWidthRatio != null && !Objects.equals(currentConfig.heightWidthRatio, pendingConfig.heightWidthRatio)) {
            return false;
        }
        if (pendingConfig.offset != null && !Objects.equals(currentConfig.offset, pendingConfig.offset)) {
            return false;
        }
        if (pendingConfig.stabType != null && !Objects.equals(currentConfig.stabType, pendingConfig.stabType)) {
            return false;
        }
        if (pendingConfig.offlineType != null && !Objects.equals(currentConfig.offlineType, pendingConfig.offlineType)) {
            return false;
        }
        if (pendingConfig.onlineType != null && !Objects.equals(currentConfig.onlineType, pendingConfig.onlineType)) {
            return false;
        }
        if (pendingConfig.enableNightMode != null && !Objects.equals(currentConfig.enableNightMode, pendingConfig.enableNightMode)) {
            return false;
        }
        if (pendingConfig.segmentIndex != null && !Arrays.equals(currentConfig.segmentIndex, pendingConfig.segmentIndex)) {
            return false;
        }
        if (pendingConfig.segmentSrcTimeMs != null && !Arrays.equals(currentConfig.segmentSrcTimeMs, pendingConfig.segmentSrcTimeMs)) {
            return false;
        }
        if (pendingConfig.autoFovRange != null && !Objects.equals(currentConfig.autoFovRange, pendingConfig.autoFovRange)) {
            return false;
        }
        return true;
    }

    /**
     * Merges only non-null fields, so a partial pending config leaves the other current values
     * untouched. Arrays are stored by reference rather than copied.
     */
    public final void applyConfig(SequenceStabilizer.DynamicConfigParam pendingConfig) {
        if (pendingConfig.sphereRadius != null) {
            currentConfig.sphereRadius = pendingConfig.sphereRadius;
        }
        if (pendingConfig.distance != null) {
            currentConfig.distance = pendingConfig.distance;
        }
        if (pendingConfig.camVerticalFovRad != null) {
            currentConfig.camVerticalFovRad = pendingConfig.camVerticalFovRad;
        }
        if (pendingConfig.heightWidthRatio != null) {
            currentConfig.heightWidthRatio = pendingConfig.heightWidthRatio;
        }
        if (pendingConfig.offset != null) {
            currentConfig.offset = pendingConfig.offset;
        }
        if (pendingConfig.stabType != null) {
            currentConfig.stabType = pendingConfig.stabType;
        }
        if (pendingConfig.offlineType != null) {
            currentConfig.offlineType = pendingConfig.offlineType;
        }
        if (pendingConfig.onlineType != null) {
            currentConfig.onlineType = pendingConfig.onlineType;
        }
        if (pendingConfig.enableNightMode != null) {
            currentConfig.enableNightMode = pendingConfig.enableNightMode;
        }
        if (pendingConfig.segmentIndex != null) {
            currentConfig.segmentIndex = pendingConfig.segmentIndex;
        }
        if (pendingConfig.segmentSrcTimeMs != null) {
            currentConfig.segmentSrcTimeMs = pendingConfig.segmentSrcTimeMs;
        }
        if (pendingConfig.autoFovRange != null) {
            currentConfig.autoFovRange = pendingConfig.autoFovRange;
        }
    }

    /**
     * For each distinct clip URL, loads the video time cache from cacheDir plus the file name, or
     * rebuilds and saves it. It then calculates sequences for the previewer source, orders them by
     * first segment index, concatenates their index and time lists, and stages them. cacheDir is
     * joined without a separator, so it must end with one.
     */
    public void loadVideoTimeSegments(PreviewerSource previewerSource, BMGSourceClip[] clips, String cacheDir) {
        VideoTimePicker videoTimePicker = new VideoTimePicker();

        List<String> usedUrls = new ArrayList<>();
        for (BMGSourceClip item : clips) {
            String url = item.getUrl();
            // A URL is recorded only after a successful add, so a URL that failed is tried again
            // when a later clip repeats it.
            if (usedUrls.contains(url)) {
                logger.d("url already added to VideoTimePicker");
                continue;
            }
            boolean cacheLoadSuccess = false;
            String name = null;
            String tmp[] = null;
            // The name is the last path component without its extension. If extraction leaves it
            // null, the MD5 of the URL gives a stable fallback name.
            try {
                tmp = url.split(File.separator);
                name = FileUtils.removeFileExtension(tmp[tmp.length - 1]);
            } catch (Exception e) {
                logger.e("get file name from url encounter an exception!");
                e.printStackTrace();
            }
            if (name == null) {
                name = "Unknown_" + MD5Util.getMD5String(url);
            }
            File cacheFile = new File(cacheDir + name);
            // An unreadable or rejected cache file is deleted, and the rebuild below replaces it.
            if (cacheFile.exists()) {
                byte[] data = FileUtils.readBytesFromFile(cacheFile);
                if (data != null) {
                    if (videoTimePicker.addFullVideoTimeCache(url, data)) {
                        logger.d("url load VideoTimePicker info from cache success");
                        cacheLoadSuccess = true;
                        usedUrls.add(url);
                    } else {
                        logger.e("url load VideoTimePicker info from cache fail1");
                        cacheFile.delete();
                    }
                } else {
                    logger.e("url load VideoTimePicker info from cache fail2");
                    cacheFile.delete();
                }
            }

            if (!cacheLoadSuccess) {
                byte[] data = VideoTimePicker.buildFullVideoTimeCache(url);
                if (data != null) {
                    if (videoTimePicker.addFullVideoTimeCache(url, data)) {
                        usedUrls.add(url);
                        // The rebuilt cache is saved only after the picker accepted it, so a
                        // rejected build is never written to disk.
                        FileUtils.saveToFile(cacheFile, data);
                        logger.d("rebuild url VideoTimePicker cache success");
                    } else {
                        logger.e("rebuild url VideoTimePicker cache fail1");
                    }
                } else {
                    logger.e("rebuild url VideoTimePicker cache fail2");
                }
            }
        }

        long t1 = SystemClock.uptimeMillis();
        videoTimePicker.calculate(previewerSource);
        long t2 = SystemClock.uptimeMillis();
        logger.i("videoTimePicker.calculate(previewerSource) cost: " + (t2 - t1) + "ms");
        VideoTimePicker.VideoTimeSequence[] videoTimeSequences = videoTimePicker.getResult();
        // sort videoTimeSequences
        if (videoTimeSequences != null) Arrays.sort(videoTimeSequences, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                VideoTimePicker.VideoTimeSequence left = (VideoTimePicker.VideoTimeSequence) lhs;
                VideoTimePicker.VideoTimeSequence right = (VideoTimePicker.VideoTimeSequence) rhs;
                int[] leftArr = left.getSegmentIndexList();
                int[] rightArr = right.getSegmentIndexList();
                if (leftArr.length <= 0) {
                    if (rightArr.length > 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else if (rightArr.length <= 0) {
                    return 1;
                } else {
                    return leftArr[0] - rightArr[0];
                }
            }
        });
        //extract segmentIndex and segmentSrcTimeMs info
        int[] segmentIndex = new int[0];
        double[] segmentSrcTimeMs = new double[0];
        if (videoTimeSequences != null) {
            for (VideoTimePicker.VideoTimeSequence item : videoTimeSequences) {
                int[] iArr = item.getSegmentIndexList();
                double[] dArr = item.getSegmentSrcTimeMsList();
                // Takes only as many entries as both lists have, e.g. 5 indices and 4 times append
                // 4 pairs, which keeps the index and time arrays aligned.
                int minLength = Math.min(iArr.length, dArr.length);
                long t3 = SystemClock.uptimeMillis();
                // Each sequence reallocates and copies the whole accumulated array, so the cost
                // grows with the total segment count.
                int[] tmp = new int[segmentIndex.length + minLength];
                System.arraycopy(segmentIndex, 0, tmp, 0, segmentIndex.length);
                System.arraycopy(iArr, 0, tmp, segmentIndex.length, minLength);
                segmentIndex = tmp;
                long t4 = SystemClock.uptimeMillis();
                logger.d("indexes array copy cost: " + (t4 - t3) + "ms");
                double[] tmp2 = new double[segmentSrcTimeMs.length + minLength];
                System.arraycopy(segmentSrcTimeMs, 0, tmp2, 0, segmentSrcTimeMs.length);
                System.arraycopy(dArr, 0, tmp2, segmentSrcTimeMs.length, minLength);
                segmentSrcTimeMs = tmp2;
                long t5 = SystemClock.uptimeMillis();
                logger.d("srcTimeMs array copy cost: " + (t5 - t4) + "ms");
            }
        }

        // With nothing extracted, pendingConfig is left alone, so any previously staged segment
        // data survives.
        if (segmentIndex.length == 0 || segmentSrcTimeMs.length == 0) {
            return;
        }
        synchronized (lock) {
            if (pendingConfig == null) {
                pendingConfig = new SequenceStabilizer.DynamicConfigParam();
            }
            pendingConfig.segmentIndex = segmentIndex;
            pendingConfig.segmentSrcTimeMs = segmentSrcTimeMs;
        }
    }
}
