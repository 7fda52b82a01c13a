/*
 * Turns per-frame 3A metadata into Java objects by passing a video asset or a native buffer to
 * native code, which returns an array of RawThreeAItem records, each able to hold a LumaState.
 * Both public entry points return null for null input without reaching native code; otherwise they
 * return the native result as is.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;

import java.util.Arrays;

public class ThreeAParseUtil {
    static {
        // Runs once when the class is initialized, which comes before any static parse method can
        // run and call its native counterpart.
        ARVBMGLibsLoader.load();
    }

    public static class LumaState {
        public long data;
        public int lumaWgGrid;
        public int lumaWgY;
        public int sumWgY;
        public int isoValue;

        @Override
        public String toString() {
            return "LumaState{" +
                    "data=" + data +
                    ", lumaWgGrid=" + lumaWgGrid +
                    ", lumaWgY=" + lumaWgY +
                    ", sumWgY=" + sumWgY +
                    ", isoValue=" + isoValue +
                    "}";
        }
    }

    /**
     * 原始的每帧3a信息
     */
    public static class RawThreeAItem {
        public long timestamp;
        public float evTarget;
        public float expTime;
        public long dataStat;
        public LumaState lumaState;
        public long[] tempData;

        @Override
        public String toString() {
            // tempData is null-checked before Arrays.toString, and a null lumaState prints as
            // "null" through string concatenation, so this method works on partly filled items.
            return "RawThreeAItem{" +
                    "timestamp=" + timestamp +
                    ", evTarget=" + evTarget +
                    ", expTime=" + expTime +
                    ", dataStat=" + dataStat +
                    ", lumaState=" + lumaState +
                    ", tempData=" + (tempData == null ? "null" : Arrays.toString(tempData)) +
                    '}';
        }
    }


    /**
     * A null asset short-circuits to null; callers must handle both this null and whatever array
     * the native side returns.
     */
    public static RawThreeAItem[] parse3AData(VideoAsset videoAsset) {
        if (null == videoAsset) {
            return null;
        }

        return nativeParse3AData(videoAsset);
    }

    // 返回解析出来的每一帧原始的3a数据
    private static native RawThreeAItem[] nativeParse3AData(VideoAsset videoAsset);

    /**
     * Overload for data already held in a native buffer, with the same null handling as the asset
     * version.
     */
    public static RawThreeAItem[] parse3AData(NativeBuffer nativeBuffer) {
        if (null == nativeBuffer) {
            return null;
        }
        return nativeParse3ABufferData(nativeBuffer);
    }

    // 返回从缓冲区解析出来的原始3A数据
    private static native RawThreeAItem[] nativeParse3ABufferData(NativeBuffer nativeBuffer);

}
