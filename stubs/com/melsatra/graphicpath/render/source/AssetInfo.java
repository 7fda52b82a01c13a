// Stand-in for the native renderer's AssetInfo (what the engine parsed from a media file): here the crop
// window's source and destination sizes that the render-model choice reads and sets.
package com.melsatra.graphicpath.render.source;

public class AssetInfo {
    public int cropWindowSrcWidth;
    public int cropWindowSrcHeight;
    public int cropWindowDstWidth;
    public int cropWindowDstHeight;
}
