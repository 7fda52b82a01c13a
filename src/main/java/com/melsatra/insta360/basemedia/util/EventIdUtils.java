/*
 * Hands out process-wide int ids from one atomic counter, starting at 1; after Integer.MAX_VALUE
 * calls the counter wraps to negative values.
 */
package com.melsatra.insta360.basemedia.util;

import java.util.concurrent.atomic.AtomicInteger;

public class EventIdUtils {

    private static final AtomicInteger sEventId = new AtomicInteger();

    /**
     * A new id on every call, from any thread.
     */
    public static int getEventId() {
        return sEventId.incrementAndGet();
    }
}
