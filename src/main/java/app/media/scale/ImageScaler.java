/*
 * Downscales a photo whose original size exceeds the GPU maximum texture size by exporting a
 * smaller copy into a cache folder under the module data folder. scaleImage checks needsScaling,
 * computes target sizes, builds a file path from those sizes and the source name, and exports only
 * when that file does not exist yet. The existence test runs again under a class-wide lock, so
 * concurrent callers asking for the same file export it once. Results carry code 0 with a null
 * path when no scaling is needed, code 0 with the cached path on success, and the export error
 * code otherwise.
 */
package app.media.scale;

import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.export.IExportTask;
import com.melsatra.insta360.basemedia.export.task.single.ISingleExportListener;
import com.melsatra.insta360.basemedia.export.task.single.ImageToImageTask;
import com.melsatra.insta360.basemedia.export.task.single.params.image.IExportImageParams;
import com.melsatra.insta360.basemedia.export.task.single.params.image.SimpleExportImageParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;
import com.melsatra.insta360.basemedia.util.EventIdUtils;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.insta360.basemedia.util.GPUUtil;

import java.io.File;

public class ImageScaler {

    public static MediaLogger logger = MediaLogger.getLogger(ImageScaler.class);

    /**
     * code is 0 on success or when no scaling applies; path and sizes are null in both the
     * no-scaling and error cases.
     */
    public static class ScaleResult {
        public int code;
        public String path;
        public int[] sizes;

        public ScaleResult(int code, String path, int[] sizes) {
            this.code = code;
            this.path = path;
            this.sizes = sizes;
        }
    }

    /**
     * index picks which of the work's urls supplies the file name for the cached copy.
     */
    public static ScaleResult scaleImage(Work work, int index) {
        if (!needsScaling(work)) {
            return new ScaleResult(0, null, null);
        }

        int maxSize = GPUUtil.getMaxTextureSize();

        // fit the longer side to the GPU limit, both sides rounded down to a multiple of 16
        int[] sizes;
        // With maxSize 4096 and an 8000 by 6000 original, the sides become 4096 and 4096*6000/8000
        // = 3072. Equal sides take the else branch. A 3000 by 9000 original gives 3000*4096/9000 =
        // 1365, rounded down to 1360.
        if (work.getWidthOrigin() > work.getHeightOrigin()) {
            sizes = new int[] {maxSize / 16 * 16, maxSize * work.getHeightOrigin() / work.getWidthOrigin() / 16 * 16};
        } else {
            sizes = new int[] {work.getWidthOrigin() * maxSize / work.getHeightOrigin() / 16 * 16, maxSize / 16 * 16};
        }
        // Each source file gets its own directory, named from its url.
        String scaleFactoryPath = MediaModule.getDataFolder() + "scaleImage/" + FileUtils.getFileUrlName(work.getUrls()[index], false);
        String saveDir = FileUtils.createDirectoryIfNeeded(scaleFactoryPath);
        // The width_height prefix keeps copies made for different GPU limits apart, and an
        // existing file is reused without exporting again.
        String newFilePath = new File(saveDir, sizes[0] + "_" + sizes[1] + "_" + FileUtils.getFileUrlName(work.getUrls()[index], true)).getAbsolutePath();
        if (!new File(newFilePath).exists()) {
            // The lock is on the class, so exports of all images run one at a time. The second
            // existence check skips the export when another thread wrote the file while this one
            // waited.
            synchronized (ImageScaler.class) {
                if (!new File(newFilePath).exists()) {
                    long start = System.currentTimeMillis();
                    IImageParams iImageParams = new SimpleImageParams(work);
                    iImageParams.setStabilizerCacheRootPath(MediaModule.getStabilizerCacheRootPath());
                    iImageParams.setIndex(index);

                    IExportImageParams iExportImageParams = new SimpleExportImageParams();
                    iExportImageParams.setPath(newFilePath);
                    iExportImageParams.setWidth(sizes[0]);
                    iExportImageParams.setHeight(sizes[1]);
                    iExportImageParams.setPreScaleSize(sizes);
                    iExportImageParams.setRenderModelType(20);
                    iExportImageParams.setNeedWriteExtra(false);

                    // The listener callbacks do nothing; success or failure is read from the
                    // ExportResult that startExport returns.
                    ImageToImageTask task = new ImageToImageTask(EventIdUtils.getEventId(), MediaModule.getApplication(),
                            iImageParams, iExportImageParams, new ISingleExportListener() {
                        @Override
                        public void onCancel(int eventId) {

                        }

                        @Override
                        public void onError(int eventId, int errorCode, String msg) {

                        }

                        @Override
                        public void onComplete(int eventId) {

                        }

                        @Override
                        public void onProgress(int eventId, float progress) {

                        }

                        @Override
                        public void onFileSizeChanged(int eventId, String path, long fileSize) {

                        }
                    });
                    task.setNeedLoadWorkExtra(false);
                    IExportTask.ExportResult result = task.startExport();
                    long end = System.currentTimeMillis();
                    logger.d("scale image cost: " + (end - start) + "ms");
                    // On failure the error code is passed on with a null path and no sizes.
                    if (result.getErrorCode() != 0) {
                        logger.e("export error, code: " + result.getErrorCode() + ", msg: " + result.getErrorMessage());
                        return new ScaleResult(result.getErrorCode(), null, null);
                    }
                }
            }
        }
        // Also reached when the file already existed, returning the cached path.
        return new ScaleResult(0, newFilePath, sizes);
    }

    /**
     * Only photos can need scaling; a side equal to the maximum texture size still fits.
     */
    public static boolean needsScaling(Work work) {
        boolean needsScaling = false;
        if (work.isPhoto()) {
            int maxSize = GPUUtil.getMaxTextureSize();
            if (maxSize < work.getWidthOrigin() || maxSize < work.getHeightOrigin()) {
                needsScaling = true;
            }
        }
        return needsScaling;
    }
}
