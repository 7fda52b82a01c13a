// Stand-in for the native renderer's SequenceStabilizer: here only its dynamic config, plain data (a null field is
// one a batch leaves as it is).
package com.melsatra.graphicpath.render.util;

public class SequenceStabilizer {

    public static class DynamicConfigParam {
        public Double sphereRadius;
        public Double distance;
        public Double camVerticalFovRad;
        public Double heightWidthRatio;
        public Double offset;
        public Integer stabType;
        public Integer offlineType;
        public Integer onlineType;
        public Boolean enableNightMode;
        public int[] segmentIndex;
        public double[] segmentSrcTimeMs;
        public Double autoFovRange;
    }
}
