/*
 * Base class for Java GL filters that native code drives through private callbacks: GL resource
 * setup and teardown, plus two drawing paths. Each invoke method calls a protected hook inside a
 * try/catch that logs the filter name and prints the stack trace, so an Exception from a subclass
 * never reaches the native caller. Subclasses must implement the init and destroy hooks, while the
 * draw hooks default to doing nothing.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.insbase.arlog.Log;
import org.joml.Vector4f;

public abstract class NativeGLFilterAdapter {

    /**
     * Used here only to label log messages.
     */
    private final String mName;

    public NativeGLFilterAdapter(String name) {
        mName = name;
    }

    String getName() {
        return mName;
    }

    /**
     * 由底层回调，请勿手动调用！
     */
    private void invokeOnInitGLResource() {
        try {
            onInitGLResource();
        } catch (Exception e) {
            Log.e("ins", getName() + " init gl resource exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 由底层回调，请勿手动调用！
     */
    private void invokeOnDestroyGLResource() {
        try {
            onDestroyGLResource();
        } catch (Exception e) {
            Log.e("ins", getName() + " destroy gl resource exception: " + e);
            e.printStackTrace();
        }
    }

    protected abstract void onInitGLResource();

    protected abstract void onDestroyGLResource();

    /**
     * A result of 0 is both this default and what invokeOnDrawToTexture returns after a caught
     * exception, so callers cannot tell the two apart.
     */
    protected int onDrawToTexture(NativeGLFilter.TextureInfo[] inTextures) {
        return 0;
    }

    protected void onDrawToTargetFramebuffer(NativeGLFilter.TextureInfo[] inTextures, int drawbuffer, Vector4f viewport) {
    }

    /**
     * 由底层回调，请勿手动调用！
     */
    private int invokeOnDrawToTexture(int[] inTextureIds, int[] inTextureWidths, int[] inTextureHeights) {
        // The three arrays are parallel, indexed up to inTextureIds.length. For example, ids
        // {5,7}, widths {1920,1280} and heights {1080,720} give two TextureInfo objects: 5 at
        // 1920x1080 and 7 at 1280x720. This loop runs outside the try block.
        NativeGLFilter.TextureInfo[] inTextures = new NativeGLFilter.TextureInfo[inTextureIds.length];
        for (int i = 0; i < inTextureIds.length; i++) {
            inTextures[i] = new NativeGLFilter.TextureInfo();
            inTextures[i].id = inTextureIds[i];
            inTextures[i].width = inTextureWidths[i];
            inTextures[i].height = inTextureHeights[i];
        }
        try {
            return onDrawToTexture(inTextures);
        } catch (Exception e) {
            Log.e("ins", getName() + " draw to texture raise exception: " + e);
            e.printStackTrace();
        }
        // Reached only when the hook threw an Exception.
        return 0;
    }

    /**
     * 由底层回调，请勿手动调用！
     */
    private void invokeDrawToTargetFramebuffer(int[] inTextureIds, int[] inTextureWidths, int[] inTextureHeights, int fbo, float[] viewport) {
        NativeGLFilter.TextureInfo[] inTextures = new NativeGLFilter.TextureInfo[inTextureIds.length];
        for (int i = 0; i < inTextureIds.length; i++) {
            inTextures[i] = new NativeGLFilter.TextureInfo();
            inTextures[i].id = inTextureIds[i];
            inTextures[i].width = inTextureWidths[i];
            inTextures[i].height = inTextureHeights[i];
        }
        try {
            // Reads viewport indices 0 to 3, so the array needs at least four elements. The fbo
            // value reaches the hook as drawbuffer.
            onDrawToTargetFramebuffer(inTextures, fbo, new Vector4f(viewport[0], viewport[1], viewport[2], viewport[3]));
        } catch (Exception e) {
            Log.e("ins", getName() + " draw to framebuffer raise exception: " + e);
            e.printStackTrace();
        }
    }

}
