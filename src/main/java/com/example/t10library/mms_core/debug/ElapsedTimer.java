/*
 * Measures wall-clock milliseconds since construction or the last restart, which returns the span
 * it closes.
 */
package com.example.t10library.mms_core.debug;

public class ElapsedTimer {
    private long _now = System.currentTimeMillis();

    public long elapsed() {
        return System.currentTimeMillis() - _now;
    }

    public long restart() {
        final long elapsed = elapsed();
        _now = System.currentTimeMillis();
        return elapsed;
    }
}
