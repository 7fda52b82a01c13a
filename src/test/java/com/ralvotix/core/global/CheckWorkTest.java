/*
 * Runs CheckWork's licence job directly on the test thread after WeleCore.init, with hand-built
 * WorkerParameters tagged "groupLicense" and an executor that runs tasks inline. With no reachable
 * server, the job must ask WorkManager to retry and leave the licence cache empty.
 */
package com.ralvotix.core.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import unnamed.LicenseCache;

@RunWith(RobolectricTestRunner.class)
public class CheckWorkTest {

    @Test
    public void licenceSyncAsksToRetryWhileItsServerCannotBeReached() {
        try {
            WeleCore.init(RuntimeEnvironment.getApplication(), new WeleInitInfo("L-1", "E-1", "H-1"), null);
        } catch (Error databaseCannotOpen) {
            // the first start in this process stops at the scanner database (README)
        }
        // the "groupLicense" run that WorkManager makes of the request WeleCore.init enqueued
        WorkerParameters run = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.singletonList("groupLicense"), new WorkerParameters.RuntimeExtras(), 0, 0,
                Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        // doWork is called directly, so no WorkManager scheduling or constraints are involved.
        ListenableWorker.Result result = new CheckWork(WeleCore.getApplication(), run).doWork();

        assertEquals(ListenableWorker.Result.retry(), result);
        // A failed sync must not leave a partial licence list behind.
        assertTrue(LicenseCache.getLicenses().isEmpty());
    }
}
