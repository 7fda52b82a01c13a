package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.db.entity.dto.HandUploadParas;
import com.ralvotix.core.db.entity.dto.OssTokenRequest;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.upload.hand.HandUploadCallback;
import com.ralvotix.core.utils.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import standin.oss.OssServer;

/**
 * Before an upload, OssTransferMakerManager merges a scan's station zips into one; the upload
 * (OssUploadManager -> UploadRunnable -> UploadDispatcher -> OssTransferMakerManager -> OssUploadJob
 * -> UploadHelper) sends it to OSS in parts, then tells the cloud, which can't be reached here. The
 * scan-record upload takes the same steps after its database lookups; the hand upload needs none.
 */
@RunWith(RobolectricTestRunner.class)
public class StationUploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private OssServer oss;

    @Before
    public void setUp() throws Exception {
        try {
            WeleCore.init(RuntimeEnvironment.getApplication(), new WeleInitInfo("L-1", "E-1", "H-1"), null);
        } catch (Error databaseCannotOpen) {
            // the first start in this process stops at the scanner database (README)
        }
        // Port 0 asks for any free port. The endpoint below is built from port() only after start,
        // so these two calls must stay in this order.
        oss = new OssServer(0, tmp.newFolder("oss"));
        oss.start();
        // The property must be set before uploadHand runs, so that the upload goes to this local
        // server.
        System.setProperty("oss.endpoint", "http://127.0.0.1:" + oss.port());
    }

    @After
    public void tearDown() {
        oss.stop();
    }

    @Test
    public void stationZipsAreMergedAndTheMergeIsUploadedInParts() throws Exception {
        // two stations of one scan, each zipped as its copy leaves it
        TreeMap<String, byte[]> stations = new TreeMap<>();
        List<FileRecord> fileRecords = new ArrayList<>();
        for (String name : new String[]{"scan_001", "scan_002"}) {
            // scan_001 gets 500 KiB (512000 bytes) and scan_002 gets 200 KiB (204800). Seeding
            // Random with the name's hashCode, which is fixed for a given String, makes the bytes
            // the same on every run.
            byte[] cloud = new byte[name.endsWith("1") ? 500 * 1024 : 200 * 1024];
            new Random(name.hashCode()).nextBytes(cloud);
            // The keys are the entry names the merged zip must have: the station name as the
            // folder, then cloud.bin.
            stations.put(name + "/cloud.bin", cloud);
            String folder = ScanLauncher2.buildSmbPath(name);
            new File(folder).mkdirs();
            Files.write(new File(folder, "cloud.bin").toPath(), cloud);
            // Each station folder is zipped on its own, as the copy leaves it. The FileRecord
            // below carries only the local zip name, which is what the merge's zipNames step is
            // given.
            ZipUtil.zipFile(folder, ScanPathHelper.getZipPathFor(name));
            FileRecord fileRecord = new FileRecord();
            fileRecord.setLocalZipName(name);
            fileRecords.add(fileRecord);
        }

        // OssTransferMakerManager.rebuildZip's merge, past its database lookups
        String unzipped = PathUtils.getUnZipFilePath() + "unZip" + System.currentTimeMillis();
        // Both station zips unpack into the one folder. The assertions below require that zipping
        // its child paths yields entries named station/cloud.bin.
        FileUtils2.unzipAll(FileRecordNames.zipNames(fileRecords), unzipped);
        String merged = PathUtils.getZipFilePath() + "merged.zip";
        new FileZipper(merged).zip(FileUtils2.listChildPaths(unzipped));
        TreeMap<String, byte[]> entries = new TreeMap<>();
        // Every entry is read fully. Set equality then checks the names regardless of entry order,
        // and each array is compared byte for byte.
        try (ZipFile zip = new ZipFile(merged)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                entries.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
            }
        }
        assertEquals(stations.keySet(), entries.keySet());
        stations.forEach((name, bytes) -> assertArrayEquals(bytes, entries.get(name)));

        // The bucket named here is the one the stored object is looked up in at the end.
        OssTokenRequest.OssData token = new OssTokenRequest.OssData();
        token.setKey("STS.key");
        token.setSecret("secret");
        token.setSecrityToken("token");
        token.setBucketName("bucket");
        HandUploadParas paras = new HandUploadParas();
        paras.setFilePath(merged);
        // The scan timing of 1700 also goes into the expected object name below.
        paras.setScanTiming(1700L);
        Events events = new Events();

        // The outcome is read from events.end rather than from this call.
        OssUploadManager.getInstance().uploadHand(token, paras, events);

        // the parts are stored as one object; then the cloud (cloud.example) is not reached
        assertEquals("failure 后台记录网络请求失败", events.end.get(60, TimeUnit.SECONDS));
        assertEquals("start", events.seen.get(0));
        // More than two entries means start plus at least two progress reports, so the file went
        // up in more than one step.
        assertTrue(events.seen.size() > 2); // several parts' progress
        assertEquals("100", events.seen.get(events.seen.size() - 1));
        // The object is expected under the lower-case MD5 of the base name "merged" and the timing
        // 1700, plus .zip. Its bytes must equal the merged file.
        File object = oss.object("bucket", AppUtils.md5HashLower("merged", 1700L) + ".zip");
        assertArrayEquals(Files.readAllBytes(new File(merged).toPath()), Files.readAllBytes(object.toPath()));
    }

    /** A hand upload's reports: start and each progress in order, then how it ended. */
    private static final class Events implements HandUploadCallback {
        /**
         * A thread-safe list, because the callbacks may arrive on another thread than the test's
         * reads.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        /**
         * Only the first complete call counts. Whichever of unstart, success or failure arrives
         * first is the result the test sees, and later ones are ignored.
         */
        final CompletableFuture<String> end = new CompletableFuture<>();

        @Override
        public void onHandUploadUnStart(HandUploadParas paras, String errorMsg) {
            end.complete("unstart " + errorMsg);
        }

        @Override
        public void onHandUploadStart(HandUploadParas paras) {
            seen.add("start");
        }

        @Override
        public void onHandUploadProcess(HandUploadParas paras, String percent) {
            seen.add(percent);
        }

        @Override
        public void onHandUploadSuccess(HandUploadParas paras) {
            end.complete("success");
        }

        @Override
        public void onHandUploadFailure(HandUploadParas paras, String errorMsg) {
            end.complete("failure " + errorMsg);
        }
    }
}
