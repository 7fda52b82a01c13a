// Stand-in for the native tracker's StapleTrackResult: one result of staple tracking (engine data, handed through only).
package com.melsatra.algorithm;

public class StapleTrackResult {
}
