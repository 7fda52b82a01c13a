/*
 * Runnable that hands its ScanTask and listener to ZipUtil.runCopy, so an executor can zip the
 * task's folder and report to the listener.
 */
package unnamed;

import com.ralvotix.core.scan.base.callback.CACListener;

public class CopyRunnable implements Runnable {

    private final ScanTask scanTask;
    private final CACListener listener;

    public CopyRunnable(ScanTask scanTask, CACListener listener) {
        this.scanTask = scanTask;
        this.listener = listener;
    }

    @Override
    public void run() {
        ZipUtil.runCopy(scanTask, listener);
    }
}
