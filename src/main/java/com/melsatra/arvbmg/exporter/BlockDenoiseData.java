/*
 * Groups the inputs for block denoising: capture times paired with ISO values, a table mapping ISO
 * to a reference count and luminance threshold, and firmware frame timestamps. The nested pair and
 * mapping classes are plain holders with public fields, and toString renders the whole structure
 * for logging.
 */
package com.melsatra.arvbmg.exporter;

import java.util.Arrays;

public class BlockDenoiseData {

    public static class SrcTimeMsISOPair {
        public double srcTimeMs;
        public double iso;

        /**
         * Leaves both fields at 0.0.
         */
        public SrcTimeMsISOPair() {
        }

        public SrcTimeMsISOPair(double srcTimeMs, double iso) {
            this.srcTimeMs = srcTimeMs;
            this.iso = iso;
        }

        @Override
        public String toString() {
            return "SrcTimeMsISOPair{" +
                    "srcTimeMs=" + srcTimeMs +
                    ", iso=" + iso +
                    '}';
        }
    }

    /**
     * May be null; toString handles that case.
     */
    public SrcTimeMsISOPair[] srcTimeMsISOPairs;

    public static class BlockDenoiseParamMapping {
        public double iso;
        public int refCount;
        public int thresholdLum;

        /**
         * Leaves iso at 0.0 and both ints at 0.
         */
        public BlockDenoiseParamMapping() {
        }

        public BlockDenoiseParamMapping(double iso, int refCount, int thresholdLum) {
            this.iso = iso;
            this.refCount = refCount;
            this.thresholdLum = thresholdLum;
        }

        @Override
        public String toString() {
            return "BlockDenoiseParamMapping{" +
                    "iso=" + iso +
                    ", refCount=" + refCount +
                    ", thresholdLum=" + thresholdLum +
                    '}';
        }
    }

    public BlockDenoiseParamMapping[] blockDenoiseParamMappings;

    public double[] firmwareFramePts;

    @Override
    public String toString() {
        // The explicit null checks give the same text Arrays.toString already gives for null, so
        // blockDenoiseParamMappings, which has no check, also prints "null" when unset.
        return "BlockDenoiseData{" +
                "srcTimeMsISOPairs=" + (srcTimeMsISOPairs == null ? "null" : Arrays.toString(srcTimeMsISOPairs)) +
                ", blockDenoiseParamMappings=" + Arrays.toString(blockDenoiseParamMappings) +
                ", firmwareFramePts=" + (firmwareFramePts == null ? "null" : Arrays.toString(firmwareFramePts)) +
                '}';
    }
}
