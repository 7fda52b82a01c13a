/*
 * Thread base holding a volatile stopped flag, so a change made on one thread is seen by the
 * running loop. setRunning stores its argument into that flag.
 */
package unnamed;

public abstract class ScanThread extends Thread{
    public volatile boolean stopped = false;

    public void setRunning(boolean stopped) {
        this.stopped = stopped;
    }
}
