// Stand-in for the native BMG engine's BlendImageInfo: an image blended over a frame (engine data, handed through only).
package com.melsatra.arvbmg.render.filter;

public class BlendImageInfo {
}
