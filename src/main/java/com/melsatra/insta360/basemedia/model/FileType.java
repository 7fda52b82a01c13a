/*
 * UNKNOWN is 0 and UNPANORAMA is 1; inserting a constant before SPECIAL_SELFIE shifts the ordinals
 * after it.
 */
package com.melsatra.insta360.basemedia.model;

/**
 * StabilizerUtils.mapStabType switches on the ordinal: VR360 is 2, FISH_EYE 3, WIDE_ANGLE 4,
 * SPECIAL_SELFIE 5. Keep the order.
 */
public enum FileType {
    UNKNOWN,
    UNPANORAMA,
    VR360,
    FISH_EYE,
    WIDE_ANGLE,
    SPECIAL_SELFIE
}
