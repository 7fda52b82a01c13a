// Stand-in for the native renderer's HybridRender (an offscreen pano view); a class shell handed to native code only.
package com.melsatra.graphicpath.render;

public class HybridRender {
}
