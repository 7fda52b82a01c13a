/*
 * Background WorkManager job that finishes with success when ScannerHttp.syncScannerLicense
 * returns true and asks to be run again otherwise.
 */
package com.ralvotix.core.global;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.ScannerHttp;

public class CheckWork extends Worker {
    public CheckWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A false result returns retry, so WorkManager runs the job again after its backoff delay
        // rather than treating the failure as final.
        if (getGroupLicense()) {//不可用就重试
            return Result.success();
        } else {
            return Result.retry();
        }
    }

    private boolean getGroupLicense() {
        return ScannerHttp.syncScannerLicense();
    }
}
