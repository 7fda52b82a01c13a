// Stand-in for the native BMG engine's BMGStabilizer, the base of its gyro stabilizers; a class shell handed to native code only.
package com.melsatra.arvbmg.render.gyro;

public class BMGStabilizer {
}
