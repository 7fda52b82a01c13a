// Stand-in for the native BMG engine's DashBoardImage: a dashboard overlay image for one frame (engine data, handed through only).
package com.melsatra.arvbmg.exporter;

public class DashBoardImage {
}
