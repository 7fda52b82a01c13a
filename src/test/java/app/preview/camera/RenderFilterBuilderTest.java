/*
 * Tests RenderFilterBuilder, which turns a player config and render options into filter chains,
 * mode codes, stream counts, offsets and a mirror matrix. Both inputs are dynamic proxies backed
 * by maps, so each test sets only the getters it needs. Because the proxy reads its map on every
 * call, changing the map later changes what an existing builder sees. One static GPU flag is
 * switched off inside try/finally to reach the template stitch case.
 */
package app.preview.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.StitchType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.util.GPUUtil;

import org.joml.Matrix4f;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.track.model.BeautyParams;
import multiview.config.PlayerConfig;
import multiview.config.RenderOptions;

@RunWith(RobolectricTestRunner.class)
public class RenderFilterBuilderTest {

    /** An interface answering the named getters from the map, and 0/false/null otherwise. */
    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, Map<String, Object> values) {
        // Looks up the method name in the map. A stored value, or null for an object return type,
        // is returned as is. An unset primitive getter returns a zero of its own type, since
        // returning null there would throw when unboxed.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object value = values.get(method.getName());
            Class<?> r = method.getReturnType();
            if (value != null || !r.isPrimitive()) return value;
            return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : r == long.class ? (Object) 0L : (Object) 0;
        });
    }

    /**
     * Collects the filter names in order so a whole chain can be compared at once.
     */
    private static List<String> names(ClipRenderInfo.FilterInfo[] infos) {
        List<String> names = new ArrayList<>();
        for (ClipRenderInfo.FilterInfo info : infos) names.add(info.getFilterName());
        return names;
    }

    @Test
    public void filterChainAndCodesFollowConfigAndOptions() {
        BeautyParams beauty = new BeautyParams();
        beauty.smooth = 0.5f;
        Map<String, Object> c = new HashMap<>();
        c.put("getFileType", FileType.VR360);
        c.put("getConstraintRatio", new int[]{16, 9});
        // Switches on the ltm, beauty, cartoon and mirror stages checked below. The beauty level 2
        // reappears in the "level" parameter.
        c.put("isLTM2Enabled", true);
        c.put("getBeautyFilterLevel", 2);
        c.put("isCartoonFilterOn", true);
        c.put("isMirrorFilterOn", true);
        c.put("getPowerPanoRotateYaw", 0.5f);
        c.put("getMeituBeautyParams", beauty);
        c.put("getStitchType", StitchType.STITCH_TYPE_OPTICAL_FLOW);
        c.put("getOffsetData", new OffsetData("v1", null, null));
        Map<String, Object> o = new HashMap<>();
        o.put("getContrastIntensity", 0.5f);
        o.put("getSharpnessIntensity", 0.3f);
        o.put("getFitMode", 1);
        o.put("isSkyMirrorMode", true);
        // Two low-resolution URLs, which getStreamCount reports as 2 streams when asked.
        o.put("getLrvUrlsForPlay", new String[]{"a.lrv", "b.lrv"});
        RenderFilterBuilder builder = new RenderFilterBuilder(fake(PlayerConfig.class, c), fake(RenderOptions.class, o));

        // 360 video exported as a plane, 3840x1920 under a 4096 texture limit: the ltm padding ratio is 16
        ClipRenderInfo.FilterInfo[] chain = builder.getFilterInfos(null, null, 3840, 1920, true, true, false, 11);
        assertEquals(List.of("ltm_filter", "color_control_filter", "sharpness_filter", "beautify",
                "cartoon_filter", "transform_3d_filter", "screen_record_filter"), names(chain));
        assertEquals(16, chain[0].filterParams.get("ltm_filter_padding_ratio"));
        // Option values become filter parameters unchanged: contrast 0.5 and beauty level 2.
        assertEquals(0.5f, chain[1].filterParams.get("contrast"));
        assertEquals(2, chain[3].filterParams.get("level"));
        // cartoon output is half the draft size, no side under 256
        ClipRenderInfo.FilterInfo cartoon = builder.getFilterInfos(null, null, 400, 300, false, false, false, 0)[3];
        assertEquals("cartoon_filter", cartoon.getFilterName());
        assertEquals(341, cartoon.filterParams.get("cartoon_width"));
        assertEquals(256, cartoon.filterParams.get("cartoon_height"));
        assertEquals(List.of("sky_mirror_crop_filter", "meitu_beauty_filter", "meishe_filter"),
                names(builder.getCompositeFilterInfos(100, 100, true, new int[]{2, 1}, false)));

        // A 2:1 screen gives code 11. A 32:18 screen, the same ratio as the 16:9 constraint, gives
        // 10.
        assertEquals(11, builder.getFitModeCode(new int[]{2, 1}));
        assertEquals(10, builder.getFitModeCode(new int[]{32, 18}));
        // The optical-flow stitch type maps to stitch mode 1.
        assertEquals(1, builder.getStitchMode());
        assertEquals(ClipRenderInfo.DynamicStitchType.VIDEO, builder.getDynamicStitchType(true, false, false, 11, true, true));
        assertEquals(ClipRenderInfo.DynamicStitchType.IMAGE, builder.getDynamicStitchType(true, false, false, 2, true, false));
        // A static flag that other tests read, so it is restored in finally even if the assertion
        // fails.
        GPUUtil.sDynamicStitchSupported = false;
        try {
            assertEquals(ClipRenderInfo.DynamicStitchType.TEMPLATE, builder.getDynamicStitchType(true, true, false, 11, true, true));
        } finally {
            GPUUtil.sDynamicStitchSupported = true;
        }
        assertEquals(3, builder.getRenderModelType(0).getType());
        // Two streams when low-resolution playback is requested, and none otherwise.
        assertEquals(2, builder.getStreamCount(true));
        assertEquals(0, builder.getStreamCount(false));
        // The configured 16:9 constraint ratio is returned instead of the 2:1 passed in.
        assertArrayEquals(new int[]{16, 9}, builder.getRenderRatio(new int[]{2, 1}));
        ClipRenderInfo info = new ClipRenderInfo();
        builder.applyOffsets(info);
        // applyOffsets copies the offset data's "v1" into the render info.
        assertEquals("v1", info.getOffset());
        // mirrored: the yaw turns the other way
        Matrix4f expected = new Matrix4f().rotateY(-0.5f);
        // Matrix4f.equals with a tolerance absorbs rounding in the rotation.
        assertEquals(true, builder.getMirrorRotationMatrix().equals(expected, 1e-5f));

        // The builder is not rebuilt: it reads power pano mode through the proxy on this call,
        // which changes the model type from 3 to 12.
        c.put("isPowerPanoMode", true);
        assertEquals(12, builder.getRenderModelType(0).getType());
    }
}
