package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.callback.CACListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

/**
 * The copy of a T10 station from the scanner's SMB share (real smbd, SambaShare) and its zip, as the
 * scan's copy (CopyManager), a repair (RecoverTaskManager) and CopyTaskManager run them: the steps
 * that need no scanner database.
 */
@RunWith(RobolectricTestRunner.class)
public class StationCopyTest {

    @Before
    public void setUp() {
        try {
            WeleCore.init(RuntimeEnvironment.getApplication(), new WeleInitInfo("L-1", "E-1", "H-1"), null);
        } catch (Error databaseCannotOpen) {
            // the first start in this process stops at the scanner database (README)
        }
        System.setProperty("t10.host", "127.0.0.1");
    }

    @Test
    public void aStationIsCopiedFromTheShareAndZippedWithTheSameBytes() throws Exception {
        byte[] cloud = new byte[300 * 1024];
        new Random(7).nextBytes(cloud);
        byte[] info = "station 1".getBytes();
        FileRecord fileRecord = new FileRecord();
        fileRecord.setFileRecordId("F-1");
        fileRecord.setSmbFileName("scan_001");
        fileRecord.setLocalZipName("scan_001");
        ScanRecord scanRecord = new ScanRecord();
        scanRecord.setScanRecordId("S-1");
        File local = new File(ScanLauncher2.buildSmbPath("scan_001"));
        Events copy = new Events();

        try (SambaShare share = new SambaShare()) {
            File station = new File(share.data(), "scan_001");
            new File(station, "meta").mkdirs();
            Files.write(new File(station, "cloud.bin").toPath(), cloud);
            Files.write(new File(station, "meta/info.txt").toPath(), info);

            // jcifs answers the first call after a failed connect to this host (an earlier test's share
            // that isn't there) with "Connection in error", and connects again on the next one
            try {
                new SmbFile(ScanLauncher2.buildSmbUrl("scan_001")).exists();
            } catch (SmbException leftOverError) {
                // cleared
            }
            new SmbCopyTask(new RecoveryTask("Epic", "T10", scanRecord, fileRecord, new StationInfo()), copy, true).run();
        }

        assertEquals("start", copy.seen.get(0));
        assertEquals("95", copy.seen.get(copy.seen.size() - 2)); // the copy's share of the progress
        assertEquals("finish", copy.seen.get(copy.seen.size() - 1));
        assertArrayEquals(cloud, Files.readAllBytes(new File(local, "cloud.bin").toPath()));
        assertArrayEquals(info, Files.readAllBytes(new File(local, "meta/info.txt").toPath()));

        StationCopyTask zipTask = new StationCopyTask("Epic", scanRecord, fileRecord, new StationInfo());
        Events zip = new Events();
        new CopyRunnable(zipTask, zip).run();
        assertEquals(List.of("start", "finish"), zip.seen);
        TreeMap<String, byte[]> entries = new TreeMap<>();
        try (ZipFile zipFile = new ZipFile(ScanPathHelper.getZipPath(zipTask))) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                entries.put(entry.getName(), zipFile.getInputStream(entry).readAllBytes());
            }
        }
        assertEquals(List.of("scan_001/cloud.bin", "scan_001/meta/info.txt"), new ArrayList<>(entries.keySet()));
        assertArrayEquals(cloud, entries.get("scan_001/cloud.bin"));
        assertArrayEquals(info, entries.get("scan_001/meta/info.txt"));

        // the share is gone now: the copy fails and leaves no local folder behind
        Events gone = new Events();
        new SmbCopyTask(new RecoveryTask("Epic", "T10", scanRecord, fileRecord, new StationInfo()), gone, false).run();
        assertEquals(List.of("start", "fail 文件复制中出异常"), gone.seen);
        assertFalse(local.exists());
    }

    /** What a copy or zip reports, in order: start, each progress, then finish or fail. */
    private static final class Events implements CACListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onStart() {
            seen.add("start");
        }

        @Override
        public void onProcess(String msg) {
            seen.add(msg);
        }

        @Override
        public void onFinish() {
            seen.add("finish");
        }

        @Override
        public void onFail(Exception e) {
            seen.add("fail " + e.getMessage());
        }
    }
}
