/*
 * Receives repair events: a not-started call that names a machine, and start, progress and finish
 * calls that each carry a set of RecoverTask.
 */
package com.ralvotix.core.recover;

import com.ralvotix.core.recover.base.RecoverTask;

import java.util.Set;

public interface RepairCallback {
    void onRepairUnStart(String machine);
    void onRepairStart(Set<RecoverTask> tasks);
    void onRepairProcess(Set<RecoverTask> tasks);
    void onRepairFinish(Set<RecoverTask> tasks);
}
