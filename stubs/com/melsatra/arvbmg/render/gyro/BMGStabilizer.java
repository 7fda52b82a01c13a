// Stand-in for the native BMG engine's BMGStabilizer, the base of its gyro stabilizers. No gyro data is read here:
// it keeps the stab type set on it, and loading succeeds at once.
package com.melsatra.arvbmg.render.gyro;

public class BMGStabilizer {

    public int stabType = -1;

    public void updateStabType(int stabType) {
        this.stabType = stabType;
    }

    /** 0 when the data is loaded. */
    public int startLoadData() {
        return 0;
    }
}
