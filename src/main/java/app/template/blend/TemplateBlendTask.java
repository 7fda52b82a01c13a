/*
 * Blends a VR360 image into a JPEG in the template cache folder, as a runnable whose int result is
 * 0 or a negative error code. run first wipes and recreates that folder, then downloads the play
 * URL there if it is remote. Width, height and offset come from parsing the separate parse URL.
 * The offset drives TemplateBlender init, and a gyro-stabilizer map is attached before blendImage
 * writes the output. Each failing stage returns its own code. Only success passes the output path
 * to the callback; hasCache returns false.
 */
package app.template.blend;

import android.text.TextUtils;

import com.melsatra.algorithm.BlenderInfo;
import com.melsatra.algorithm.TemplateBlender;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.ResolveGyroOptions;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;
import com.melsatra.insta360.basemedia.util.FileUtils;

import app.media.files.RemoteFileDownloader;

import java.io.File;

public class TemplateBlendTask implements IOptimizationRunnable {

    public static final MediaLogger logger = MediaLogger.getLogger(TemplateBlendTask.class);

    /**
     * These are public and mutable, and they are read when run executes, not when the task is
     * built.
     */
    public IImageParams params;
    public BlendCallback callback;

    public TemplateBlendTask(IImageParams params, BlendCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public int run() {
        logger.d("TemplateBlenderRunnable run");

        // A wrong file type returns before the cache folder is touched.
        if (params.getFileType() != FileType.VR360) {
            logger.e("Template invalid file type, current file type = " + params.getFileType());
            return -35000;
        }

        int resultCode;

        File templateBlenderRoot = new File(params.getCacheTemplateBlenderRootPath());
        // Clears earlier outputs and downloads, so each run starts from an empty folder.
        FileUtils.fullDelete(templateBlenderRoot);
        if (!templateBlenderRoot.exists()) {
            templateBlenderRoot.mkdirs();
        }

        String templateName = params.getName();
        String templateUrl = params.getUrlsForPlay();
        // Remote sources are downloaded into the template folder first
        if (RemoteFileDownloader.isRemoteUrl(templateUrl)) {
            logger.d("Download camera file, url = " + templateUrl);
            // The timestamp prefix keeps the download apart from the output. For example, name
            // "a.insp" downloads to "<root>/1700_a.insp", while the blend writes "<root>/a.jpg".
            File downloadFile = new File(templateBlenderRoot, System.currentTimeMillis() + "_" + templateName);
            downloadFile.delete();
            RemoteFileDownloader.downloadToFile(templateUrl, downloadFile.getAbsolutePath());
            templateUrl = downloadFile.getAbsolutePath();
            // Download errors are swallowed by the downloader, so the file's existence is the only
            // success signal; a partial file is removed there.
            if (!downloadFile.exists()) {
                return -35002;
            }
        }

        // The last dot is searched for in the full path, but this branch runs only when the name
        // has one, so only the name's extension is replaced. A name without a dot keeps its name
        // with no ".jpg" added.
        String templatePath = templateBlenderRoot.getAbsolutePath() + "/" + templateName;
        if (templateName.lastIndexOf(".") != -1) {
            templatePath = templatePath.substring(0, templatePath.lastIndexOf(".")) + ".jpg";
        }
        logger.d("templatePath " + templatePath);

        // The size and offset come from the parse URL, while the pixels blended below come from
        // templateUrl, so the two URLs must describe the same capture.
        ImageAsset imageAsset = new ImageAsset(params.getUrlForParse());
        if (!imageAsset.parse()) {
            logger.e("Template imageAsset parse failed");
            resultCode = -35003;
        } else {
            int width = imageAsset.getWidth();
            int height = imageAsset.getHeight();
            String offset = imageAsset.getOffset();
            // An empty or invalid offset fails with -35001 before any blender is created.
            if (TextUtils.isEmpty(offset) || !OffsetUtil.isValid(offset)) {
                logger.e("Template invalid offset, offset = " + offset);
                resultCode = -35001;
            } else {
                TemplateBlender templateBlender = new TemplateBlender(0);
                templateBlender.setColorAdjustment(false);
                // The blend angle is 10 for ONEX cameras and 8 for all others.
                templateBlender.setBlendAngle(CameraType.getForType(params.getCameraType()) == CameraType.ONEX ? 10.0F : 8.0F);
                templateBlender.setMapSize(200, 100);
                templateBlender.setFisheyeArrangement(BlenderInfo.FisheyeArrangement.CONNECTED);

                // Init needs the offset and must succeed before the stabilizer map and blendImage
                // are used; a negative return gives -35004.
                int ret = templateBlender.init(offset);
                logger.d("init = " + ret);

                if (ret < 0) {
                    resultCode = -35004;
                } else {
                    ResolveGyroOptions options = new ResolveGyroOptions();
                    options.setLoad(true);
                    options.setSingleGyroStabilizerMode(true);
                    options.setPreferredStabType(params.getStabType());
                    // The stabilizer comes from the same parsed asset, loaded in single-gyro mode
                    // with the preferred stabilization type from params.
                    templateBlender.setFisheye2SphereMapForFlowState(BMGSequenceStabilizer.resolveSequenceStabilizer(imageAsset, options), offset, width, height);

                    ret = templateBlender.blendImage(templateUrl, templatePath, width, height);

                    logger.d("blend image ret = " + ret);
                    // cancelBlend runs after every blendImage call, whatever its result; any
                    // non-zero blend result becomes -35005.
                    templateBlender.cancelBlend();

                    resultCode = ret == 0 ? 0 : -35005;
                }
            }
        }

        if (resultCode != 0) {
            logger.e("Template blender failed, error code = " + resultCode);
            return resultCode;
        } else {
            // The callback may be null; it is called only when the result code is 0.
            if (callback != null) {
                callback.onBlendFinished(templatePath);
            }
            logger.d("TemplateBlenderRunnable success");
            return 0;
        }
    }

    @Override
    public boolean hasCache() {
        return false;
    }

    public interface BlendCallback {
        void onBlendFinished(String templatePath);
    }

}
