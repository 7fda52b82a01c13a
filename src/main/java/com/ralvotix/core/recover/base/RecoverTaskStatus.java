/*
 * Possible states of a RecoverTask, kept in its status field.
 */
package com.ralvotix.core.recover.base;

public enum RecoverTaskStatus {
    Waiting,
    Recovering,
    RecoverFair,
    RecoverSuccess
}
