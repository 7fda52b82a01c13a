/*
 * GL listener in which every callback does nothing, and the constructor ignores the view it is
 * given.
 */
package app.player.image;

import com.melsatra.arvbmg.render.filter.NativeGlListner;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;
import com.melsatra.insta360.basemedia.ui.player.image.ImagePlayerView;

public class NoOpGlListener implements NativeGlListner {
    public NoOpGlListener(ImagePlayerView view) {
    }

    @Override
    public void updateFilterParams(int cmd, Object value) {
    }

    @Override
    public void onCreateGlResource() {
    }

    @Override
    public int onDrawToTexture(NativeGLFilter.TextureInfo[] textures) {
        // Draws nothing and returns 0 without reading the supplied textures.
        return 0;
    }

    @Override
    public void onDestoryGlResource() {
    }
}
