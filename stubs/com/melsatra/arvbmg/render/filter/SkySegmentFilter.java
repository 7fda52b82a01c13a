// Stand-in for the native BMG engine's SkySegmentFilter (the render filter that draws the segmented sky); a class shell handed to native code only.
package com.melsatra.arvbmg.render.filter;

public class SkySegmentFilter {
}
