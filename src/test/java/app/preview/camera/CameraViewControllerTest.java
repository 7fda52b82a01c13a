/*
 * Tests CameraViewController, which turns media params and view requests into values on a bound
 * BaseCameraController. Params are applied before a camera is bound. Binding copies the constraint
 * defaults into the camera, and each later call writes straight through to it. The checks cover
 * clamping fov and distance to the constraint, yaw and pitch offsets, a pitch range, reset by view
 * params and replay. A second test covers flat files, which ignore view changes, a controller with
 * no camera, and the fov narrowing applied to a wide-angle file in fit mode 3.
 */
package app.preview.camera;

import static org.junit.Assert.assertEquals;

import app.gesture.touch.ViewParams;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraViewControllerTest {

    /**
     * Tolerance for the float comparisons, since values pass through float arithmetic.
     */
    private static final float EPS = 1e-5f;

    @Test
    public void viewControlSetsTheCameraControllersValues() {
        PreviewParams params = new PreviewParams();
        params.constraint = new Constraint(0, 2.0f, 1.5f, 0.5f, 1.2f, 0.8f);
        params.rotateDegree = 90;
        BaseCameraController camera = new BaseCameraController();
        CameraViewController view = new CameraViewController();
        view.applyMediaParamsView(params);
        // Binding after applying the params is what copies the constraint's defaults into the
        // camera.
        view.bindCameraController(camera);
        // bind: the constraint's defaults, and the scales swapped for a quarter-turned file
        assertEquals(1.5f, camera.getFov(), EPS);
        assertEquals(0.5f, camera.getDistance(), EPS);
        assertEquals(0.8f, camera.xScale, EPS);
        assertEquals(1.2f, camera.yScale, EPS);

        view.applyAspect();
        // The default 16:9 constraint and screen ratios give an aspect of 16/9.
        assertEquals(16f / 9f, camera.aspect, EPS);

        view.setLimitToConstraint(true);
        // With limiting on, the requested fov 3 and distance 2 are clamped to 2.0 and 1.0.
        view.setFovDistance(3f, 2f);
        assertEquals(2.0f, camera.getFov(), EPS);
        assertEquals(1.0f, camera.getDistance(), EPS);

        view.setYawPitchRoll(0.5f, 0.2f, 0.1f);
        // After the horizontal and vertical offsets are applied, the camera ends at yaw 0.2 and
        // pitch 0.3, and roll stays at 0.1.
        view.setHorizontalVerticalOffset(0.3f, 0.1f, true);
        assertEquals(0.2f, camera.getYaw(), EPS);
        assertEquals(0.3f, camera.getPitch(), EPS);
        assertEquals(0.1f, camera.getRoll(), EPS);

        view.setPitchRange(new float[]{-0.1f, 0.25f});
        // The pitch of 0.3 is clamped down to the range's upper bound of 0.25.
        assertEquals(0.25f, camera.getPitch(), EPS);

        ViewParams viewParams = new ViewParams();
        viewParams.fov = 1.0f;
        viewParams.distance = 0.4f;
        // The range is cleared first so it cannot clamp the values that applyViewParams sets.
        view.setPitchRange(null);
        view.applyViewParams(viewParams);
        assertEquals(1.0f, camera.getFov(), EPS);
        assertEquals(0.4f, camera.getDistance(), EPS);
        assertEquals(view.baseYaw, camera.getYaw(), EPS); // offsets cleared
        view.startReplay();
        // startReplay is forwarded to the bound camera exactly once.
        assertEquals(1, camera.replays);
    }

    @Test
    public void flatFilesAndFitModeThreeNarrowing() {
        PreviewParams flat = new PreviewParams();
        flat.fileType = FileType.UNPANORAMA;
        BaseCameraController camera = new BaseCameraController();
        CameraViewController view = new CameraViewController();
        view.applyMediaParamsView(flat);
        view.bindCameraController(camera);
        view.setFovDistance(1f, 1f);
        view.setYawPitchRoll(1f, 1f, 1f);
        view.setPitchRange(new float[]{-1f, 1f});
        // For an UNPANORAMA file the fov, yaw and pitch requests are ignored, so the camera keeps
        // 0.
        assertEquals(0f, camera.getFov(), EPS);
        assertEquals(0f, camera.getYaw(), EPS);
        // a panorama with no camera bound yet
        CameraViewController unbound = new CameraViewController();
        unbound.applyMediaParamsView(new PreviewParams());
        // This call has to complete even though no camera has been bound.
        unbound.applyViewParams(new ViewParams());

        // a wide-angle file fitted (mode 3) on a 2:1 screen, wider than its 1:1 crop: tan(fov/2) halves
        PreviewParams wide = new PreviewParams();
        wide.fileType = FileType.WIDE_ANGLE;
        wide.fitMode = 3;
        wide.constraint = new Constraint(0, 3f, 1.5f, 0.5f, 1f, 1f);
        wide.constraintRatio = new int[]{1, 1};
        wide.screenRatio = new int[]{2, 1};
        view.applyMediaParamsView(wide);
        view.setFovDistance((float) (Math.PI / 2), 0.5f);
        // Fov π/2 gives tan(π/4) = 1. The screen is twice as wide as the 1:1 crop, so this halves
        // to 0.5 and the fov becomes 2·atan(0.5) ≈ 0.927.
        assertEquals(2 * Math.atan(0.5), camera.getFov(), EPS);
    }
}
