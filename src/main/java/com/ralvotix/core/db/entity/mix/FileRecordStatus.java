/*
 * Two string constants for a file record's readiness; each value equals its own name.
 */
package com.ralvotix.core.db.entity.mix;

public interface FileRecordStatus {
    String Ready = "Ready";

    String NotReady = "NotReady";
}
