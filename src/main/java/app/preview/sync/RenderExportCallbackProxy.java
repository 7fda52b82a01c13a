/*
 * Wraps a RenderExportCallback so each render-export callback reaches target with its arguments
 * unchanged and in the same order. The two callbacks that return nothing, onCutSceneFrameRender
 * and onFrameRender, go through AssetUtils.runSafely; every callback that returns a value goes
 * through AssetUtils.callJni and returns what that call yields. onGetClipRenderInfo also passes
 * its result to AssetUtils.validateRenderInfo inside the same wrapped call before returning it.
 */
package app.preview.sync;

import com.melsatra.arvbmg.Applets.RoadFlowResourceManager;
import com.melsatra.arvbmg.Applets.SkySegment;
import com.melsatra.arvbmg.exporter.BlockDenoiseData;
import com.melsatra.arvbmg.exporter.DashBoardImage;
import com.melsatra.arvbmg.exporter.OneRenderExport;
import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;
import org.joml.Matrix4f;

import app.asset.AssetUtils;

public class RenderExportCallbackProxy implements OneRenderExport.RenderExportCallback {
    /**
     * Receives every forwarded call; the proxy holds no other state.
     */
    public final OneRenderExport.RenderExportCallback target;

    public RenderExportCallbackProxy(OneRenderExport.RenderExportCallback target) {
        // target is stored as given with no null check; the field is final, so the delegate cannot
        // be swapped after construction.
        this.target = target;
    }

    @Override
    public BlockDenoiseData onBlockDenoiseDataSetup(final int iFrameIndex) {
        // Only the frame index is forwarded; the denoise data object comes back from target
        // through callJni.
        return AssetUtils.callJni(() -> target.onBlockDenoiseDataSetup(iFrameIndex));
    }

    @Override
    public void onCutSceneFrameRender(
            final int iFrameIndex,
            final double dViewYawDegreeInCutscene,
            final double dViewPitchDegreeInCutscene,
            final double dViewMoveRadiusInCutscene,
            final double dFrustumHFovDegreeInCutscene,
            final double dFrustumVFovDegreeInCutscene,
            final int iFrustumModeInCutscene,
            final double dFrustumZoomInCutscene,
            final double dShiftXInCutscene,
            final double dShiftYInCutscene,
            final double dShiftZInCutscene,
            final double dCutsceneTransition) {
        // Twelve positional arguments, ten of them doubles, so swapping two of them would still
        // compile; the order here must match the interface declaration exactly.
        AssetUtils.runSafely(() -> target.onCutSceneFrameRender(
                iFrameIndex,
                dViewYawDegreeInCutscene,
                dViewPitchDegreeInCutscene,
                dViewMoveRadiusInCutscene,
                dFrustumHFovDegreeInCutscene,
                dFrustumVFovDegreeInCutscene,
                iFrustumModeInCutscene,
                dFrustumZoomInCutscene,
                dShiftXInCutscene,
                dShiftYInCutscene,
                dShiftZInCutscene,
                dCutsceneTransition
        ));
    }

    @Override
    public void onFrameRender(
            final int iFrameIndex,
            final double dViewYawDegree,
            final double dViewPitchDegree,
            final double dFrustumHFovDegree,
            final double dFrustumVFovDegree,
            final int iFrustumMode,
            final boolean bCutScene) {
        // The bCutScene flag is forwarded as given; this proxy does not branch to
        // onCutSceneFrameRender itself.
        AssetUtils.runSafely(() -> target.onFrameRender(
                iFrameIndex,
                dViewYawDegree,
                dViewPitchDegree,
                dFrustumHFovDegree,
                dFrustumVFovDegree,
                iFrustumMode,
                bCutScene
        ));
    }

    @Override
    public ClipRenderInfo onGetClipRenderInfo(final int iFrameIndex) {
        return AssetUtils.callJni(() -> {
            // Validation runs inside the lambda, so it happens within the same callJni call as
            // target's work and before the info is returned.
            ClipRenderInfo info = target.onGetClipRenderInfo(iFrameIndex);
            AssetUtils.validateRenderInfo(info);
            return info;
        });
    }

    @Override
    public DashBoardImage onGetDashboard(
            final int iFrameIndex,
            final double dViewYawDegree,
            final double dFrustumHFovDegree,
            final double dFrustumVFovDegree) {
        // Unlike most of the view callbacks this one takes no pitch, so yaw is followed directly
        // by the two field-of-view angles.
        return AssetUtils.callJni(() -> target.onGetDashboard(
                iFrameIndex,
                dViewYawDegree,
                dFrustumHFovDegree,
                dFrustumVFovDegree
        ));
    }

    @Override
    public BMGSessionRender.LottieSetupInfo onLottieSetup(
            final int iLottieIndex,
            final int iFrameIndex,
            final double dViewYawDegree,
            final double dViewPitchDegree,
            final double dFrustumHFovDegree,
            final double dFrustumVFovDegree
    ) {
        // The lottie index comes before the frame index, matching the parameter list.
        return AssetUtils.callJni(() -> target.onLottieSetup(
                iLottieIndex,
                iFrameIndex,
                dViewYawDegree,
                dViewPitchDegree,
                dFrustumHFovDegree,
                dFrustumVFovDegree
        ));
    }

    @Override
    public LottieUpdateInfo onLottieUpdate(
            final int iLottieIndex,
            final int iFrameIndex,
            final double dFrameTime,
            final double dViewYawDegree,
            final double dViewPitchDegree
    ) {
        // dFrameTime sits between the frame index and yaw, unlike onLottieSetup, which carries
        // field-of-view angles instead.
        return AssetUtils.callJni(() -> target.onLottieUpdate(
                iLottieIndex,
                iFrameIndex,
                dFrameTime,
                dViewYawDegree,
                dViewPitchDegree
        ));
    }

    @Override
    public boolean onMultiviewFrameRender(
            final int iFrameIndex,
            final double dViewYawDegree,
            final double dViewPitchDegree,
            final double dFrustumHFovDegree,
            final double dFrustumVFovDegree) {
        // The boolean from target is returned as the result of the callJni call.
        return AssetUtils.callJni(() -> target.onMultiviewFrameRender(
                iFrameIndex,
                dViewYawDegree,
                dViewPitchDegree,
                dFrustumHFovDegree,
                dFrustumVFovDegree
        ));
    }

    @Override
    public RoadFlowResourceManager onRoadFlowSetup() {
        // Setup callbacks take no arguments, so the lambda only calls through; onSkySegmentSetup
        // below works the same way.
        return AssetUtils.callJni(() -> target.onRoadFlowSetup());
    }

    @Override
    public Matrix4f onSkyMirrorRender(
            final int iFrameIndex,
            final double dViewYawDegree,
            final double dViewPitchDegree,
            final double dFrustumHFovDegree,
            final double dFrustumVFovDegree) {
        // Takes the same five arguments as onMultiviewFrameRender and onUpdateMultiviewInfo, and
        // yields a Matrix4f from target.
        return AssetUtils.callJni(() -> target.onSkyMirrorRender(
                iFrameIndex,
                dViewYawDegree,
                dViewPitchDegree,
                dFrustumHFovDegree,
                dFrustumVFovDegree
        ));
    }

    @Override
    public SkySegment onSkySegmentSetup() {
        return AssetUtils.callJni(() -> target.onSkySegmentSetup());
    }

    @Override
    public BlendImageInfo onTrackFlash(
            final int iFrameIndex,
            final double dFrameTime,
            final double dViewYawDegree,
            final double dViewPitchDegree) {
        // Carries the frame time but no field-of-view angles.
        return AssetUtils.callJni(() -> target.onTrackFlash(
                iFrameIndex,
                dFrameTime,
                dViewYawDegree,
                dViewPitchDegree
        ));
    }

    @Override
    public MultiViewRectInfo onUpdateMultiviewInfo(
            final int iFrameIndex,
            final double dViewYawDegree,
            final double dViewPitchDegree,
            final double dFrustumHFovDegree,
            final double dFrustumVFovDegree) {
        // Returns the multiview rectangle info target computes for the frame, from the same five
        // arguments as onMultiviewFrameRender.
        return AssetUtils.callJni(() -> target.onUpdateMultiviewInfo(
                iFrameIndex,
                dViewYawDegree,
                dViewPitchDegree,
                dFrustumHFovDegree,
                dFrustumVFovDegree
        ));
    }

    @Override
    public ViewRect onViewRect(
            final int iFrameIndex,
            final double dViewYawDegree,
            final double dFrustumHFovDegree,
            final double dFrustumVFovDegree) {
        // Takes the same argument set as onGetDashboard but returns a ViewRect instead of a
        // dashboard image.
        return AssetUtils.callJni(() -> target.onViewRect(
                iFrameIndex,
                dViewYawDegree,
                dFrustumHFovDegree,
                dFrustumVFovDegree
        ));
    }
}
