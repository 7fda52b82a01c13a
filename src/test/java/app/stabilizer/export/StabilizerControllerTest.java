/*
 * Drives the stabilizer controller as export uses it. Setters fill a pending batch, the video's
 * time segments are computed and cached per file, and loadStabilizer commits the batch to the
 * wrapped stabilizer, reports progress and writes the serialized stabilizer to a cache file that a
 * later load can reuse. The other tests cover a repeated batch being dropped, export time scales
 * on a trimmed clip, a plain stabilizer taking settings at once, the stab-type rules per file
 * type, and handing a loaded wrapper on to clips that share its work.
 */
package app.stabilizer.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.http.url.HttpWork;
import app.preview.sync.PlayUtils;
import app.preview.sync.StabilizerUtils;

import com.melsatra.arvbmg.previewer.BMGPreviewerSource;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.arvbmg.util.PreviewerUtil;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.ui.player.video.FakeVideoParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import player.video.helper.ProjectVideoList;

@RunWith(RobolectricTestRunner.class)
public class StabilizerControllerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stabilizeLoadsWithTheBatchAndWritesItsCache() throws Exception {
        File video = tmp.newFile("VID_1.mp4");
        BMGSequenceStabilizer stabilizer = new BMGSequenceStabilizer();
        // The controller wraps a sequence stabilizer, so the setters below don't reach it yet:
        // they collect in controller.pendingConfig until loadStabilizer commits them.
        StabilizerController controller = new StabilizerController(stabilizer, new HttpWork("", new String[]{video.getPath()}));
        // The 1920x1080 frame gives the height/width ratio checked after loading: 1080 / 1920 =
        // 0.5625.
        controller.updateFovAndDistance(new Constraint(0, 2f, 1.2f, 0.5f, 1f, 1f), new int[]{1920, 1080});
        controller.setStabType(4);
        controller.setAutoFovRange(0.3);
        controller.setEnableNightMode(true);
        // FakeVideoParams answers each named getter with the value that follows it, so this is a
        // 1000 ms clip at speed 1 with no speed sections.
        IVideoParams clip = FakeVideoParams.of("isVideo", true, "getUrlsForPlay", new String[]{video.getPath()},
                "getDurationInMs", 1000L, "getSpeedFactor", 1.0, "getTrimEnd", 1000L, "getSpeedSectionList", Collections.emptyList());
        ProjectVideoList project = new ProjectVideoList();
        project.videoParamsList = Collections.singletonList(clip);
        BMGPreviewerSource source = PlayUtils.buildPreviewerSource(project, true, false);
        // The trailing slash matters because the cache file path is checked below by plain
        // concatenation.
        String cacheDir = tmp.newFolder("times").getPath() + "/";
        // One segment cache file per video is written under cacheDir, named after the video
        // without its extension, so VID_1.mp4 becomes VID_1.
        controller.loadVideoTimeSegments(PreviewerUtil.getPreviewerSource(source), source.clips, cacheDir);
        assertTrue(new File(cacheDir + "VID_1").isFile());
        // Thirty segments split the 1000 ms clip evenly, so segment 1 starts at 1000 / 30 ≈ 33.33
        // ms of source time.
        assertEquals(30, controller.pendingConfig.segmentIndex.length);
        assertEquals(1000.0 / 30, controller.pendingConfig.segmentSrcTimeMs[1], 1e-9);

        StabilizerController.StabilizerCacheInfo cache = new StabilizerController.StabilizerCacheInfo();
        cache.useCache = true;
        // The serialized stabilizer is expected in the first of these files.
        cache.cacheFiles = new File[]{new File(tmp.getRoot(), "stab.bin"), new File(tmp.getRoot(), "stab2.bin")};
        List<String> progress = new ArrayList<>();
        // Progress comes as loaded/total, here a single step from 0/1 to 1/1, and a successful
        // load returns true.
        assertTrue(controller.loadStabilizer(cache, (loaded, total) -> progress.add(loaded + "/" + total)));

        assertEquals(Arrays.asList("0/1", "1/1"), progress);
        assertTrue(controller.stabilizerLoaded);
        // A successful load moves the batch into currentConfig and clears pendingConfig; the
        // stabilizer then holds stab type 4 as both stabType and offlineType, with night mode on.
        assertNull(controller.pendingConfig);
        assertEquals(Integer.valueOf(4), stabilizer.config.stabType);
        assertEquals(Integer.valueOf(4), stabilizer.config.offlineType);
        assertEquals(Boolean.TRUE, stabilizer.config.enableNightMode);
        assertEquals(0.5625, controller.currentConfig.heightWidthRatio, 1e-6);
        byte[] written = FileUtils.readBytesFromFile(cache.cacheFiles[0]);
        assertArrayEquals(stabilizer.getSerializedStabilizerBuffer().getData(), written);
        // No stab.bintmp is left next to the cache file once the write is done.
        assertFalse(new File(tmp.getRoot(), "stab.bintmp").exists());
        // auto FOV: the camera's vertical FOV comes back through the wrapper
        assertEquals(1.2, controller.getFovAt(0, 500), 1e-6);

        // a second stabilizer reads that cache: a hit keeps the file
        BMGSequenceStabilizer second = new BMGSequenceStabilizer();
        // The second stabilizer is given the written bytes as its cache, so its load can come from
        // the file.
        second.serializedCache = written;
        StabilizerController again = new StabilizerController(second, controller.work);
        again.setStabType(4);
        again.setAutoFovRange(0.3);
        // The new controller has no segments of its own, so it borrows the ones the first
        // controller committed.
        again.pendingConfig.segmentIndex = controller.currentConfig.segmentIndex;
        cache.cacheExists = true;
        // An old modification time marks the file: a rewrite during the load would change it from
        // 1000.
        cache.cacheFiles[0].setLastModified(1000);
        assertTrue(again.loadStabilizer(cache, null));
        assertEquals(1000, cache.cacheFiles[0].lastModified());
    }

    @Test
    public void batchesAndExportTimeScalesStageSegments() throws Exception {
        BMGSequenceStabilizer stabilizer = new BMGSequenceStabilizer();
        StabilizerController controller = new StabilizerController(stabilizer, new HttpWork("", new String[]{"/v/a.insv"}));
        controller.setStabType(4);
        controller.commitStabilizerChange();
        controller.setStabType(4);
        controller.commitStabilizerChange(); // the same batch again is dropped
        // After a commit no batch is pending until the next setter starts one.
        assertNull(controller.pendingConfig);
        assertNull(controller.getAutoFovRadius(0, 0)); // no ratio and auto FOV off
        // A negative range turns auto FOV off, and the new batch carries offlineType 1, where stab
        // type 4 with a 0.3 range gave 4.
        controller.setAutoFovRange(-1);
        assertEquals(Integer.valueOf(1), controller.pendingConfig.offlineType);

        IVideoParams clip = FakeVideoParams.of("getDurationInMs", 2000L, "getSpeedFactor", 1.0, "getTrimStart", 1000L,
                "getTrimEnd", 2000L, "getSpeedSectionList", Collections.emptyList());
        // The clip is trimmed to 1000–2000 ms, so the 30 export segments start at source time
        // 1000, not 0.
        controller.applyExporterTimeScales(0.3, Collections.singletonList(clip));
        assertEquals(30, controller.pendingConfig.segmentSrcTimeMs.length);
        assertEquals(1000, controller.pendingConfig.segmentSrcTimeMs[0], 0);

        // A plain BMGStabilizer gets no batch: setStabType writes straight to its stabType field.
        BMGStabilizer plain = new BMGStabilizer();
        new StabilizerController(plain, controller.work).setStabType(2);
        assertEquals(2, plain.stabType);
    }

    @Test
    public void stabTypeRulesByFileType() {
        // For VR360 the boolean picks 4 or 0 whatever type is asked for; fish-eye maps to 2, and
        // wide-angle and unpanorama give -1.
        assertEquals(4, StabilizerUtils.mapStabType(FileType.VR360, 7, true));
        assertEquals(0, StabilizerUtils.mapStabType(FileType.VR360, 5, false));
        assertEquals(2, StabilizerUtils.mapStabType(FileType.FISH_EYE, 9, false));
        assertEquals(-1, StabilizerUtils.mapStabType(FileType.WIDE_ANGLE, 2, false));
        assertEquals(-1, StabilizerUtils.mapStabType(FileType.UNPANORAMA, 4, false));
        BMGSequenceStabilizer sequence = new BMGSequenceStabilizer();
        // The sequence stabilizer refuses type 8 for SPECIAL_SELFIE but takes it for WIDE_ANGLE,
        // while the plain stabilizer takes it for SPECIAL_SELFIE.
        assertFalse(StabilizerUtils.isStabTypeCompatible(sequence, FileType.SPECIAL_SELFIE, 8));
        assertTrue(StabilizerUtils.isStabTypeCompatible(sequence, FileType.WIDE_ANGLE, 8));
        assertTrue(StabilizerUtils.isStabTypeCompatible(new BMGStabilizer(), FileType.SPECIAL_SELFIE, 8));
    }

    @Test
    public void loadedStabilizersAreSharedWithTheSameClips() {
        HttpWork work = new HttpWork("", new String[]{"/v/a.insv"});
        StabilizerController loaded = new StabilizerController(new BMGSequenceStabilizer(), work);
        ProjectVideoList from = new ProjectVideoList(), to = new ProjectVideoList();
        // The source project holds one clip whose stabilizer is already loaded, carrying the
        // wrapper to share.
        from.videoParamsList = Arrays.asList(
                FakeVideoParams.of("getInnerWork", work, "isStabilizerLoaded", true, "getStabilizerWrapper", loaded));
        IVideoParams same = FakeVideoParams.of("getInnerWork", work), selfie = FakeVideoParams.of("getInnerWork", work, "isSelfie", true);
        to.videoParamsList = Arrays.asList(selfie, same);
        // The loaded wrapper goes to target clips with the same inner work, except selfie clips,
        // which get none.
        StabilizerUtils.shareStabilizers(to, from);
        assertSame(loaded, same.getStabilizerWrapper());
        assertNull(selfie.getStabilizerWrapper());
    }
}
