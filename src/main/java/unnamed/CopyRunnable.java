package unnamed;

import com.ralvotix.core.scan.base.callback.CACListener;

/**
 * Runs ZipUtil.runCopy on an executor thread, and the listener gets its callbacks on that thread.
 */
public class CopyRunnable implements Runnable {

    private final ScanTask scanTask;
    private final CACListener CACListener;

    public CopyRunnable(ScanTask scanTask, CACListener CACListener) {
        this.scanTask = scanTask;
        this.CACListener = CACListener;
    }

    @Override
    public void run() {
        ZipUtil.runCopy(scanTask, CACListener);
    }
}
