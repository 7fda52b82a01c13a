// Stand-in for the native BMG exporter's OneRenderExport: here only the callback through which the native
// exporter asks the Java side for each frame's render info and reports rendered frames.
package com.melsatra.arvbmg.exporter;

import com.melsatra.arvbmg.Applets.RoadFlowResourceManager;
import com.melsatra.arvbmg.Applets.SkySegment;
import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;

import org.joml.Matrix4f;

public class OneRenderExport {

    public interface RenderExportCallback {
        BlockDenoiseData onBlockDenoiseDataSetup(int frameIndex);

        void onCutSceneFrameRender(int frameIndex, double yaw, double pitch, double moveRadius, double hFov, double vFov,
                                   int frustumMode, double zoom, double shiftX, double shiftY, double shiftZ, double transition);

        void onFrameRender(int frameIndex, double yaw, double pitch, double hFov, double vFov, int frustumMode, boolean cutScene);

        ClipRenderInfo onGetClipRenderInfo(int frameIndex);

        DashBoardImage onGetDashboard(int frameIndex, double yaw, double hFov, double vFov);

        BMGSessionRender.LottieSetupInfo onLottieSetup(int lottieIndex, int frameIndex, double yaw, double pitch, double hFov, double vFov);

        LottieUpdateInfo onLottieUpdate(int lottieIndex, int frameIndex, double frameTime, double yaw, double pitch);

        boolean onMultiviewFrameRender(int frameIndex, double yaw, double pitch, double hFov, double vFov);

        RoadFlowResourceManager onRoadFlowSetup();

        Matrix4f onSkyMirrorRender(int frameIndex, double yaw, double pitch, double hFov, double vFov);

        SkySegment onSkySegmentSetup();

        BlendImageInfo onTrackFlash(int frameIndex, double frameTime, double yaw, double pitch);

        MultiViewRectInfo onUpdateMultiviewInfo(int frameIndex, double yaw, double pitch, double hFov, double vFov);

        ViewRect onViewRect(int frameIndex, double yaw, double hFov, double vFov);
    }
}
