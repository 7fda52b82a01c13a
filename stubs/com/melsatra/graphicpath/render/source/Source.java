// Stand-in for the native renderer's Source: its static model resolution, which fits the requested render model
// to what the engine parsed of the file. No parser runs here, so the request stands.
package com.melsatra.graphicpath.render.source;

import com.melsatra.graphicpath.render.rendermodel.RenderModelType;

public class Source {
    public static RenderModelType resolveRenderModelType(AssetInfo assetInfo, RenderModelType requested) {
        return requested;
    }
}
