// Stand-in for the native BMG engine's ResolveGyroOptions: how a file's gyro data is resolved
// into a stabilizer (kept for the native side).
package com.melsatra.arvbmg.render.gyro;

public class ResolveGyroOptions {

    public boolean load;
    public boolean singleGyroStabilizerMode;
    public int preferredStabType;

    public void setLoad(boolean load) {
        this.load = load;
    }

    public void setSingleGyroStabilizerMode(boolean singleGyroStabilizerMode) {
        this.singleGyroStabilizerMode = singleGyroStabilizerMode;
    }

    public void setPreferredStabType(int preferredStabType) {
        this.preferredStabType = preferredStabType;
    }
}
