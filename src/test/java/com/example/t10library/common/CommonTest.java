/*
 * Checks the library's helper classes under Robolectric. The first test builds a T10Control so
 * that it writes config.properties and opens the log in the app's files directory, then reads both
 * back from disk. The other tests call BatteryReceiver, HandlerData and VersionManager directly
 * with fixed inputs and compare the results.
 */
package com.example.t10library.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.example.t10library.T10Control;
import com.example.t10library.mms_core.debug.LogMessage;
import com.example.t10library.mms_core.debug.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

/** The library's utilities: settings file and log (as T10Control starts them), battery, display strings, versions. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    @Test
    public void theControlStartsTheSettingsFileAndTheLog() throws Exception {
        // Set before T10Control is built, because the IP it writes into the new config is expected
        // to equal this value.
        System.setProperty("t10.host", "127.0.0.1");
        Context app = RuntimeEnvironment.getApplication();
        File config = new File(app.getFilesDir(), "config.properties");
        new T10Control(app); // no config yet: it is written with the defaults
        assertEquals("127.0.0.1", read(config).getProperty("IP"));
        assertEquals("300", read(config).getProperty("PosStaticTime"));
        MmsSettings settings = MmsSettings.getInstance();
        settings.setPosStaticTime(120);
        // save takes no path, so the reload of config below can only see 120 if save wrote to the
        // same file T10Control created.
        settings.save();
        assertTrue(settings.load(config.getPath()));
        assertEquals(120, settings.getPosStaticTime());
        assertEquals("zh", settings.getLanguage());

        Logger.getInstance().log("lost the scanner\n", LogMessage.INFOLEVEL.WARNING);
        // Closed before the file is read, so everything logged is in it. Exactly one log file is
        // expected in the folder.
        Logger.getInstance().close();
        File[] logs = new File(app.getFilesDir(), "log").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log, log.startsWith("----------") && log.endsWith(" W] lost the scanner\n"));
    }

    /**
     * Loads the file afresh on each call, so each assertion sees the file as it is on disk at that
     * moment.
     */
    private static Properties read(File file) throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    public void theBatteryPercentComesFromTheBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        BatteryReceiver battery = new BatteryReceiver();
        app.registerReceiver(battery, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Level 30 out of scale 200 gives 30 * 100 / 200 = 15, so the receiver must scale the
        // level rather than use it as given.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 200));
        // The broadcast reaches the receiver only when the main looper is idled. Without this
        // step, percent would still be unset at the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, battery.percent);
    }

    @Test
    public void displayStrings() {
        // 1536 MiB is 1.5 GiB, printed with two decimals. 512 KB of 2048 KB gives the 25.0% in
        // DiskFreeStr. 3665 s is 1 h 1 min 5 s.
        assertEquals("1.50 GB", HandlerData.SizeString(1536L * 1024 * 1024));
        assertEquals("0 KB", HandlerData.SizeString(0));
        assertEquals("512.0 KB (25.0%)", HandlerData.DiskFreeStr(512 * 1024, 2048 * 1024));
        assertEquals("01:01:05", HandlerData.SecondToHourMinSec(3665));
        assertEquals("1.20 km", HandlerData.DistanceStr(1200));
        assertEquals("0 m", HandlerData.DistanceStr(-3));
        assertEquals(2, HandlerData.CountOfCharInString("a.b.c", '.'));
        // The empty string gives -1, not 0, so this result is not a plain count for empty input.
        assertEquals(-1, HandlerData.CountOfCharInString("", '.'));
    }

    @Test
    public void aPeerVersionIsNewerKnownOrUnknown() {
        // InitVersionMap runs first because checkVersoin compares against the map it fills.
        // Results of 0 or more are accepted, and the two-part 1.1 falls below that.
        VersionManager.InitVersionMap();
        assertEquals(1, VersionManager.checkVersoin("1.2.0"));
        assertEquals(0, VersionManager.checkVersoin("0.0.2"));
        assertEquals(0, VersionManager.checkVersoin("1.1.1"));
        assertEquals(-1, VersionManager.checkVersoin("1.0.9"));
        assertFalse(VersionManager.checkVersoin("1.1") >= 0);
    }
}
