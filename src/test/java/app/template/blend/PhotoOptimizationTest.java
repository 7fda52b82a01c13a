package app.template.blend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.http.url.HttpWork;
import app.media.files.AlgoFileResolver;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;
import com.melsatra.sdkmedia.work.WorkWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoOptimizationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String photo(String name, String offset) throws Exception {
        String path = folder.newFile(name).getPath();
        ImageAsset asset = new ImageAsset(path);
        AssetUtils.setOffset(asset, offset);
        AssetUtils.setCameraType(asset, "X3");
        asset.save();
        return path;
    }

    @Test
    public void runnablesAnswerTheirErrorCodesOnTheAlgorithmStandIns() throws Exception {
        MediaModule.setCachePath(folder.newFolder("cache") + "/");
        List<String> blended = new ArrayList<>();
        TemplateBlendTask.BlendCallback callback = blended::add;
        assertEquals(-35000, new TemplateBlendTask(new SimpleImageParams(new HttpWork("", new String[]{photo("flat.jpg", "o")})), callback).run());
        File leftover = new File(MediaModule.getCacheFolder(), "TemplateBlender/old.jpg");
        assertTrue(leftover.getParentFile().mkdirs() && leftover.createNewFile());
        String missing = new File(folder.getRoot(), "missing.insp").getPath();
        assertEquals(-35003, new TemplateBlendTask(new SimpleImageParams(new HttpWork("", new String[]{missing})), callback).run());
        assertFalse(leftover.exists());
        // the engine here takes no offset as valid
        assertEquals(-35001, new TemplateBlendTask(new SimpleImageParams(new HttpWork("", new String[]{photo("pano.insp", "o")})), callback).run());
        assertTrue(blended.isEmpty());

        String front = photo("front.jpg", "a");
        String output = new File(folder.getRoot(), "out/pano.jpg").getPath();
        assertEquals(-35002, new SeparatedFisheyeStitchRunnable("http://127.0.0.1:1/back.jpg", front, output).run());
        assertEquals(-35003, new SeparatedFisheyeStitchRunnable(missing, front, output).run());
        assertEquals(-35006, new SeparatedFisheyeStitchRunnable(photo("back.jpg", "b"), front, output).run());

        // the HDR merge fails (no engine) and the photo stays as it was
        assertEquals(-1, new GenerateHdrRunnable(new WorkWrapper(new HttpWork("", new String[]{front})), front).run());
        assertTrue(new File(front).exists());

        assertEquals(-35100, new GeneratePureShotRunnable(new WorkWrapper(new HttpWork("", new String[]{folder.newFile("VID_1.mp4").getPath()})), output, "algo").run());
        assertEquals(-35101, new GeneratePureShotRunnable(new WorkWrapper(new HttpWork("", new String[]{front})), output, "algo").run());
    }

    @Test
    public void algorithmFilesFollowTheCameraThenTheLens() {
        String folder = "/data/user/0/app/algo";
        assertEquals(folder + "/X3.ilp", AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.X3, 58));
        assertEquals(folder + "/586.ilp", AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.ONERS, 58));
        assertEquals(folder + "/283wide.ilp", AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.ONERS, 35));
        assertNull(AlgoFileResolver.getAlgoFilePathForType(folder, CameraType.ONERS, 1));
    }
}
