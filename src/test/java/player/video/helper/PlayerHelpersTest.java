/*
 * Robolectric tests for the video and capture player helpers: loading video info under a memory
 * permit and giving it back, the power-pano view's visibility, anti-shake progress, selfie apply
 * and restore, the capture render callback and the transform provider. The listener from
 * listener() and several lambdas all append to one list in call order, so the asserts compare
 * exact sequences. Views that post work are put in a window first through shown(). The main looper
 * is drained after each step whose effect is posted.
 */
package player.video.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.ui.player.capture.CapturePlayerView;
import com.melsatra.insta360.basemedia.ui.player.capture.ICaptureParams;
import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;
import com.melsatra.insta360.basemedia.ui.player.video.FakeVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.SimpleVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.permit.PermitManager;
import app.preview.camera.CameraViewController;
import app.preview.camera.PreviewParams;
import player.capture.render.CaptureRenderCallback;
import player.capture.render.MultiviewTrackEnabler;

@RunWith(RobolectricTestRunner.class)
public class PlayerHelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A log of callbacks in the order they arrive. JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Failures are recorded as "code view message" and the first frame as a fixed line, in the
     * same shape as the strings asserted below.
     */
    private IBasePlayerViewListener listener() {
        return new IBasePlayerViewListener() {
            public void onFail(int errorCode, String viewName, String errorMessage) {
                heard.add(errorCode + " " + viewName + " " + errorMessage);
            }

            public void onFirstFrameRender() {
                heard.add("first frame");
            }
        };
    }

    /** A view posts to the main looper once it is in a window. */
    private static <V extends View> V shown(V view) {
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        return view;
    }

    @Test
    public void videoInfoLoadsUnderAMemoryPermitAndReleaseGivesItBack() throws Exception {
        VideoPlayerView view = shown(new VideoPlayerView(RuntimeEnvironment.getApplication()));
        view.mPlayerViewListener = listener();
        // Play id 5 is also given to the task below, so the two ids match.
        view.mCurrentPlayId = 5;
        List<Asset> files = List.of(new Asset(tmp.newFile("clip.insv").getPath()));
        // The task runs on this thread, but its result reaches the view through the main looper.
        // The looper is idled before checking that the view is prepared and that exactly one
        // permit is registered.
        new VideoInfoLoadTask(view, () -> 1L, 5, new Exception("load"), null, files, null, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.mInitialized && view.isPrepared());
        assertEquals(1, PermitManager.getInstance().registered.size());

        // The release reports -10001 at once. Unpreparing the view and giving the permit back
        // happen only after the looper is idled.
        new ResourceReleaseTask(view).run();
        assertEquals(List.of("-10001 VideoPlayerView terminated by work reference releasable"), heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isPrepared());
        assertTrue(PermitManager.getInstance().registered.isEmpty());

        // a file the engine can't parse: the permit goes back and the listener hears the code
        heard.clear();
        // This path is never created, so the engine cannot load it.
        List<Asset> missing = List.of(new Asset(tmp.getRoot() + "/none.insv"));
        new VideoInfoLoadTask(view, () -> 1L, 5, new Exception("load"), null, missing, null, null).run();
        shadowOf(Looper.getMainLooper()).idle();
        // On a failed load the listener hears code -1, the view stays unprepared and the permit
        // registry is empty again, so the failure does not keep its permit.
        assertEquals(List.of("-1 VideoPlayerView load info failed!"), heard);
        assertFalse(view.isPrepared());
        assertTrue(PermitManager.getInstance().registered.isEmpty());
    }

    @Test
    public void powerPanoViewFollowsThePlayedClipAndAntiShakeProgressReachesListeners() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        // Two clips, and only the second is in power-pano mode. mPlayIndexes picks which clip is
        // played.
        ProjectVideoList clips = new ProjectVideoList();
        clips.videoParamsList.add(FakeVideoParams.of("isPowerPanoMode", false));
        clips.videoParamsList.add(FakeVideoParams.of("isPowerPanoMode", true));
        view.mVideoParams = clips;
        view.mPlayIndexes.add(0);
        view.mPrepared = true;
        // The view is prepared and plays clip 0, which is not power-pano, so the view is hidden.
        new PowerPanoVisibilityUpdater(view).run();
        assertEquals(View.GONE, view.mPowerPanoView.getVisibility());
        // Clip 1 is chosen while mPrepared is false, so that run has no effect. The view is shown
        // only by the run after mPrepared is set to true.
        view.mPlayIndexes.set(0, 1);
        view.mPrepared = false;
        new PowerPanoVisibilityUpdater(view).run();
        assertEquals("unchanged before the play is prepared", View.GONE, view.mPowerPanoView.getVisibility());
        view.mPrepared = true;
        new PowerPanoVisibilityUpdater(view).run();
        assertEquals(View.VISIBLE, view.mPowerPanoView.getVisibility());

        view.mVideoPlayerViewListeners.add(new IVideoPlayerViewListener() {
            public void onGenerateProxyFileProgress(int clipIndex, int clipCount, float progress) {
            }

            public void onCalculateAntiShakeDataProgress(int groupId, int itemIndex, float progress) {
                heard.add(groupId + " " + itemIndex + " " + progress);
            }
        });
        // Progress of 250 out of 1000 reaches each listener as 0.25, together with the group id 3
        // and item index 4 given to the dispatcher.
        new AntiShakeProgressDispatcher(view, FakeVideoParams.of("getUrlsForPlay", new String[]{"a.insv"}), 3, 4)
                .onStabilizerProgress(250, 1000);
        assertEquals(List.of("3 4 0.25"), heard);
    }

    @Test
    public void selfieIsAppliedAndRestoredUnderEitherName() throws Exception {
        Asset asset = new Asset(tmp.newFile("clip.insv").getPath());
        SimpleVideoParams params = new SimpleVideoParams();
        params.setSelfie(true);
        // restore clears the flag even before any apply, and restoreSelfie clears it the same way.
        SelfieStateRestorer restorer = new SelfieStateRestorer(params);
        restorer.restore(asset);
        assertFalse(AssetUtils.isSelfie(asset));
        restorer.apply(asset);
        assertTrue(AssetUtils.isSelfie(asset));
        restorer.restoreSelfie(asset);
        assertFalse(AssetUtils.isSelfie(asset));
    }

    @Test
    public void captureRenderRunsOneSettingAFrameOnceReadyAndMultiViewFollowsTheView() {
        CapturePlayerView view = shown(new CapturePlayerView(RuntimeEnvironment.getApplication()));
        // renderReady starts false, so the first onRenderBefore must run none of the queued
        // settings.
        view.previewRender = new BMGCameraPreviewerSessionRender();
        view.renderParams = new ICaptureParams() {
            public boolean isAutoRotateEnable() {
                return true;
            }

            public boolean needForceRotateCameraOnce() {
                return false;
            }
        };
        view.playerViewListener = listener();
        view.gestureController = (fov, animate) -> heard.add("restore " + fov + " " + animate);
        // Once the render is ready, each onRenderBefore runs one queued setting. The first also
        // reports the first frame. Each ends with a gesture restore of fov -1.0 with animation,
        // which gives the five-entry sequence asserted below.
        view.pendingSettingTasks.add(() -> heard.add("setting 1"));
        view.pendingSettingTasks.add(() -> heard.add("setting 2"));
        CaptureRenderCallback callback = new CaptureRenderCallback(view);

        callback.onRenderBefore();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("nothing runs before the render is ready", heard.isEmpty());
        view.renderReady = true;
        callback.onRenderBefore();
        shadowOf(Looper.getMainLooper()).idle();
        callback.onRenderBefore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("setting 1", "first frame", "restore -1.0 true", "setting 2", "restore -1.0 true"), heard);
        // Auto-rotate is on, and the gyro count for rotation ends at 100. preparedFrames counts
        // the two ready frames.
        assertEquals(100, view.previewRender.gyroCountForRotation);
        assertEquals(2, view.preparedFrames);

        // Multi-view tracking follows applyMultiView. It is false while that is unset and true
        // once it is set, with the same rect info both times.
        view.multiViewRectInfo = new MultiViewRectInfo(null, null, 2, true);
        assertFalse(new MultiviewTrackEnabler(view).onMultiviewTrackEnable());
        view.applyMultiView = true;
        assertTrue(new MultiviewTrackEnabler(view).onMultiviewTrackEnable());
        // With multi-view on, the frame hook returns true and the info hook returns the view's own
        // MultiViewRectInfo instance.
        assertTrue(callback.onMultiviewFrameRender(0, 0, 0, 0, 0));
        assertSame(view.multiViewRectInfo, callback.onUpdateMultiviewInfo(0, 0, 0, 0, 0));
    }

    @Test
    public void transformProviderReadsTheControllersCurrentTransform() {
        CameraViewController controller = new CameraViewController();
        // The provider asks the controller on each call. It returns null before a camera
        // controller is bound, and afterwards the yaw set on the controller.
        TransformProvider provider = new TransformProvider(null, controller);
        assertNull(provider.getTransform());
        controller.applyMediaParamsView(new PreviewParams());
        controller.bindCameraController(new BaseCameraController());
        controller.setYawPitchRoll(0.5f, 0.2f, 0.1f);
        assertEquals(0.5f, provider.getTransform().getYaw(), 1e-5f);
    }
}
