// Stand-in for the native BMG engine's BMGSingleGyroStabilizer (gyro from a photo's extra info; nothing to load).
package com.melsatra.arvbmg.render.gyro;

public class BMGSingleGyroStabilizer extends BMGStabilizer {
}
