// Stand-in for the native BMG exporter's ViewRect: the part of the frame an export keeps, in pixels. Plain data.
package com.melsatra.arvbmg.exporter;

public class ViewRect {
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
}
