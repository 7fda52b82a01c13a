/*
 * Only a holder type; TextureInfo's public fields are mutable and stay 0 until assigned.
 */
package com.melsatra.graphicpath.render.filter;

/**
 * Values of the engine's GL filters that hand textures to Java filters (NativeGLFilterAdapter).
 */
public class NativeGLFilter {

    /** One input texture: its GL id and size. */
    public static class TextureInfo {
        public int id;
        public int width;
        public int height;
    }
}
