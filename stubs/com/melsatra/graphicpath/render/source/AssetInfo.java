// Stand-in for the native renderer's AssetInfo (what the engine parsed from a media file); a class
// shell handed to native code only.
package com.melsatra.graphicpath.render.source;

public class AssetInfo {
}
