// Stand-in for the native BMG engine's BMGSequenceStabilizer (gyro stabilization over a clip sequence); a class shell handed to native code only.
package com.melsatra.arvbmg.render.gyro;

import com.melsatra.graphicpath.render.source.Asset;

public class BMGSequenceStabilizer extends BMGStabilizer {

    /** A stabilizer for the asset's gyro data; the native resolver is absent, so it holds none. */
    public static BMGSequenceStabilizer resolveSequenceStabilizer(Asset asset, ResolveGyroOptions options) {
        return new BMGSequenceStabilizer();
    }

    public void loadData() {
    }
}
