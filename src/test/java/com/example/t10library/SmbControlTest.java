/*
 * Tests SmbControl against a real SMB share on loopback, filled through SambaShare. It covers a
 * recursive folder download, a single-file download, a transfer stopped from its own progress
 * callback, a missing folder and a remote delete. Every callback appends to events. awaitEnd pumps
 * the main looper until an ending event appears, hands back that transfer's events and clears the
 * list. The steps run in order in one test and share the same share and save folder.
 */
package com.example.t10library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.SambaShare;

/** SmbControl against the scanner's SMB1 share (real smbd on loopback, login root/root). */
@RunWith(RobolectricTestRunner.class)
public class SmbControlTest {
    private final List<String> events = new ArrayList<>();
    private SmbControl smb;
    /**
     * When set, the first progress report calls stopsmb, so the transfer ends with onStop.
     */
    private boolean stopOnProgress;

    private final SmbControl.SmbCallback callback = new SmbControl.SmbCallback() {
        @Override
        public void onSuccess(Object objData) {
            events.add("success");
        }

        @Override
        public void onFail(Object objData) {
            events.add("fail");
        }

        @Override
        public void onProcess(int progress) {
            events.add("" + progress);
            if (stopOnProgress) {
                smb.stopsmb();
            }
        }

        @Override
        public void onStop() {
            events.add("stop");
        }
    };

    @Test
    public void scanFilesAreDownloadedWithTheLoginThenDeleted() throws Exception {
        // Points the library at the loopback share.
        System.setProperty("t10.host", "127.0.0.1");
        byte[] cloud = new byte[300 * 1024];
        // A fixed seed gives the same 300 KiB on every run.
        new Random(3).nextBytes(cloud);
        File save = Files.createTempDirectory("scandata").toFile();
        try (SambaShare share = new SambaShare()) {
            File station = new File(share.data(), "scan_001");
            new File(station, "meta").mkdirs();
            Files.write(new File(station, "cloud.bin").toPath(), cloud);
            Files.write(new File(station, "meta/info.txt").toPath(), "station 1".getBytes());
            smb = new SmbControl();
            // Downloads are checked directly under save, so the folder is passed with a trailing
            // separator.
            smb.setSmblogin("root", "root", save.getPath() + "/");

            smb.getScanFile("scan_001/", callback); // the folder, recursively
            List<String> seen = awaitEnd();
            // The last two events must be the final 100% progress and then success.
            assertEquals(List.of("100", "success"), seen.subList(seen.size() - 2, seen.size()));
            assertArrayEquals(cloud, Files.readAllBytes(new File(save, "scan_001/cloud.bin").toPath()));
            assertEquals("station 1", new String(Files.readAllBytes(new File(save, "scan_001/meta/info.txt").toPath())));

            smb.getScanFileNEW("scan_001/cloud.bin", callback); // one file, into the save folder itself
            assertEquals("success", last(awaitEnd()));
            assertArrayEquals(cloud, Files.readAllBytes(new File(save, "cloud.bin").toPath()));

            stopOnProgress = true;
            // stopsmb is called from inside onProcess, so this checks that a stop requested on the
            // callback path still ends the transfer with onStop.
            smb.getScanFile("scan_001/", callback);
            assertEquals("stop", last(awaitEnd()));

            smb.getScanFile("scan_404/", callback); // no such folder on the share
            // There is exactly one event, because a missing folder fails before any progress is
            // reported.
            assertEquals(List.of("fail"), awaitEnd());

            File onShare = new File(station, "cloud.bin");
            smb.DELETFile("scan_001/cloud.bin");
            // The delete gives no callback, so the share is polled every 20 ms until the file is
            // gone, failing after 10 s.
            for (long end = System.currentTimeMillis() + 10_000; onShare.exists(); Thread.sleep(20)) {
                assertTrue("not deleted", System.currentTimeMillis() < end);
            }
            assertFalse(onShare.exists());
        }
    }

    /** Runs the main looper until the transfer ends (success, stop or fail); returns its events. */
    private List<String> awaitEnd() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // A transfer ends with success, stop or fail; progress percentages are never an ending
            // event.
            if (!events.isEmpty() && List.of("success", "stop", "fail").contains(last(events))) {
                // The events are copied before clearing, so the next transfer starts with an empty
                // list and the caller keeps this one's events.
                List<String> seen = new ArrayList<>(events);
                events.clear();
                return seen;
            }
        }
        throw new AssertionError("no end: " + events);
    }

    private static String last(List<String> seen) {
        return seen.get(seen.size() - 1);
    }
}
