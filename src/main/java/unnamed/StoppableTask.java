/*
 * A Runnable stopped cooperatively: setRunning writes its argument straight into the volatile
 * stopped flag, so passing true stops the task.
 */
package unnamed;

/**
 * A task that its executor stops by flag: the executors call setRunning(true) on the task they
 * replace, and the task's loops end once stopped is set.
 */
public abstract class StoppableTask implements Runnable {
    protected volatile boolean stopped = false;

    public void setRunning(boolean stopped) {
        this.stopped = stopped;
    }
}
