/*
 * Base class for natively backed filters: each instance holds a native handle tied to a
 * RenderLifecycle through the parent adapter, always with FreeNativeOnDeinit.YES. The static block
 * loads the render libraries when the class is first initialized, before any native method here
 * can run. Output size is configured either as a fixed size passed as a Vector2f or through
 * integer size and aspect modes, whose values are listed in the nested constant classes.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.FreeNativeOnDeinit;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.lifecycle.RenderLifecycleNativeObserverAdapter;
import com.melsatra.graphicpath.render.RenderLibsLoader;
import org.joml.Vector2f;

public abstract class FilterObject extends RenderLifecycleNativeObserverAdapter {

    static {
        RenderLibsLoader.load();
    }

    public FilterObject(long handle, String nickName, RenderLifecycle renderLifecycle) {
        // Every filter passes FreeNativeOnDeinit.YES, so subclasses cannot choose a different
        // option through this constructor.
        super(handle, nickName, renderLifecycle, FreeNativeOnDeinit.YES);
    }

    public void setFixedOutputSize(Vector2f aspect) {
        // Unpacks the vector into width and height floats for the native setter.
        nativeSetFixedOutputSize(aspect.x(), aspect.y());
    }

    public native void clearFixedOutputSize();

    public Vector2f getFixedOutputSize() {
        // The native getter fills a two-element array, width at index 0 and height at index 1.
        float[] values = new float[2];
        getFixedOutputSize(values);
        // Returns a new Vector2f on each call.
        return new Vector2f(values[0], values[1]);
    }

    public native boolean hasFixedOutputSize();

    private native void getFixedOutputSize(float[] v);

    public native void setOutputSizeMode(int mode);

    public native int getOutputSizeMode();

    public native void setOutputAspectMode(int mode);

    public native int getOutputAspectMode();

    private native void nativeSetFixedOutputSize(float w, float h);

    /**
     * Overrides the parent's getName with a native implementation.
     */
    @Override
    public native String getName();

    public native String getNickName();

    /**
     * Values for setOutputAspectMode and getOutputAspectMode; they are plain ints, so the Java
     * side accepts any int.
     */
    public static class OutputAspectMode {
        public static final int EQUAL_INPUT = 0x0;
        public static final int EQUAL_SCREEN = 0x1;
    }

    /**
     * Values for setOutputSizeMode and getOutputSizeMode.
     */
    public static class OutputSizeMode {
        public static final int MATCH_SCREEN = 0x0;
        public static final int MATCH_INPUT = 0x1;
    }

}
