/*
 * Runs the library example as a plain program. main hands the nested Run class to JUnit so the
 * Robolectric runner can supply the Android environment that T10Control needs. It then prints each
 * failure's trace and exits with 0 or 1. Run inherits the server, control, callback lists and
 * until from ScannerRig. It drives one fixed sequence: connect, set parameters, a full scan, a
 * second scan that is stopped, and disconnect, with each step waiting on callbacks before the next
 * starts.
 */
package com.example.t10library;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The scanner RPC library's example (not a test): T10Control connects to the scanner stand-in,
 * sets the scan parameters, runs one scan to its end, starts a second one and stops it, then
 * disconnects, printing each callback. Start (see README):
 * mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.example.t10library.T10Example
 */
public class T10Example {
    public static void main(String[] args) {
        // Set before runClasses, so the property is already in place when the Robolectric runner
        // is created.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run extends ScannerRig {
        /**
         * Prints a label with the callbacks gathered since the previous call, then empties the
         * list so that each line shows only its own step's events.
         */
        private void say(String what) {
            System.out.println(what + "  callbacks: " + events);
            events.clear();
        }

        @Test
        public void run() {
            System.out.println("scanner stand-in on 127.0.0.1:" + server.getPort());
            connect();
            say("connected, SN " + control.getSN() + ", state " + control.state());
            say("scan parameters (mode 0, 45 s) set: " + control.setScanParam(0, 45));

            control.startScan("site1", 0, onScan);
            for (int step = 25; step <= 100; step += 25) {
                // The lambda needs a final copy because step keeps changing; the loop waits for
                // progress to reach 25, 50, 75 and 100 in turn.
                final int at = step;
                until(() -> !progress.isEmpty() && progress.get(progress.size() - 1) >= at);
                System.out.println("progress " + progress.get(progress.size() - 1) + " %");
            }
            until(() -> events.contains("finished 0"));
            say("scan finished, data in " + control.m_ScanPath);

            // Cleared so the wait below looks only at the second scan, not at the 100 left over
            // from the first.
            progress.clear();
            control.startScan("site1", 0, onScan);
            // The stop is sent only after the second scan has passed 10 %, so it interrupts a scan
            // that is really running.
            until(() -> !progress.isEmpty() && progress.get(progress.size() - 1) > 10);
            control.stopScan(onStop);
            until(() -> events.contains("stop true"));
            say("second scan stopped at " + progress.get(progress.size() - 1) + " %");

            control.disConnect(onDisconnect);
            until(() -> !control.isRpcConnected());
            say("disconnected");
        }
    }
}
