/*
 * Stitches two separate fisheye images into one equirectangular panorama twice as wide as the
 * first image. run() makes both inputs local, parses them and merges their per-lens offsets into
 * one stitching offset. It then sets up a TemplateBlender for separated fisheyes, feeds it a
 * sphere map built from the first image's gyro data and blends the pair. The result is carried in
 * errorCode through the nested checks, so local copies of remote inputs are deleted on every path
 * after both paths resolve. A return of 0 means success, with panorama XMP written to the output.
 */
package app.template.blend;

import android.text.TextUtils;

import app.media.files.RemoteFileDownloader;

import com.melsatra.algorithm.BlenderInfo;
import com.melsatra.algorithm.OffsetConvert;
import com.melsatra.algorithm.TemplateBlender;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.ResolveGyroOptions;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;

import java.io.File;
import java.util.HashMap;

public class SeparatedFisheyeStitchRunnable implements IOptimizationRunnable {
    public static final MediaLogger LOG = MediaLogger.getLogger(SeparatedFisheyeStitchRunnable.class);

    public final String inputPath1;
    public final String inputPath2;
    public final String outputPath;

    public SeparatedFisheyeStitchRunnable(String inputPath1, String inputPath2, String outputPath) {
        this.inputPath1 = inputPath1;
        this.inputPath2 = inputPath2;
        this.outputPath = outputPath;
    }

    @Override
    public int run() {
        LOG.d("SeparatedFisheyeStitchRunnable run");

        File cacheFolder = new File(MediaModule.getCacheFolder());
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }

        String localInputPath1 = RemoteFileDownloader.resolveLocalPath(cacheFolder, inputPath1);
        String localInputPath2 = RemoteFileDownloader.resolveLocalPath(cacheFolder, inputPath2);
        // If either path is null, the run ends with -35002 before any parsing.
        if (localInputPath1 == null || localInputPath2 == null) {
            return -35002;
        }

        // 若父目录不存在则创建父目录
        File parentFile = new File(outputPath).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        LOG.d("outputPath " + outputPath);
        String localOutputPath = outputPath;

        // 图片解析失败时返回此错误码
        int errorCode = -35003;

        ImageAsset imageAsset1 = new ImageAsset(localInputPath1);
        if (!imageAsset1.parse()) {
            LOG.e("Template imageAsset parse failed: " + localInputPath1);
        } else {
            ImageAsset imageAsset2 = new ImageAsset(localInputPath2);
            if (!imageAsset2.parse()) {
                LOG.e("Template imageAsset parse failed: " + localInputPath2);
            } else {
                // The output holds two fisheye frames side by side, so a 3000x3000 first image
                // gives a 6000x3000 panorama; the second image's size is not used.
                int width = imageAsset1.getWidth() * 2;
                int height = imageAsset1.getHeight();

                // 合并两张图的offset
                String offset1 = imageAsset1.getOffset();
                String offset2 = imageAsset2.getOffset();
                // Note the argument order: the second image's offset is passed first. An empty
                // result yields -35006.
                String offset = OffsetConvert.mergeSubOffset(offset2, offset1);
                if (TextUtils.isEmpty(offset)) {
                    LOG.e("mergeSubOffset failed, offset1 = " + offset1 + ", offset2 = " + offset2);
                    errorCode = -35006;
                } else {
                    LOG.d("mergeSubOffset success, result = " + offset + ", offset1 = " + offset1 + ", offset2 = " + offset2);

                    if (TextUtils.isEmpty(offset) || !OffsetUtil.isValid(offset)) {
                        LOG.e("Template invalid offset, offset = " + offset);
                        errorCode = -35001;
                    } else {
                        // Settings are applied before init(offset), and a negative init result
                        // yields -35004.
                        TemplateBlender templateBlender = new TemplateBlender(0);
                        // 分离式不做颜色调整
                        templateBlender.setColorAdjustment(false);
                        templateBlender.setBlendAngle(8);
                        templateBlender.setMapSize(200, 100);
                        templateBlender.setFisheyeArrangement(BlenderInfo.FisheyeArrangement.SEPERATED);

                        // 初始化缝合模块
                        int ret = templateBlender.init(offset);
                        LOG.d("init = " + ret);
                        if (ret < 0) {
                            errorCode = -35004;
                        } else {
                            // 解析陀螺仪数据
                            ResolveGyroOptions options = new ResolveGyroOptions();
                            options.setLoad(true);
                            options.setSingleGyroStabilizerMode(true);
                            options.setPreferredStabType(0);
                            // The stabiliser is built from the first image only. Its data is
                            // loaded before it is handed to the blender together with the merged
                            // offset and the output size.
                            BMGSequenceStabilizer fisheye2SphereMapForStitch = BMGSequenceStabilizer.resolveSequenceStabilizer(imageAsset1, options);
                            fisheye2SphereMapForStitch.loadData();

                            // 为flowstate计算所需的sphereMap
                            templateBlender.setFisheye2SphereMapForFlowState(fisheye2SphereMapForStitch, offset, width, height);
                            int blendRet;

                            // If the first image is the selfie side, it goes first to blendImage;
                            // otherwise the two inputs are swapped.
                            if (AssetUtils.isSelfie(imageAsset1)) {
                                blendRet = templateBlender.blendImage(localInputPath1, localInputPath2, localOutputPath, width, height);
                            }else{
                                blendRet = templateBlender.blendImage(localInputPath2, localInputPath1, localOutputPath, width, height);
                            }
                            LOG.d("blend image ret = " + blendRet);

                            // cancelBlend is called after every blend, whether it succeeded or
                            // not.
                            templateBlender.cancelBlend();

                            if (blendRet == 0) {
                                //需要写xmp信息
                                errorCode = 0;
                                // The first image's camera type is recorded as both capture and
                                // stitching software, alongside the panorama's width and height.
                                String cameraType = AssetUtils.getCameraType(imageAsset1);
                                HashMap<String, String> xmpData = new HashMap<>();
                                xmpData.put("captureSoftware", cameraType);
                                xmpData.put("stitchingSoftware", cameraType);
                                ExportTaskUtils.writeXmpPanorama(localOutputPath, xmpData, width, height);
                            } else {
                                errorCode = -35005;
                            }
                        }
                    }
                }
            }
        }

        // 清除远程文件的本地缓存
        if (RemoteFileDownloader.isRemoteUrl(inputPath1)) {
            new File(localInputPath1).delete();
        }
        if (RemoteFileDownloader.isRemoteUrl(inputPath2)) {
            new File(localInputPath2).delete();
        }

        if (errorCode != 0) {
            LOG.e("Template blender failed, error code = " + errorCode);
            return errorCode;
        } else {
            LOG.d("SeparatedFisheyeStitchRunnable success");
            return 0;
        }
    }

    @Override
    public boolean hasCache() {
        return false;
    }
}
