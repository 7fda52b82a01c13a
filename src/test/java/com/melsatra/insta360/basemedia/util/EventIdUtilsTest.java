/*
 * Calls getEventId 2000 times from a parallel stream and collects the results in a concurrent set,
 * so any repeated id shows up as a size below 2000.
 */
package com.melsatra.insta360.basemedia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

public class EventIdUtilsTest {

    @Test
    public void idsAreUniqueAcrossThreads() {
        Set<Integer> ids = ConcurrentHashMap.newKeySet();
        IntStream.range(0, 2000).parallel().forEach(i -> ids.add(EventIdUtils.getEventId()));
        assertEquals(2000, ids.size());
    }
}
