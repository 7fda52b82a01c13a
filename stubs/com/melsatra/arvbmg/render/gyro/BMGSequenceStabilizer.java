// Stand-in for the native BMG engine's BMGSequenceStabilizer (gyro stabilization over a clip sequence); a class shell handed to native code only.
package com.melsatra.arvbmg.render.gyro;

public class BMGSequenceStabilizer extends BMGStabilizer {
}
