/*
 * Static null-tolerant helpers that cannot be instantiated: a null collection counts as empty, and
 * prints as the text "null" instead of throwing.
 */
package cn.rongcloud.rtc.wrapper.utils;

import java.util.Collection;

public final class RCCollections {

    private RCCollections() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String toString(Collection<?> collection) {
        return collection == null ? "null" : collection.toString();
    }
}
