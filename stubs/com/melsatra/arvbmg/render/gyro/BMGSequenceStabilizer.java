// Stand-in for the native BMG engine's BMGSequenceStabilizer (gyro stabilization over a clip sequence). No gyro
// data is read here: it keeps the config pushed to it, reports its load through the callback, serializes its
// config as its cache and loads from a cache it is given; with no motion the auto FOV is the camera's own.
package com.melsatra.arvbmg.render.gyro;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.util.SequenceStabilizer;
import com.melsatra.insbase.nativeref.NativeBuffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class BMGSequenceStabilizer extends BMGStabilizer {

    public interface SequenceStabilizerCallback {
        void onLoadProgress(long loaded, long total);
    }

    public final SequenceStabilizer.DynamicConfigParam config = new SequenceStabilizer.DynamicConfigParam();
    public byte[] serializedCache;
    private SequenceStabilizerCallback callback;
    private boolean loadedFromCache;

    /** A stabilizer for the asset's gyro data; the native resolver is absent, so it holds none. */
    public static BMGSequenceStabilizer resolveSequenceStabilizer(Asset asset, ResolveGyroOptions options) {
        return new BMGSequenceStabilizer();
    }

    public void loadData() {
        startLoadData();
    }

    public void setSequenceStabilizerCallback(SequenceStabilizerCallback callback) {
        this.callback = callback;
    }

    public void updateDynamicConfigParam(SequenceStabilizer.DynamicConfigParam p) {
        if (p.stabType != null) config.stabType = p.stabType;
        if (p.offlineType != null) config.offlineType = p.offlineType;
        if (p.autoFovRange != null) config.autoFovRange = p.autoFovRange;
        if (p.camVerticalFovRad != null) config.camVerticalFovRad = p.camVerticalFovRad;
        if (p.heightWidthRatio != null) config.heightWidthRatio = p.heightWidthRatio;
        if (p.enableNightMode != null) config.enableNightMode = p.enableNightMode;
        if (p.segmentIndex != null) config.segmentIndex = p.segmentIndex;
    }

    @Override
    public int startLoadData() {
        loadedFromCache = serializedCache != null && Arrays.equals(serializedCache, serialize());
        if (callback != null) {
            callback.onLoadProgress(0, 1);
            callback.onLoadProgress(1, 1);
        }
        return 0;
    }

    public boolean isLoadedFromSerializedStabilizerBuffer() {
        return loadedFromCache;
    }

    /**
     * Horizontal auto FOV in radians at a segment's time, -1 when auto FOV is off (offline type 4 turns it on):
     * without motion, the camera's vertical FOV widened to the picture's width.
     */
    public double getAutoHorizontalFovRad(int segmentIndex, double timeMs) {
        if (!Integer.valueOf(4).equals(config.offlineType) || config.camVerticalFovRad == null || config.heightWidthRatio == null) {
            return -1;
        }
        return 2 * Math.atan(Math.tan(config.camVerticalFovRad / 2) / config.heightWidthRatio);
    }

    public NativeBuffer getSerializedStabilizerBuffer() {
        return new NativeBuffer(serialize());
    }

    /** The second lens's data; a stabilizer without gyro data has none. */
    public NativeBuffer getSerializedStabilizerSecBuffer() {
        return null;
    }

    public NativeBuffer getSerializedBulletTimeBuffer() {
        return null;
    }

    private byte[] serialize() {
        return ("stabType=" + config.stabType + ";offlineType=" + config.offlineType + ";segments="
                + Arrays.toString(config.segmentIndex)).getBytes(StandardCharsets.UTF_8);
    }
}
