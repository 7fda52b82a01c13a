package com.example.t10library.mms_core.debug;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.t10library.mms_core.signals.Signal;

/**
 * One-shot countdown in whole seconds that posts Signal.TIMER to the notifier when it reaches
 * zero; the ticks run on the looper of the thread that built it, not on this thread's own looper.
 */
public class JTimer extends Thread {
    private Handler _handler;
    private Handler _notisfier;
    private int _timer;
    private int _elapsed;
    private boolean _isRunning;
    private boolean _stopped;
    public JTimer(Handler notify) {
        _timer = 1;
        _elapsed = 0;
        _isRunning = false;
        _stopped = false;

        _notisfier = notify;
        // Bound to the constructing thread's looper, so that thread must have a looper or
        // construction throws.
        _handler = new Handler();
        _runnable = new Runnable() {
            @Override
            public void run() {
                ++_elapsed;
                // Ends the chain once the count is reached, or passed after deactivate().
                if (_elapsed >= _timer) {
                    // 时间到通知
                    if (_notisfier != null && !_stopped) {
                        Message msg = new Message();
                        msg.what = Signal.TIMER;
                        _notisfier.sendMessage(msg);
                    }
                    _isRunning = false;
                }
                else {
                    // 继续定时
                    _handler.postDelayed(_runnable,1000);
                }
            }
        };
    }
    public void activate() {

        // Guards against posting a second tick chain, which would make the count run twice as
        // fast.
        if (_isRunning) {
            return;
        }

        _stopped = false;
        _isRunning = true;

        // 开始定时
        _handler.postDelayed(_runnable,1000);
    }
    public void deactivate() {
        //finished timer
        _stopped = true;
        // Setting elapsed to the target makes the next tick pass the limit without rescheduling,
        // ending the chain about a second later.
        _elapsed = _timer;
    }
    public boolean isRunning(){
        return _isRunning;
    }
    /**
     * Resets the count for a new duration; a chain still running, even one just deactivated,
     * keeps going with it and notifies again.
     */
    public void reactivate(int timer) {
        _timer = timer;
        _elapsed = 0;
        _stopped = false;
        activate();
    }

    private Runnable _runnable;

    @Override
    public void run() {
        // This looper is never used for the ticks, which go through _handler.
        Looper.prepare();
        Looper.loop();
    }
}
