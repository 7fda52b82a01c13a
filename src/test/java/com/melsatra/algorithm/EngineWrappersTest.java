/*
 * Drives each algorithm and applet wrapper through create, configure, run and release while every
 * native call answers a default value. The tests check the status each wrapper reports and that
 * result objects stay unfilled. EngineSide.call plays the engine invoking private callbacks.
 * Callbacks posted to a main-looper Handler reach their listener only after
 * ShadowLooper.idleMainLooper runs. Both tests append to the events list and end by asserting its
 * exact contents and order, so a listener that fires twice, out of order or not at all fails the
 * test.
 */
package com.melsatra.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.EngineSide;
import com.melsatra.arvbmg.Applets.AutoFindAnimation;
import com.melsatra.arvbmg.Applets.CollageDance;
import com.melsatra.arvbmg.Applets.CycleClone;
import com.melsatra.arvbmg.Applets.MoveSceneAnimation;
import com.melsatra.arvbmg.Applets.MultiFrameDelay;
import com.melsatra.arvbmg.Applets.OneTake2;
import com.melsatra.arvbmg.Applets.RoadFlowPersonSegmentor;
import com.melsatra.arvbmg.Applets.RoboticArm;
import com.melsatra.arvbmg.Applets.ShadowDancing;
import com.melsatra.arvbmg.Applets.SkySegment;
import com.melsatra.arvbmg.aieditor.AutoClip;
import com.melsatra.arvbmg.aieditor.LongAutoClip;
import com.melsatra.arvbmg.aieditor.VideoTager;
import com.melsatra.arvbmg.autobgm.AutoBgm;
import com.melsatra.arvbmg.bigboom.TrackerData;
import com.melsatra.arvbmg.bigboom.passby.PassbyCarOrientationFilter;
import com.melsatra.arvbmg.common.TrackVideoInfo;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.arvbmg.stopmotion.StopMotion;
import com.melsatra.arvbmg.timeshift.TimeShiftAnimation;
import com.melsatra.arvbmg.timeshift.TimeShiftAnimation4;
import com.melsatra.arvbmg.timeshift.TimeShiftResult;
import com.melsatra.graphicpath.render.source.VideoAsset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The algorithm and applet wrappers on the engine stand-in: their native methods answer the
 * engine's defaults (0, false, null), so every native status is ENGINE_DEFAULT, which is each
 * wrapper's SUCCESS code, and nothing native fills the results.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineWrappersTest {

    /**
     * Raw native int returns are compared with this value wherever a wrapper hands the status
     * straight back.
     */
    private static final int ENGINE_DEFAULT = 0;

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards. Only the sky segment
     * check writes into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void algorithmsCreateConfigureRunRelease() throws Exception {
        // The paths point at nothing on disk. The timewarp, bullet tailor, time flip and 3A parse
        // calls all share this asset.
        VideoAsset video = new VideoAsset("/none.mp4", "/cache");

        AlgoFaceDetect face = new AlgoFaceDetect();
        AlgoFaceDetect.FaceDetectResult faces = new AlgoFaceDetect.FaceDetectResult();
        assertEquals(ENGINE_DEFAULT, face.Init(new AlgoFaceDetect.FaceDetectConfig()));
        assertEquals(ENGINE_DEFAULT, face.processImage("/in.jpg", faces));
        // attrs is left null because no native code writes into the result.
        assertNull(faces.attrs);
        face.release();

        SingleTargetTrack track = new SingleTargetTrack();
        // Init succeeds with a null first argument and a default rect, since the wrapper only
        // reports the native status.
        assertEquals(SingleTargetTrackInfo.TrackErrorCode.SUCCESS, track.init(null, "gpu", "/c", "staple", 1, "/r", "d", 1, 1,
                0, 1, 0.5f, false, 300, 0.5f, 0.5f, new SingleTargetTrackInfo.TrackInfo.SingleTargetRect(), false, 1, 0, 0));
        assertEquals(ENGINE_DEFAULT, track.track(null, new SingleTargetTrackInfo.TrackResult()));
        // Before release the getter answers -1. Release reads the count from native code, which
        // answers 0, so the next assertion sees 0.
        assertEquals(-1, track.getSkeletonCount());
        track.release(null);
        assertEquals("the count read at release", ENGINE_DEFAULT, track.getSkeletonCount());

        assertEquals(RoiDetect.RoiDetectErrorCode.SUCCESS, RoiDetect.detect("/m", "/v.mp4", "off", new float[4]));
        assertEquals(ENGINE_DEFAULT, RoiDetect.detectCameraDirection(new String[]{"/v.mp4"}, null, new RoiDetect.CameraDirectionCfg(), null));

        PanoDetector pano = new PanoDetector();
        // The wrapper keeps its own init flag: false before init, true once init reports SUCCESS.
        assertFalse(pano.isInit());
        assertEquals(PanoDetector.PanoDetectorCode.SUCCESS, pano.init(new PanoDetector.PanoDetectorConfig(), new ClipRenderInfo()));
        assertTrue(pano.isInit());
        assertEquals(ENGINE_DEFAULT, pano.detect(new PanoDetector.PanoDetectorRange(), "/v.mp4", new float[4]));
        pano.release();

        AlgoPhotoBigboom bigboom = new AlgoPhotoBigboom(new AlgoPhotoBigboom.PhotoBigboomCallback() {
            public ClipRenderInfo onGetSphereRenderModel() { return new ClipRenderInfo(); }
            public ClipRenderInfo onGetPlaneStitchRenderModel() { return new ClipRenderInfo(); }
        });
        AlgoPhotoBigboom.PhotoBigboomResult photos = new AlgoPhotoBigboom.PhotoBigboomResult();
        assertEquals(AlgoPhotoBigboom.PhotoBigboomErrorCode.SUCCESS, bigboom.init(new AlgoPhotoBigboom.PhotoBigboomParam()));
        assertEquals(ENGINE_DEFAULT, bigboom.getResult("/p.jpg", photos));
        assertNotNull("a render model for the engine", EngineSide.call(bigboom, "onGetSphereRenderModel"));
        bigboom.release();
        AlgoPhotoBigboom.PhotoInfo info = new AlgoPhotoBigboom.PhotoInfo();
        // A five-element quat array is passed on inside the bigboom result, and AutoFindAnimation
        // is then run on it.
        info.setQuat(new float[]{0, 0, 0, 1, 9});
        photos.setPhotoInfos(new AlgoPhotoBigboom.PhotoInfo[]{info});
        AutoFindAnimation autoFind = new AutoFindAnimation();
        assertTrue("true although the engine refused the quats", autoFind.setBigboomResult(photos));
        autoFind.process();
        // With no native output there is no begin time to report.
        assertNull(autoFind.getBeginTime());
        autoFind.free();

        assertEquals(AlgoTimewarp.TimeWrapState.SUCCESS, AlgoTimewarp.getTimes(video, 0, new AlgoTimewarp.TimeWrapResult()));
        assertEquals(ENGINE_DEFAULT, AlgoBulletTailor.autoTailor(video, new AlgoBulletTailor.BulletTailInfo(), new AlgoBulletTailor.BulletRangeTime()));
        assertEquals(ENGINE_DEFAULT, AlgorithmTimeFlip.getResult(new String[]{"/v.mp4"}, new AlgorithmTimeFlip.TimeflipConfig(), video,
                new AlgorithmTimeFlip.TimeFlipDataResult(), 0, 0));
        // Both a null asset and an asset whose file is missing give null.
        assertNull("no file, no 3A data", ThreeAParseUtil.parse3AData((VideoAsset) null));
        assertNull(ThreeAParseUtil.parse3AData(video));

        AlgoTimeStill still = new AlgoTimeStill();
        still.setTimeStillCallback(new AlgoTimeStill.TimeStillCallback() {
            public AlgoTimeStill.TimeStillRenderInfo getClipInfo() { return new AlgoTimeStill.TimeStillRenderInfo(); }
            public void onProgress(float progress, int errorCode) { events.add("still " + progress); }
        }, new Handler(Looper.getMainLooper()));
        assertEquals(ENGINE_DEFAULT, still.init());
        still.process();
        EngineSide.call(still, "onProgress", 0.5f, 0);
        ShadowLooper.idleMainLooper();
        // Nothing native produced a result, so the getter stays null.
        assertNull(still.getTimeStillResult());
        still.release();

        // Null inputs and default track infos make prepare answer false.
        TimeShiftAnimation shift = new TimeShiftAnimation(null, new TimeShiftResult(), new TrackVideoInfo(), new TrackVideoInfo(),
                null, null, new TimeShiftAnimation.TimeShiftAnimCfg());
        assertFalse(shift.prepare());
        TimeShiftAnimation4 shift4 = new TimeShiftAnimation4();
        // Init with an empty list still returns SUCCESS, yet no file clips come out of it.
        assertEquals(TimeShiftAnimation4.ErrorCode.SUCCESS, shift4.init(new TimeShiftAnimation4.AnimationConfig(), Collections.emptyList()));
        assertNull(shift4.getFileClips());
        shift4.release();
        MoveSceneAnimation moveScene = new MoveSceneAnimation();
        moveScene.setFov(90);
        assertNull(moveScene.GetResult());
        MoveSceneAnimation.MoveSceneResult moveResult = new MoveSceneAnimation.MoveSceneResult();
        // setStatus writes into the value of the public status field, as read on the next line.
        moveResult.setStatus(3);
        assertEquals(3, moveResult.status.value);
        moveScene.release();

        AutoClip autoClip = new AutoClip();
        assertEquals(ENGINE_DEFAULT, autoClip.init(new String[]{"/v.mp4"}, "/w", null, null));
        assertEquals(ENGINE_DEFAULT, autoClip.getResult(new AutoClip.AutoClipOutCfg(), new AutoClip.AutoClipResult()));
        autoClip.release();
        LongAutoClip longClip = new LongAutoClip();
        assertEquals(ENGINE_DEFAULT, longClip.processFrame(null, null));
        assertEquals(ENGINE_DEFAULT, longClip.getPhaseOneFrameMap(new LongAutoClip.LongAutoClipFrames()));
        longClip.release();
        // The constructor takes a supplier of ClipRenderInfo rather than an instance.
        VideoTager tagger = new VideoTager(ClipRenderInfo::new);
        assertEquals(ENGINE_DEFAULT, tagger.Init(new VideoTager.VideoTagerConfig()));
        // The required order is DeInit, then release. Releasing first throws
        // IllegalStateException, and after DeInit the same call completes.
        assertThrows("deinit comes first", IllegalStateException.class, tagger::release);
        tagger.DeInit();
        tagger.release();
        AutoBgm bgm = new AutoBgm();
        assertEquals(AutoBgm.AutoBgmErrorCode.SUCCESS, bgm.init(new AutoBgm.AutoBgmCfg()));
        assertEquals(ENGINE_DEFAULT, bgm.runAutoBgm(new FrameExporterSample[0], new AutoBgm.AutoBgmResult()));
        bgm.release();

        AlgoAIRaw raw = new AlgoAIRaw();
        // startAIRaw2 reports SUCCESS and cancel is then called on the started job. Neither adds
        // to events.
        assertEquals(AlgoAIRaw.AlgoAIRawErrorCode.SUCCESS, raw.startAIRaw2("/in.dng", "/out.dng", new AlgoAIRaw.AIRawParam()));
        raw.cancel();
        // Only the time-still progress was recorded, because no other wrapper in this test was
        // given a listener that writes to events.
        assertEquals(List.of("still 0.5"), events);
    }

    @Test
    public void appletsCreateConfigureRunRelease() throws Exception {
        // One default target is shared by the collage, clone, delay, dancing, arm and stop-motion
        // calls.
        List<TrackTarget> targets = Collections.singletonList(new TrackTarget());

        AlgoOneTake oneTake = new AlgoOneTake(new OneTakeClip(), new AlgoOneTake.AlgoOneTakeCallback() {
            public ClipRenderInfo onGetFirstClipRenderInfo() { return new ClipRenderInfo(); }
            public ClipRenderInfo onGetSecClipRenderInfo() { return new ClipRenderInfo(); }
            public void onNotify(AlgoOneTake a, int type, int c, int r, String errorType, String msg) { events.add("notify " + type); }
            public void onProgress(AlgoOneTake a, double progress) { events.add("progress " + progress); }
            public void onFinishResult(AlgoOneTake a, AlgoOneTake.OneTakeResult[] results) { events.add("finish"); }
        }, new Handler(Looper.getMainLooper()));
        oneTake.prepare(true, true, 1);
        oneTake.start();
        // This is the engine asking for the first clip's render model, which the wrapper passes on
        // to the callback.
        assertNotNull(EngineSide.call(oneTake, "onGetFirstClipRenderInfo"));
        EngineSide.call(oneTake, "onProgress", 0.5);
        // The cast makes the empty array a single argument. Without it, varargs would spread the
        // array into zero arguments and match a different arity.
        EngineSide.call(oneTake, "onFinishResult", (Object) new AlgoOneTake.OneTakeResult[0]);
        ShadowLooper.idleMainLooper();
        oneTake.release();

        OneTake2 oneTake2 = new OneTake2("/set", null, 0, 1000, new OneTake2.ForwardDirectionOrientation[0]);
        // With no native output, the time scale query for 0 to 1000 returns null.
        assertNull(oneTake2.getTimeScaleAndClipInfos(0, 1000));
        oneTake2.release();

        CollageDance collage = new CollageDance();
        // Init checks for a callback before anything else and returns CALLBCK_EMPTY while none is
        // set. The same config and targets succeed once one is set.
        assertEquals(CollageDance.ErrorCode.CALLBCK_EMPTY, collage.init(new CollageDance.CollageDanceConfig(), new String[0], targets));
        collage.setCollageDanceCallback(new CollageDance.CollageDanceCallback() {
            public CollageDance.CollageDanceClipInfo getClipInfo() { return new CollageDance.CollageDanceClipInfo(); }
            public BMGExportInfo getExportInfo() { return new BMGExportInfo(); }
            public CollageDance.ExportExtendInfo getExportExtendInfo() { return new CollageDance.ExportExtendInfo(); }
            public void progress(double progress, int type) { events.add("collage " + progress); }
        });
        assertEquals(CollageDance.ErrorCode.SUCCESS, collage.init(new CollageDance.CollageDanceConfig(), new String[0], targets));
        collage.process();
        // The engine reports progress 1.0, which the wrapper passes to the callback's progress,
        // giving "collage 1.0".
        EngineSide.call(collage, "onProgress", 1.0, 0);
        collage.release();

        CycleClone clone = new CycleClone();
        assertEquals(CycleClone.ErrorCode.CALLBCK_EMPTY, clone.init(new CycleClone.CycleCloneConfig(), new String[0], targets));
        clone.setCycleCloneCallback(new CycleClone.CycleCloneCallback() {
            // A null clip info makes the second init throw IllegalArgumentException rather than
            // return an error code. The first init, with no callback at all, returned
            // CALLBCK_EMPTY.
            public ClipRenderInfo getClipInfo() { return null; }
            public BMGExportInfo getExportInfo() { return new BMGExportInfo(); }
            public CycleClone.ExportExtendInfo getExportExtendInfo() { return new CycleClone.ExportExtendInfo(); }
            public void progress(double progress, int type) { }
        });
        assertThrows(IllegalArgumentException.class, () -> clone.init(new CycleClone.CycleCloneConfig(), new String[0], targets));
        assertEquals(ENGINE_DEFAULT, clone.GenerateBothModelStates(new CycleClone.CycleCloneInfo()));
        clone.release();

        MultiFrameDelay delay = new MultiFrameDelay();
        delay.setMultiFrameDelayCallback(new MultiFrameDelay.MultiFrameDelayCallback() {
            public void progress(double p, int apiIndex) { }
            public MultiFrameDelay.MultiFrameClipInfo getClipInfo() { return new MultiFrameDelay.MultiFrameClipInfo(); }
            // Returning null here yields CALLBCK_EMPTY, the same code as having no callback.
            public MultiFrameDelay.ExportExtendInfo getExportExtendInfo() { return null; }
            public BMGExportInfo getExportInfo() { return new BMGExportInfo(); }
        });
        assertEquals("no extend info", MultiFrameDelay.ErrorCode.CALLBCK_EMPTY, delay.init(new MultiFrameDelay.MultiFrameConfig(), new String[0], targets));
        delay.release();

        ShadowDancing dancing = new ShadowDancing();
        dancing.setShadowDancingCallback(new ShadowDancing.ShadowDancingCallback() {
            public void progress(double p, int apiIndex) { }
            public ShadowDancing.ShadowDancingClipInfo getClipInfo() { return new ShadowDancing.ShadowDancingClipInfo(); }
            public ShadowDancing.ExportExtendInfo getExportExtendInfo() { return new ShadowDancing.ExportExtendInfo(); }
            public BMGExportInfo getExportInfo() { return new BMGExportInfo(); }
        });
        assertEquals(ShadowDancing.ErrorCode.SUCCESS, dancing.init(new ShadowDancing.ShadowDancingConfig(), new String[0], targets));
        dancing.process();
        // process ran, but nothing native filled the model states, so the getter returns null.
        assertNull(dancing.GetModelStatesConfig());
        dancing.release();

        RoboticArm arm = new RoboticArm();
        // A null clip info throws NullPointerException instead of returning an error code.
        assertThrows(NullPointerException.class, () -> arm.init(null, new RoboticArm.ArmRenderConfig()));
        assertEquals(RoboticArm.ErrorCode.SUCCESS, arm.init(new ClipRenderInfo(), new RoboticArm.ArmRenderConfig()));
        assertEquals(ENGINE_DEFAULT, arm.process(targets, new RoboticArm.RoboticArmResult(), 0, 33));
        arm.Release();

        StopMotion stopMotion = new StopMotion();
        assertEquals(ENGINE_DEFAULT, stopMotion.init(new StopMotion.StopMotionCfg()));
        // This frame is reused below for RoadFlowPersonSegmentor.FeedFrame.
        FrameExporterSample frame = stopMotion.getFrame("/f.jpg");
        assertNotNull("handle 0 is not the engine's -1 (no frame)", frame);
        assertEquals(ENGINE_DEFAULT, stopMotion.process(frame, new TrackTarget()));
        stopMotion.release();

        SkySegment sky = new SkySegment();
        SkySegment.SkySegmentInfo skyInfo = new SkySegment.SkySegmentInfo();
        // A default info has no cache directory, so it is not valid.
        assertFalse(sky.isResourceValid(skyInfo));
        File cache = tmp.newFolder("sky");
        // The directory names are spelled as the wrapper checks them. Each must hold a 0.png.
        new File(cache, "sacledForeground").mkdir();
        new File(cache, "sacledForeground/0.png").createNewFile();
        new File(cache, "mask").mkdir();
        new File(cache, "mask/0.png").createNewFile();
        // The cache path is given with a trailing separator.
        skyInfo.cacheDir = cache.getPath() + "/";
        assertFalse("no info.txt", sky.isResourceValid(skyInfo));
        // Adding info.txt is the only change between the failing and the passing check.
        new File(cache, "info.txt").createNewFile();
        assertTrue(sky.isResourceValid(skyInfo));
        // A valid layout is not enough: the native init answers false, and isResourceInit stays
        // false.
        assertFalse(sky.resourceInit(skyInfo));
        assertFalse(sky.isResourceInit());
        assertEquals(ENGINE_DEFAULT, sky.checkSkyRatio(new double[]{0}, 0, 1, (mode, p) -> events.add("sky " + p)));
        // The engine's progress of 0.25 reaches the lambda as "sky 0.25". The mode argument is
        // ignored.
        EngineSide.call(sky, "onCheckProgress", 0.25, 1);

        RoadFlowPersonSegmentor road = new RoadFlowPersonSegmentor(new RoadFlowPersonSegmentor.Info());
        // Init and FeedFrame return the native false, even for a frame that exists.
        assertFalse(road.Init());
        assertFalse(road.FeedFrame(frame));

        PassbyCarOrientationFilter passby = new PassbyCarOrientationFilter(new PassbyCarOrientationFilter.CarOrientConfig(),
                new PassbyCarOrientationFilter.PassbyCarOrientationFilterCallback() {
                    public void onProgress(double percent) { }
                    public void onError(int errorCode) { events.add("passby error " + errorCode); }
                    public void onComplete(TrackerData[] trackerDatas) { events.add("passby done " + trackerDatas.length); }
                });
        assertEquals(ENGINE_DEFAULT, passby.init());
        passby.filterCarPose(new TrackerData[0]);
        // The array of two null entries is passed as one argument. The listener reads only its
        // length, giving "passby done 2".
        EngineSide.call(passby, "onComplete", (Object) new TrackerData[2]);

        // The order follows the calls above. No notify, error or clone entries appear, and the
        // three listeners with empty bodies add nothing.
        assertEquals(List.of("progress 0.5", "finish", "collage 1.0", "sky 0.25", "passby done 2"), events);
    }
}
