/*
 * Turns a work's first raw (DNG) file into a processed photo at outputPath, using the AI raw
 * algorithm with a LUT and a denoise model from algoFolderPath. run() validates the work and its
 * raw path, makes the DNG local and resolves both algorithm files. It then calls startAIRaw2 and
 * removes the local DNG copy if it was downloaded. Each failed precondition returns its own
 * negative code before startAIRaw2 runs. For VR360 works, a successful output that is taller than
 * wide is rearranged in place into a wide image.
 */
package app.template.blend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.media.files.AlgoFileResolver;
import app.media.files.RemoteFileDownloader;

import com.melsatra.algorithm.AlgoAIRaw;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;
import com.melsatra.sdkmedia.work.WorkWrapper;

import java.io.File;
import java.io.FileOutputStream;

public class GeneratePureShotRunnable implements IOptimizationRunnable {
    public static final MediaLogger LOG = MediaLogger.getLogger(GeneratePureShotRunnable.class);

    public final WorkWrapper workWrapper;
    public final String outputPath;
    public final String algoFolderPath;

    public GeneratePureShotRunnable(WorkWrapper workWrapper, String outputPath, String algoFolderPath) {
        this.workWrapper = workWrapper;
        this.outputPath = outputPath;
        this.algoFolderPath = algoFolderPath;
    }

    @Override
    public int run() {
        LOG.d("GeneratePureShotRunnable run");
        if (!workWrapper.supportPureShot()) {
            LOG.e("work is not normal photo");
            return -35100;
        }

        // parse param
        Work work = workWrapper.work;
        String[] rawUrls = work.getRawUrls();
        // Only the first raw URL is used; a null, empty or blank-only value stops here with
        // -35101.
        if (rawUrls == null || rawUrls.length == 0 || rawUrls[0] == null || rawUrls[0].trim().isEmpty()) {
            LOG.e("invalid dng path");
            return -35101;
        }

        // prepare algo assets
        File cacheFolder = new File(MediaModule.getCacheFolder());
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        String dngRawPath = rawUrls[0];
        // A null local path means the DNG could not be made local, so nothing further runs.
        String localDngRawPath = RemoteFileDownloader.resolveLocalPath(cacheFolder, dngRawPath);
        if (localDngRawPath == null) {
            LOG.e("download remote dng path failed");
            return -35102;
        }

        // Lut
        CameraType cameraType = CameraType.getForType(work.getCameraType());
        // The LUT depends on both camera type and lens type. A null path returns -35100, the same
        // code as a work that does not support this mode.
        String lutFilePath = AlgoFileResolver.getAlgoFilePathForType(algoFolderPath, cameraType, work.getCameraLensType());
        if (lutFilePath == null) {
            LOG.e("lutFilePath is null, cameraType = " + work.getCameraType() + ", cameraLensType = " + work.getCameraLensType());
            return -35100;
        }
        File lutFileFile = new File(lutFilePath);
        if (!lutFileFile.exists()) {
            LOG.e("load lutFile failed, algoFolderPath = " + algoFolderPath);
            return -35103;
        }

        // Pm
        String pmFilePath = AlgoFileResolver.getAlgoFilePath(algoFolderPath, "Pm");
        File pmFileFile = new File(pmFilePath);
        if (!pmFileFile.exists()) {
            LOG.e("load model failed, algoFolderPath = " + algoFolderPath);
            return -35104;
        }

        AlgoAIRaw.AIRawParam param = new AlgoAIRaw.AIRawParam();
        param.rawDenoiseMNNPath = pmFilePath;
        param.lutPath = lutFilePath;

        // 若父目录不存在则创建父目录
        File parentFile = new File(outputPath).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        LOG.d("outputPath " + outputPath);
        int ret = new AlgoAIRaw().startAIRaw2(localDngRawPath, outputPath, param);
        // The downloaded copy is deleted whatever startAIRaw2 returned, but a path that was
        // already local is left alone.
        if (RemoteFileDownloader.isRemoteUrl(dngRawPath)) {
            new File(localDngRawPath).delete();
        }
        if (ret == AlgoAIRaw.AlgoAIRawErrorCode.SUCCESS) {
            LOG.d("GeneratePureShotRunnable success");

            String localOutputPath = outputPath;

            if (work.getFileType() == FileType.VR360) {
                // check image height > width or not
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                // 通过inJustDecodeBounds为true，可以只读入图片的长宽高信息，而避免将整个图片都读入内存，从而可以判断出图片是横图还是竖图。
                Bitmap bitmap = BitmapFactory.decodeFile(localOutputPath, options);

                if (options.outHeight <= options.outWidth) { // do nothing if image is not taller than wide
                    return ret;
                }

                Bitmap nadir = BitmapFactory.decodeFile(localOutputPath);
                // Width and height are swapped. The source's top square is drawn at the left and
                // the square below it at the right, so a 3000x6000 output becomes 6000x3000 with
                // the bottom half placed beside the top half.
                bitmap = Bitmap.createBitmap(options.outHeight, options.outWidth, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(nadir,
                        new Rect(0, 0, options.outWidth, options.outWidth),
                        new Rect(0, 0, options.outWidth, options.outWidth),
                        paint);
                canvas.drawBitmap(nadir,
                        new Rect(0, options.outWidth, options.outWidth, options.outWidth * 2),
                        new Rect(options.outWidth, 0, options.outWidth * 2, options.outWidth),
                        paint);

                // For "out.jpg" this gives "outtmp.jpg". A path without ".jpg" yields the output
                // path itself, which is why the cleanup below compares the two.
                String tmpImageFilePath = localOutputPath.replace(".jpg", "tmp.jpg");

                boolean written = false;
                try (FileOutputStream outputStream = new FileOutputStream(tmpImageFilePath)) {
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    written = false;
                }
                // If the JPEG write fails, the unrotated output stays and the success code is
                // still returned.
                if (!written) {
                    LOG.e("write rotated VR360 image failed, keep original output");
                    if (!tmpImageFilePath.equals(localOutputPath)) {
                        new File(tmpImageFilePath).delete();
                    }
                    return ret;
                }

                // The original is deleted before renaming so the temporary file can take its name.
                new File(localOutputPath).delete();
                new File(tmpImageFilePath).renameTo(new File(localOutputPath));
            }

        } else {
            LOG.e("startAIRaw2 failed, error code = " + ret);
        }
        // Returns SUCCESS after any VR360 rearrangement, or startAIRaw2's error code, which is
        // logged and passed through unchanged.
        return ret;
    }

    @Override
    public boolean hasCache() {
        return false;
    }
}
