/*
 * Runnable that copies one task's output from SMB on a pool thread, choosing the copy routine by
 * the flag given at construction.
 */
package unnamed;

import com.ralvotix.core.scan.base.callback.CACListener;

public class SmbCopyTask implements Runnable {

    /**
     * true selects the copy that totals the remote size first and reports progress; false copies
     * without progress.
     */
    private boolean finished = false;
    private final ScanTask2 task;
    private final CACListener listener;

    public SmbCopyTask(ScanTask2 task,CACListener listener,boolean finished) {
        this.task = task;
        this.listener = listener;
        this.finished = finished;
    }

    @Override
    public void run() {
       if (finished){
           SmbFileCopier.copyWithSizeCheck(task,listener);
       }else{
           SmbFileCopier.copyWithoutSizeCheck(task,listener);
       }
    }
}
