// Stand-in for the native BMG previewer's session render: here only the callback interfaces through which the
// native renderer asks the Java side for each clip's render info and reports frames, tracking and loading.
package com.melsatra.arvbmg.previewer;

import com.melsatra.algorithm.SingleTargetTrackInfo;
import com.melsatra.algorithm.StapleTrackResult;
import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;

import org.joml.Matrix4f;

/**
 * This stub holds only the interfaces and no session, so nothing in it ever calls these callbacks,
 * and LottieSetupInfo carries no data.
 */
public class BMGSessionRender {

    /** A lottie animation's setup (engine data). */
    public static class LottieSetupInfo {
    }

    public interface Callbacks {
        void onStartLoading();

        void onPrepared();

        void onFail(int code, String message, String detail);

        void onComplete(int clipIndex);

        void onStopLoading();

        void onFpsNotify(double fps);

        void onSeek(int clipIndex, int time, String from, String to);

        void onSubStreamSeek(int clipIndex, int time, String from, String to);

        void onReBuffer(int clipIndex, int time);

        void onSubStreamReBuffer(int clipIndex, int time);

        void onPrepareCacheProgress(int progress);

        void onSubPrepareCacheProgress(int progress);

        void onSubStreamDecodeReport(int timeStamp, int length);

        void onDecodeReport(int timeStamp, int length);

        void onSubStreamPrepared();

        void onSubStreamFail(int code, String message, String detail);

        void onSubReload(int from, int to);

        void onReload(int from, int to);
    }

    public interface PreviewerRenderCallback {
        void onFrameRender(int clipIndex, double time, double yaw, double pitch, double fov);

        ClipRenderInfo onGetClipRenderInfo(int clipIndex);

        void onRenderNotify(int what, int arg1, int arg2);

        void onRenderBefore();

        void onTrackStart(String id, boolean started);

        BlendImageInfo onTrackFlash(int clipIndex, double time, double yaw, double pitch);

        void onTrackUpdate(int clipIndex, long id, float score, float[] rect, float[] angles, float[] extra);

        void onStopTrack(long id);

        ViewRect onUpdateViewRect(int clipIndex, double time, double yaw, double pitch, double fov);

        MultiViewRectInfo onUpdateMultiviewInfo(int clipIndex, double time, double yaw, double pitch, double fov);

        LottieSetupInfo onLottieSetup(int lottieIndex, int clipIndex, double time);

        LottieUpdateInfo onLottieUpdate(int lottieIndex, int clipIndex, double time);

        void onSingleTargetTrackError(int code);

        void onSingleTargetTrackResult(SingleTargetTrackInfo.TrackResult result);

        void onSingleTargetTrackStop(int code);

        Matrix4f onSkyMirrorRender(int clipIndex, double time, double yaw, double pitch, double fov);

        boolean onMultiviewFrameRender(int clipIndex, double time, double yaw, double pitch, double fov);

        void onStapleTrackError(int code);

        void onStapleTrackResult(StapleTrackResult result);

        void onStapleTrackStop();

        void onCutSceneFrameRender(int clipIndex, double time, double yaw, double pitch, double fov,
                                   int nextClipIndex, double nextTime, double nextYaw, double nextPitch, double nextFov);

        void onSubStreamFrameRender(int clipIndex, double time, double yaw, double pitch, double fov);
    }
}
