/*
 * Checks three things: where the watermark filter places its image on the frame, how a crop rect
 * is resolved for a progress value, and that the blend lookup finds nothing for a flash track. The
 * watermark image is a real PNG written into a temporary folder, and the watermark settings come
 * from a map-backed fake whose keys are the settings' method names.
 */
package app.preview.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.insta360.basemedia.MediaModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.media.engine.player.preview.render.camera.config.CropConfig;
import app.media.track.model.CropRect;
import app.media.track.model.TrackData;
import app.sdk.media.core.render.preview.camera.config.FlashDataHolder;
import app.sdk.media.core.render.preview.camera.config.WatermarkSettings;
import app.sdk.media.core.render.preview.watermark.WatermarkRectCalculator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkCropBlendTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void watermarkSitsTopRightWithEvenSizes() throws Exception {
        // The cache folder is a static field shared by the module, so it is pointed into the
        // temporary folder before any filter is built.
        MediaModule.mCacheFolder = tmp.newFolder("cache").getPath() + "/";
        File image = tmp.newFile("mark.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> s = new HashMap<>();
        s.put("isWatermarkEnabled", true);
        s.put("getWatermarkResourcesPath", image.getPath());
        // The calculator returns the watermark's own size with margins 10 and 5, so the asserted
        // position depends only on the factory's arithmetic.
        s.put("getWatermarkRectCalculator", (WatermarkRectCalculator) (ow, oh, ww, wh) -> new float[]{ww, wh, 10f, 5f});
        WatermarkFilterFactory factory = new WatermarkFilterFactory(RenderFilterBuilderTest.fake(WatermarkSettings.class, s));

        ClipRenderInfo.FilterInfo filter = factory.createWatermarkFilter(1920, 1080, true);
        assertEquals("watermark_filter", filter.getFilterName());
        // 1920 - 200 - 10 from the left; the 5 px top margin rounds to the even 6
        assertArrayEquals(new float[]{1710, 6, 200, 100}, (float[]) filter.filterParams.get("watermark_rect"), 0f);
        // Passing false for the last argument gives no filter at all.
        assertNull(factory.createWatermarkFilter(1920, 1080, false));
    }

    @Test
    public void cropRectAtProgressIsRoundedDownToEightAndBlendFindsNone() {
        CropRectResolver resolver = new CropRectResolver();
        resolver.cropInfo = new CropConfig();
        // With an empty crop list there is no rect to resolve, so the result is null.
        assertNull(resolver.resolveCropRect(0.2, new int[]{1000, 500}));
        CropRect rect = new CropRect();
        // The rect uses fractions of the frame and applies only up to progress 0.5.
        rect.endTime = 0.5;
        rect.x = 0.1f;
        rect.y = 0.2f;
        rect.width = 0.5f;
        rect.height = 0.5f;
        resolver.cropInfo.cropViewRectList.add(rect);

        ViewRect in = resolver.resolveCropRect(0.2, new int[]{1000, 500});
        // x = 0.1·1000 = 100 and y = 0.2·500 = 100; width 0.5·1000 = 500 rounds down to the
        // multiple of 8 at 496, and height 250 rounds down to 248.
        assertArrayEquals(new int[]{100, 100, 496, 248}, new int[]{in.cropX, in.cropY, in.cropWidth, in.cropHeight});
        ViewRect out = resolver.resolveCropRect(0.7, new int[]{1000, 500});
        // Past the rect's end time of 0.5, the crop is the whole 1000×500 frame.
        assertArrayEquals(new int[]{0, 0, 1000, 500}, new int[]{out.cropX, out.cropY, out.cropWidth, out.cropHeight});

        BlendLookup lookup = new BlendLookup();
        lookup.flashData = new FlashDataHolder();
        TrackData flash = new TrackData();
        flash.endTime = 10;
        // The flash track has keyframes at 1 and 3 and ends at 10.
        for (double t : new double[]{1, 3}) {
            TrackData.TimePoint point = new TrackData.TimePoint();
            point.time = t;
            flash.keyframes.add(point);
        }
        lookup.flashData.flashDataList.add(flash);
        TrackData.BlendRange range = new TrackData.BlendRange();
        range.start = 0d;
        range.end = 10d;
        // the nearest flash point is searched, but the lookup returns no image as written
        assertNull(lookup.findBlendImage(0, 2, range));
    }
}
