// Stand-in for the native BMG engine's RenderModelUtil, which builds the renderer's root model of a
// clip. The renderer is native and not rebuilt here: the model is a class shell.
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class RenderModelUtil {

    public enum FilterMode {
        FILTER_MODE_SET_ALL
    }

    public static RenderModel createRootRenderModel(ClipRenderInfo clipRenderInfo, Object extra) {
        return new RenderModel();
    }

    public static RenderModel createRootRenderModel(ClipRenderInfo clipRenderInfo, Object extra, FilterMode filterMode,
                                                    Object filterExtra) {
        return new RenderModel();
    }
}
