/*
 * Drives the preview and export cameras for multi-view editing of 360 (VR360) media, one layout
 * per clip on a shared clip list. Each rebuild turns every clip into a list of layout keyframes
 * (clipParams) and two index-aligned point factories: recordList for camera transforms,
 * secondaryRecords for default adjustments. A time is mapped to a clip index by findClip, and that
 * index selects the entry in all three lists. The start crop of the active keyframe sizes the
 * preview params and the end crop sizes the export params. These feed two CameraViewControllers
 * bound to separate lenses.
 */
package app.preview.camera;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

import app.camera.path.spline.Keyframe;
import app.camera.path.spline.LazyPathPoint;
import app.camera.path.spline.PathSegment;
import app.camera.path.spline.PointFactory;
import app.media.track.model.TrackSet;
import app.media.edit.player.preview.core.sync.PathSampler;
import app.preview.sync.RenderMathUtil;
import multiview.config.MediaParams;
import multiview.config.MultiViewParams;

import java.util.ArrayList;
import java.util.List;

public class MultiViewController {

    /**
     * Null until initialize is called; isMultiViewEnabled and findClip read it, and
     * updateScreenRatio dereferences it directly.
     */
    public MultiViewParams sourceInfo;
    /**
     * Clone used for the export view, sized from each keyframe's end crop.
     */
    public MediaParams exportConstraint;
    /**
     * Clone used for the preview view, sized from each keyframe's start crop.
     */
    public MediaParams previewParams;
    /**
     * Preview camera: bound to the super-steady lens in updateCameras and replays from
     * previewParams.
     */
    public CameraViewController cameraUpdater = new CameraViewController();
    /**
     * Export camera: bound to the normal lens and driven by exportConstraint.
     */
    public CameraViewController lastUpdater = new CameraViewController();
    /**
     * One factory per clip, index-aligned with the clip list; built from resolveRecords.
     */
    public ArrayList<PointFactory> recordList;
    /**
     * One factory per clip from resolveAdjustRecords, sampled by updateTransform.
     */
    public ArrayList<PointFactory> secondaryRecords;
    /**
     * Per-clip layout keyframes from updateSegments, read by findClipFromRecord.
     */
    public ArrayList<List<MultiViewParams.Keyframe>> clipParams;
    public PathSampler.Corrector transformCorrector;
    /**
     * -1 marks that no aspect has been applied yet, so the first refreshView always pushes the
     * ratio.
     */
    public float lastAspect = -1;

    /**
     * Rebuilds all per-clip data first, because the size getters and refreshView index into
     * clipParams by the clip found for the time. Both cameras are bound and configured only when
     * multi-view is enabled; otherwise the lists are rebuilt and nothing else changes.
     */
    public void updateCameras(double time, BaseCameraController normalLens, BaseCameraController superSteadyLens) {
        updateSegments();
        rebuildLists();

        if(isMultiViewEnabled()){
            previewParams.setScreenRatio(getScaledScreenSize(time));
            previewParams.setConstraintRatio(getScaledScreenSize(time));
            cameraUpdater.applyMediaParamsView(previewParams);
            cameraUpdater.bindCameraController(superSteadyLens);
            cameraUpdater.startReplay();

            exportConstraint.setScreenRatio(getCropSize(time));
            exportConstraint.setConstraintRatio(getCropSize(time));
            lastUpdater.applyMediaParamsView(exportConstraint);
            lastUpdater.bindCameraController(normalLens);

            refreshView(time);
        }
    }

    /**
     * Replaces the clip list and rebuilds the per-clip data, but only when multi-view is already
     * enabled. The cameras keep their current lens bindings.
     */
    public void updateClipList(double time, List<TrackSet> clipList) {
        if(sourceInfo != null && isMultiViewEnabled()){
            sourceInfo.setMultiViewClipList(clipList);
            updateSegments();
            rebuildLists();
            previewParams.setScreenRatio(getScaledScreenSize(time));
            previewParams.setConstraintRatio(getScaledScreenSize(time));
            exportConstraint.setScreenRatio(getCropSize(time));
            exportConstraint.setConstraintRatio(getCropSize(time));
            refreshView(time);
        }
    }

    /**
     * The new ratio is stored even when multi-view is disabled, so it applies once multi-view
     * becomes enabled. Both rebuilds read the ratio, so they must run after it is set.
     */
    public void updateScreenRatio(double time, int[] screenRatio) {
        sourceInfo.setScreenRatio(screenRatio);
        if(isMultiViewEnabled()) {
            rebuildLists();
            updateSegments();
            previewParams.setScreenRatio(getScaledScreenSize(time));
            previewParams.setConstraintRatio(getScaledScreenSize(time));
            exportConstraint.setScreenRatio(getCropSize(time));
            exportConstraint.setConstraintRatio(getCropSize(time));
            refreshView(time);
        }
    }

    /**
     * Preview and export each get their own clone so setting ratios on one does not change the
     * other. This must run before any update call.
     */
    public void initialize(MultiViewParams sourceInfo, MediaParams params, PathSampler.Corrector corrector) {
        this.sourceInfo = sourceInfo;
        this.previewParams = params.clone();
        this.exportConstraint = params.clone();
        this.transformCorrector = corrector;
    }

    public boolean hasMultiViewClips() {
        return isMultiViewEnabled() && sourceInfo.getMultiViewClipList() != null && !sourceInfo.getMultiViewClipList().isEmpty();
    }

    /**
     * Width and height come from the screen ratio times 100 times the start crop scale, cut to
     * int. For example, ratio {16, 9} with scaleX 0.5 and scaleY 1 gives {800, 900}. Returns {1,
     * 1} when no clip covers the time.
     */
    public final int[] getScaledScreenSize(double time){
        int index =  findClip(time);
        if(index > -1){
            int[] resolution = sourceInfo.getScreenRatio();
            MultiViewParams.Keyframe reocrd = findClipFromRecord(clipParams.get(index), time);
            float scaleX = reocrd.start.scaleX;
            float scaleY = reocrd.start.scaleY;
            return new int[]{(int)(resolution[0] * 100 * scaleX), (int) (resolution[1] * 100 * scaleY)};
        } else {
            return new int[]{1, 1};
        }
    }

    /**
     * Same math as getScaledScreenSize but uses the end crop, so it sizes the export view.
     */
    public final int[] getCropSize(double time){
        int index =  findClip(time);
        if(index > -1){
            int[] resolution = sourceInfo.getScreenRatio();
            MultiViewParams.Keyframe reocrd = findClipFromRecord(clipParams.get(index), time);
            float scaleX = reocrd.end.scaleX;
            float scaleY = reocrd.end.scaleY;
            return new int[]{(int)(resolution[0] * 100 * scaleX), (int) (resolution[1] * 100 * scaleY)};
        } else {
            return new int[]{1, 1};
        }
    }

    /**
     * Does nothing when no clip covers the time. The preview aspect is compared with a 1e-4
     * tolerance, so {800, 900} (0.8889) followed by {1600, 1800} re-applies nothing. Export params
     * are rewritten on every call, but lastUpdater re-applies its aspect only when hasClipAt also
     * sees multi-view enabled.
     */
    public void refreshView(double time){
        int index = findClip(time);
        if(index > -1) {
          int[] screenRatio = getScaledScreenSize(time);
          float aspect = (float) screenRatio[0] / screenRatio[1];

          // Only re-apply the preview params when the aspect ratio actually changed
          if(lastAspect == -1 || Math.abs(aspect - lastAspect) > 1e-4){
              lastAspect = aspect;
              previewParams.setScreenRatio(screenRatio);
              previewParams.setConstraintRatio(screenRatio);
              cameraUpdater.applyAspect();
          }

          exportConstraint.setScreenRatio(getCropSize(time));
          exportConstraint.setConstraintRatio(getCropSize(time));

          if(hasClipAt(time)){
              lastUpdater.applyAspect();
          }
        }
    }


    /**
     * True only when multi-view is enabled, clips exist and one of them spans the time.
     */
    public boolean hasClipAt(double time) {
        return hasMultiViewClips() && findClip(time) > -1;
    }

    /**
     * With forRender false, returns a transform only for an exact point from recordList, else
     * null. With forRender true, a missing point falls back to a sampled point, and a null sample
     * falls back to the builder's transition for that clip. With a corrector set, the result is
     * wrapped in a LazyPathPoint, so the correction runs only when its values are read.
     */
    public Transform getTransform(double time, double frameSize, double aspectRatio, double fps, boolean forRender) {
        if(hasMultiViewClips()) {
            int index = findClip(time);
            if(index > -1){
                Keyframe record = null;
                if(forRender){
                    record = recordList.get(index).pointAt(time, frameSize, aspectRatio, fps, true);
                    if(record == null){
                        record = recordList.get(index).sample(time, frameSize, aspectRatio, fps, true);
                        Keyframe temp = sourceInfo.getMultiViewConfig().createTransition(sourceInfo.getScreenRatio(), sourceInfo.getMultiViewClipList().get(index), record);
                        if(record == null){
                            record = temp;
                        }
                        if(transformCorrector != null) {
                            Keyframe tempSample = record;
                            record = new LazyPathPoint(() -> applyCorrection(time, tempSample, temp));
                        }
                    }
                } else {
                    record = recordList.get(index).pointAt(time, frameSize, aspectRatio, fps, true);
                    if(record == null){
                        return null;
                    }
                }
                return new Transform(
                        record.getYaw(),
                        record.getPitch(),
                        record.getRoll(),
                        record.getDistance(),
                        record.getFov()
                );
            }
        }
        return null;
    }

    /**
     * Keeps the corrector's orientation but takes fov and distance from the builder's transition
     * frame. Returns null when the corrector yields nothing.
     */
    private Keyframe applyCorrection(double time, Keyframe record, Keyframe exportFrame) {
        Keyframe transition = transformCorrector.correct(time, record);
        if(transition != null) {
            transition.setFov(exportFrame.getFov());
            transition.setDistance(exportFrame.getDistance());
            record = transition;
        }else{
            record = null;
        }
        return record;
    }

    /**
     * Samples the clip's adjustment factory with the arguments passed through unchanged. If there
     * is no sample, it uses the builder's default record for the clip, then pushes the result to
     * the preview camera.
     */
    public void updateTransform(double startTime, double totalDur, double speedFactor, double count) {
        int index = findClip(startTime);
        if(index > -1){
            Keyframe record = secondaryRecords.get(index).sample(startTime, totalDur, speedFactor, count, true);
            if(record == null){
                record = sourceInfo.getMultiViewConfig().updateSegments(sourceInfo.getScreenRatio(), sourceInfo.getMultiViewClipList().get(index));
            }
            cameraUpdater.applyTransform(new Transform(
                    record.getYaw(),
                    record.getPitch(),
                    record.getRoll(),
                    record.getDistance(),
                    record.getFov()
            ));
        }
    }

    /**
     * In preview mode with clips, clip 0 is used for any time. The keyframe lookup result is not
     * used, and the method returns null on every path.
     */
    public ClipRenderInfo.MultiViewInfo.SkyMirrorInfo getSkyMirrorInfo(double currentTime, boolean previewMode) {
        int clipIndex = findClip(currentTime);
        if(previewMode && hasMultiViewClips() && clipParams.size() > 0){
            clipIndex = 0;
        }
        if (clipIndex > -1) {
            findClipFromRecord(clipParams.get(clipIndex), currentTime);
        }
        return null;
    }

    /**
     * With enableFilter, returns null when the keyframe equals the last one returned, so callers
     * receive only changes. Without the filter, lastRect is cleared so the next filtered call
     * always emits. In preview mode with clips, clip 0 stands in for any time.
     */
    public MultiViewRectInfo getMultiViewRect(double currentTime, boolean enableFilter, boolean previewMode) {
        int clipIndex = findClip(currentTime);
        if(previewMode && hasMultiViewClips() && clipParams.size() > 0){
            clipIndex = 0;
        }
        if (clipIndex > -1) {
            MultiViewParams.Keyframe clip = findClipFromRecord(clipParams.get(clipIndex), currentTime);
            if(enableFilter) {
                if (lastRect != null && lastRect.equals(clip)) {
                    return null;
                } else {
                    lastRect = clip;
                }
            }else{
                lastRect = null;
            }

            return new MultiViewRectInfo(
                    toRect(clip.start),
                    toRect(clip.end),
                    clip.count,
                    clip.enabled,
                    clip.speed
            );

        } else {
            // Outside every clip, the sharedParams sentinel is compared by identity, so the empty
            // disabled layout is emitted once until a clip layout replaces it.
            if(enableFilter) {
                if (lastRect == sharedParams) {
                    return null;
                } else {
                    lastRect = sharedParams;
                }
            }else{
                lastRect = null;
            }

            return new MultiViewRectInfo(new MultiViewRectInfo.Rect(), new MultiViewRectInfo.Rect(), 1, false);
        }
    }

    public boolean isMultiViewEnabled() {
        // Multi-view needs a source, a VR360 file type and a layout config. The other public
        // checks build on this one.
        return sourceInfo != null && sourceInfo.getFileType() == FileType.VR360 && sourceInfo.getMultiViewConfig() != null;
    }

    /**
     * Offsets become x/y and scales become width/height, so the rect is in the crop's own units.
     */
    public final MultiViewRectInfo.Rect toRect(MultiViewParams.Crop rect){
        MultiViewRectInfo.Rect out = new MultiViewRectInfo.Rect();
        out.mX = rect.offsetX;
        out.mY = rect.offsetY;
        out.mWidth = rect.scaleX;
        out.mHeight = rect.scaleY;
        out.clipPartIndex = rect.index;
        return out;
    }

    // Last layout frame starting before the given time, otherwise the first one
    public final MultiViewParams.Keyframe findClipFromRecord(List<MultiViewParams.Keyframe> keyframes, double time) {
        // Scans from the end with a strict comparison. For timestamps 0, 2 and 5, time 3 gives the
        // keyframe at 2, but time 2 gives the one at 0. Any time at or before the first timestamp
        // falls through to the first keyframe, so the list must not be empty.
        for(int i = keyframes.size() - 1; i >= 0; i--){
            if(time > keyframes.get(i).timestamp){
                return keyframes.get(i);
            }
        }
        return keyframes.get(0);
    }

    /**
     * Both bounds are inclusive and the first match wins, so with clips [0,5] and [5,10] time 5
     * belongs to clip 0. Returns -1 for a null list or a time outside every clip.
     */
    public final int findClip(double time){
        List<TrackSet> clipRanges = sourceInfo.getMultiViewClipList();
        if (clipRanges == null) {
            return -1;
        }
        for (int index = 0; index < clipRanges.size(); index++) {
            TrackSet clip = clipRanges.get(index);
            if (time >= clip.startTime && time <= clip.endTime) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Uses the clip's own clips and tracks when clip.clips is set, otherwise the source-wide
     * record and callback lists. It builds path segments over the clip's time range with a fixed
     * constraint. Returns an empty list when there is no source.
     */
    public final List<PathSegment> resolveRecords(TrackSet clip){
        if(sourceInfo != null) {
            MultiViewParams.RecordBuilder builder = sourceInfo.getMultiViewConfig();
            List finalRecords;
            List finalCallbacks;
            if (clip.clips != null) {
                finalRecords = clip.clips;
                finalCallbacks = clip.tracks;
            } else {
                finalRecords = sourceInfo.getRecordList();
                finalCallbacks = sourceInfo.getRecordCallbackList();
            }
            return PathSampler.buildSegments(RenderMathUtil.combine(finalRecords, finalCallbacks), clip.startTime, clip.endTime, sourceInfo.getSpeedFactor(),
                    sourceInfo.getScreenRatio(), new Constraint(0, 3.1415927f, 1.5707964f, 0f,1f, 1f),
                    (record, screenRatio, constraint) -> builder.createRecord(record, screenRatio, clip),
                    (time, previousTransform) -> {
                        // Transition factory: with a corrector, returns the corrected orientation
                        // with the transition's fov and distance, or null when correction fails.
                        // Without one, returns the transition stamped with the requested time.
                        Keyframe exportFrame =  builder.createTransition(sourceInfo.getScreenRatio(), clip, previousTransform);
                        if(transformCorrector != null){
                            Keyframe transition = transformCorrector.correct(time, previousTransform);
                            if(transition != null) {
                                transition.setFov(exportFrame.getFov());
                                transition.setDistance(exportFrame.getDistance());
                                return transition;
                            }else{
                                return null;
                            }
                        }else{
                            exportFrame.setTime(time);
                            return exportFrame;
                        }
                    });
        }
        return new ArrayList<>();
    }

    /**
     * Mirrors resolveRecords but always uses the clip's default clips and tracks, and the
     * builder's update methods.
     */
    public final List<PathSegment> resolveAdjustRecords(TrackSet clip){
        if(sourceInfo != null) {
            MultiViewParams.RecordBuilder builder = sourceInfo.getMultiViewConfig();
            return PathSampler.buildSegments(RenderMathUtil.combine(clip.defaultClips, clip.defaultTracks), clip.startTime, clip.endTime, sourceInfo.getSpeedFactor(),
                    sourceInfo.getScreenRatio(), new Constraint(0, 3.1415927f, 1.5707964f, 0f,1f, 1f),
                    (record, screenRatio, constraint) -> builder.updateRecord(record, screenRatio, clip),
                    (time, previousTransform) -> {
                        // Default record for the clip, supplying fov and distance in the same way
                        // as the transition in resolveRecords.
                        Keyframe fov =  builder.updateSegments(sourceInfo.getScreenRatio(), clip);
                        if(transformCorrector != null){
                            Keyframe transition = transformCorrector.correct(time, previousTransform);
                            if(transition != null) {
                                transition.setFov(fov.getFov());
                                transition.setDistance(fov.getDistance());
                                return transition;
                            }else{
                                return null;
                            }
                        }else{
                            fov.setTime(time);
                            return fov;
                        }
                    });
        }
        return new ArrayList<>();
    }

    /**
     * Both lists are built locally and assigned together at the end, so the fields change only
     * after both are complete. Without clips, both become empty lists rather than null.
     */
    public final void rebuildLists(){
        if (sourceInfo == null) {
            return;
        }

        final ArrayList<PointFactory> combined = new ArrayList<>();
        final ArrayList<PointFactory> adjusted = new ArrayList<>();

        if(hasMultiViewClips()) {
            for (TrackSet clip : sourceInfo.getMultiViewClipList()) {
                PointFactory p = new PointFactory();
                p.setSegments(resolveRecords(clip));
                combined.add(p);

                PointFactory s = new PointFactory();
                s.setSegments(resolveAdjustRecords(clip));
                adjusted.add(s);
            }
        }

        recordList = combined;
        secondaryRecords = adjusted;
    }

    /**
     * Last keyframe emitted by getMultiViewRect while filtering; null means the next filtered call
     * emits.
     */
    public MultiViewParams.Keyframe lastRect;
    // Placeholder layout used when no clip covers the current time
    public final static MultiViewParams.Keyframe sharedParams = new MultiViewParams.Keyframe();
    static{
        // Start and end are given empty crops so toRect-style readers of this placeholder have
        // crops to read.
        sharedParams.end = new MultiViewParams.Crop();
        sharedParams.start = new MultiViewParams.Crop();
    }

    /**
     * Produces one keyframe list per clip in clip-list order, matching the indexes findClip
     * returns. Without clips, clipParams becomes an empty list.
     */
    public final void updateSegments(){
        if (sourceInfo == null) {
            return;
        }
        ArrayList<List<MultiViewParams.Keyframe>> segments = new ArrayList<>();
        if(hasMultiViewClips()) {
            MultiViewParams.RecordBuilder builder = sourceInfo.getMultiViewConfig();
            for(TrackSet clip : sourceInfo.getMultiViewClipList()){
                segments.add(builder.createSegments(sourceInfo.getScreenRatio(), clip));
            }
        }
        clipParams = segments;
    }
}
