/*
 * Debounces work on a Handler, which is the main looper's when none is given. Each schedule call
 * drops any queued run and posts a fresh one delayMillis later, 1000 by default, so calls at 0 and
 * 600 ms notify once, at 1600 ms. Both flags are guarded by this object's monitor. The listener
 * starts null and is called without a check, so it must be set before a run fires.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class DebouncedRunner {
    public Handler handler;
    public Runnable runnable;
    public long delayMillis;
    public Listener listener;
    public boolean pending;
    public boolean fired;

    public interface Listener {
        void onDebounced();
    }

    public DebouncedRunner(Handler handlerToUse) {
        this.runnable = new Runnable() {
            public boolean shouldNotify;

            @Override
            public void run() {
                synchronized (DebouncedRunner.this) {
                    // Read under the lock, so a cancel that lands after posting but before this
                    // run suppresses the notification.
                    shouldNotify = pending;
                    if (pending) {
                        pending = false;
                        fired = true;
                    }
                }
                // The listener is called outside the lock
                if (shouldNotify) {
                    listener.onDebounced();
                }
            }
        };
        this.handler = handlerToUse == null ? new Handler(Looper.getMainLooper()) : handlerToUse;
        this.delayMillis = 1000;
        this.listener = null;
        this.pending = false;
        this.fired = false;
    }

    public void schedule() {
        synchronized (this) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayMillis);
            pending = true;
            fired = false;
        }
    }
    
    public void cancel() {
        synchronized (this) {
            pending = false;
            handler.removeCallbacks(runnable);
        }
    }

    public void rescheduleIfPending() {
        synchronized (this) {
            if (pending) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, delayMillis);
            }
        }
    }
}
