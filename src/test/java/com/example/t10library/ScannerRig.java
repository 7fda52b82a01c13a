/*
 * Base class for the T10 scanner tests. Before each test it starts MmsScannerServer on a free
 * loopback port, routes T10Control to it through the t10.host and t10.port system properties and
 * builds a fresh control. After each test it disconnects, closes the server and waits until no
 * library thread is left. Callbacks append strings to events and values to progress. until pumps
 * the Robolectric main looper while polling a condition, so tests call connect or scan and then
 * assert on the recorded lists.
 */
package com.example.t10library;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.t10library.standin.MmsScannerServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

/** Starts the scanner stand-in on a free loopback port, points the library at it and records the callbacks. */
public abstract class ScannerRig {
    public static final String SN = "T10-0042";
    public MmsScannerServer server;
    public T10Control control;
    /**
     * Both lists are Vectors, which are synchronized, because library threads add to them while
     * the test thread reads them in until.
     */
    public final List<String> events = new Vector<>();
    public final List<Float> progress = new Vector<>();

    public final T10Control.Cb_connect onConnect = new T10Control.Cb_connect() {
        public void onRejected() { events.add("rejected"); }
        public void onFailed() { events.add("failed"); }
        public void onConnected() { events.add("connected"); }
    };
    public final T10Control.Cb_startscan onScan = new T10Control.Cb_startscan() {
        public void angle_exceedlimit() { events.add("tilt"); }
        public void onNoUdisk(int i) { events.add("nodisk " + i); }
        public void onStartScan(boolean ok) { events.add("start " + ok); }
        public void onProgress(float p) { progress.add(p); }
        public void onScanFinished(int code) { events.add("finished " + code); }
    };
    public final T10Control.Cb_stopscan onStop = new T10Control.Cb_stopscan() {
        public void onStopScan(boolean ok) { events.add("stop " + ok); }
    };
    public final T10Control.Cb_disconnect onDisconnect = new T10Control.Cb_disconnect() {
        public void onDisconnected() { events.add("disconnected"); }
    };

    /** Real milliseconds of one stand-in tick (one simulated second of a scan). */
    protected long tickMs() {
        // Short ticks keep scans fast; being protected, this can be overridden to slow the scanner
        // down.
        return 10;
    }

    @Before
    public void startScanner() throws IOException {
        // Port 0 picks a free port, which is read back through getPort for the property below.
        server = new MmsScannerServer(0, SN, tickMs());
        System.setProperty("t10.host", "127.0.0.1");
        System.setProperty("t10.port", String.valueOf(server.getPort()));
        // Built after the properties are set, so the library points at this test's server.
        control = new T10Control(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopScanner() {
        // Only a live RPC link is disconnected; tests that already disconnected or never connected
        // go straight to closing the server.
        if (control.isRpcConnected()) {
            control.disConnect(onDisconnect);
            until(() -> !control.isRpcConnected());
        }
        server.close();
        // Waiting for the library threads to end keeps one test's session from running into the
        // next test's server.
        until(ScannerRig::libraryIdle);
    }

    /** True once no thread of the library (connect, worker, disconnect) is left from a session. */
    public static boolean libraryIdle() {
        // Any thread with a frame from the proxy or sensors_control packages counts as a library
        // thread that is still running.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement e : t.getValue()) {
                String c = e.getClassName();
                if (c.startsWith("com.example.t10library.mms_rpc.proxy.") || c.startsWith("com.example.t10library.sensors_control."))
                    return false;
            }
        }
        return true;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Callbacks posted to the main looper wait under Robolectric until it is idled, so
            // each poll runs them before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out; events " + events);
            try {
                // The short sleep lets the library's own threads make progress between polls.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Connects and waits for the first status, which tells the disk. */
    public void connect() {
        control.connect(onConnect);
        // Waiting for udiskstate 1 as well means the first status, with a usable disk, has been
        // received, not only the link.
        until(() -> events.contains("connected") && control.udiskstate == 1);
    }

    /** Starts a scan and waits until it has finished. */
    public void scan(String station) {
        control.startScan(station, 1, onScan);
        // Only code 0 is awaited, so a scan that ends with another code makes until fail after 10
        // s.
        until(() -> events.contains("finished 0"));
    }
}
