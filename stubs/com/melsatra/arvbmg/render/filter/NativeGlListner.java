// Stand-in for the native BMG engine's NativeGlListner (sic), the Java side of a GL filter that the engine's
// render thread calls: filter parameters, GL resources made and freed, and a draw into a texture.
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.render.filter.NativeGLFilter;

public interface NativeGlListner {
    void updateFilterParams(int cmd, Object value);

    void onCreateGlResource();

    int onDrawToTexture(NativeGLFilter.TextureInfo[] textures);

    void onDestoryGlResource();
}
