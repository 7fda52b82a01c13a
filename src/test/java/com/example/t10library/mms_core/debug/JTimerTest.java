/*
 * Checks that JTimer posts Signal.TIMER to its handler once its given number of seconds has
 * passed, by advancing the main looper's clock with idleFor. A deactivated timer stays silent, a
 * stopped timer can start again, and a restart right after a stop yields a single signal.
 * isRunning is false both after the timer fires and after it is stopped.
 */
package com.example.t10library.mms_core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.example.t10library.mms_core.signals.Signal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JTimerTest {
    @Test
    public void theTimerNotifiesWhenItsSecondsAreUpUnlessStopped() {
        List<Integer> signals = new ArrayList<>();
        JTimer timer = new JTimer(new Handler(Looper.getMainLooper(), msg -> signals.add(msg.what)));
        timer.reactivate(3);
        // 100 ms short of three seconds, nothing has been posted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(List.of(), signals);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(Signal.TIMER), signals);
        // The timer is no longer running once it has fired.
        assertFalse(timer.isRunning());

        timer.reactivate(2);
        timer.deactivate();
        // Five seconds pass after deactivate without any new signal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(Signal.TIMER), signals);
        assertFalse(timer.isRunning());

        timer.reactivate(1); // a stopped timer starts again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(Signal.TIMER, Signal.TIMER), signals);

        timer.reactivate(2);
        timer.deactivate();
        timer.reactivate(2); // started again before the stopped count has wound down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only one signal arrives in the two seconds, so the stopped countdown does not fire as
        // well.
        assertEquals(List.of(Signal.TIMER, Signal.TIMER, Signal.TIMER), signals);
    }
}
