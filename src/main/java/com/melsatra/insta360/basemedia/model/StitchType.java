/*
 * Two stitching modes: NORMAL has ordinal 0 and OPTICAL_FLOW ordinal 1.
 */
package com.melsatra.insta360.basemedia.model;

public enum StitchType {
    STITCH_TYPE_NORMAL,
    STITCH_TYPE_OPTICAL_FLOW
}
