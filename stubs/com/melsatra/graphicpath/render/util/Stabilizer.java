// Stand-in for the native renderer's Stabilizer (gyro stabilization of a clip); a class shell, the work
// is native.
package com.melsatra.graphicpath.render.util;

public class Stabilizer {
}
