/*
 * Covers two parts of the graphics layer: native GL filters, whose calls into Java go through the
 * adapter's invoke methods, and the encoder register that picks an operating rate. The filter test
 * drives the adapter through EngineSide.call and records what the Java hooks receive. The register
 * test sets the SoC identity on Build before building each register, then reads rates for several
 * sizes and after repeated failures.
 */
package com.melsatra.insbase.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.melsatra.EngineSide;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.filter.ColorRestorationUnderWaterFilter;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;
import com.melsatra.graphicpath.render.filter.NativeGLFilterAdapter;

import org.joml.Vector2f;
import org.joml.Vector4f;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlFiltersAndEncoderSettingsTest {

    @Test
    public void glFiltersHandTexturesToJava() throws Exception {
        ColorRestorationUnderWaterFilter filter = new ColorRestorationUnderWaterFilter(new RenderLifecycle());
        filter.setFixedOutputSize(new Vector2f(1920, 1080));
        filter.setCopyMode(1);
        // The getters return a zero size and a null name regardless of the setters called just
        // above.
        assertEquals("the engine stand-in's default size", new Vector2f(0, 0), filter.getFixedOutputSize());
        assertNull("the engine stand-in's default name", filter.getName());

        List<String> drawn = new ArrayList<>();
        // The hooks record what they receive; init throws, and because the invoke call below
        // doesn't fail the test, the exception is kept inside the adapter.
        NativeGLFilterAdapter adapter = new NativeGLFilterAdapter("watermark") {
            protected void onInitGLResource() { throw new IllegalStateException("no GL here"); }
            protected void onDestroyGLResource() { }
            protected int onDrawToTexture(NativeGLFilter.TextureInfo[] in) {
                if (in.length == 0) {
                    throw new IllegalStateException("nothing to draw");
                }
                // Records the second entry, showing that the three parallel arrays become
                // TextureInfo entries by position.
                drawn.add(in[1].id + ":" + in[1].width + "x" + in[1].height);
                return 7;
            }
            protected void onDrawToTargetFramebuffer(NativeGLFilter.TextureInfo[] in, int fbo, Vector4f viewport) {
                drawn.add("fbo " + fbo + " " + viewport.z + "x" + viewport.w);
            }
        };
        EngineSide.call(adapter, "invokeOnInitGLResource");
        // The ids {4,5}, widths {64,128} and heights {32,64} pair up position by position, giving
        // 5:128x64 for the second entry; the hook's return of 7 reaches the caller.
        assertEquals(7, EngineSide.call(adapter, "invokeOnDrawToTexture", new int[]{4, 5}, new int[]{64, 128}, new int[]{32, 64}));
        // Empty arrays make the hook throw, and the invoke method returns 0 instead of propagating
        // the exception.
        assertEquals("0 when drawing threw", 0, EngineSide.call(adapter, "invokeOnDrawToTexture", new int[0], new int[0], new int[0]));
        // The float array is the viewport as x, y, z, w, so z and w carry the 640x320 size the
        // hook records alongside framebuffer 2.
        EngineSide.call(adapter, "invokeDrawToTargetFramebuffer", new int[]{4}, new int[]{64}, new int[]{32}, 2,
                new float[]{0, 0, 640, 320});
        assertEquals(List.of("5:128x64", "fbo 2 640.0x320.0"), drawn);
    }

    @Test
    public void operatingRateComesFromTheSocTableThenTheLevels() {
        ReflectionHelpers.setStaticField(Build.class, "SOC_MANUFACTURER", "QTI");
        ReflectionHelpers.setStaticField(Build.class, "SOC_MODEL", "SM8150");
        EncoderSettingRegister register = new EncoderSettingRegister();
        // With SoC model SM8150, a 1920x1080 encode gets rate 300.
        assertEquals(300, register.getBestOperatingRate(1920, 1080));
        // 2560x1440 has no entry of its own, so the next larger size's rate, 100, is used.
        assertEquals("the nearest larger entry, 3840x1920", 100, register.getBestOperatingRate(2560, 1440));
        for (int i = 0; i < 3; i++) {
            // Three failures reported at rate 300 for this size move it down to the next level.
            register.rememberOperatingRate(1920, 1080, 300, false);
        }
        assertEquals("the next level after three failures", 200, register.getBestOperatingRate(1920, 1080));

        ReflectionHelpers.setStaticField(Build.class, "SOC_MODEL", "SM7125");
        // A fresh register built after switching to SM7125 returns -1 for 3840x1920.
        assertEquals("no rate for a size the table marks", -1, new EncoderSettingRegister().getBestOperatingRate(3840, 1920));
    }
}
