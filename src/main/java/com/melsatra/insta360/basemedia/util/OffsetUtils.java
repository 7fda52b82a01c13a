/*
 * Validates lens offset strings and checks their version number through the engine's OffsetUtil.
 */
package com.melsatra.insta360.basemedia.util;

import com.melsatra.graphicpath.render.util.OffsetUtil;

/**
 * Checks of a lens offset of a given version, through the engine's own offset parser.
 */
public class OffsetUtils {

    public static boolean isOffsetV2Valid(String offset) {
        // The && operator runs the version check only on an offset that isValid accepts.
        return OffsetUtil.isValid(offset) && OffsetUtil.getOffsetVersion(offset) == 2;
    }

    public static boolean isOffsetV3Valid(String offset) {
        return OffsetUtil.isValid(offset) && OffsetUtil.getOffsetVersion(offset) == 3;
    }
}
