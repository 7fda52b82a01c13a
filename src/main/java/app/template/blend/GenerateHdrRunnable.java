/*
 * Produces an HDR photo from a work's source images and swaps it in at the output path. run()
 * makes sure the output directory and an "HDR" cache folder exist, and copies camera-hosted inputs
 * into that cache. It then runs Hdr.doHdr into a uniquely named temporary file. On the accepted
 * result codes it copies gyro data, offset and camera type into the new file; afterwards the
 * cached inputs are removed and the temporary file replaces the photo.
 */
package app.template.blend;

import app.media.files.RemoteFileDownloader;

import com.melsatra.arvbmg.hdr.Hdr;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.sdkmedia.work.WorkWrapper;

import java.io.File;
import java.util.UUID;

public class GenerateHdrRunnable implements IOptimizationRunnable {
    public static final MediaLogger LOG = MediaLogger.getLogger(GenerateHdrRunnable.class);

    public final WorkWrapper workWrapper;
    public final String outputPath;

    public GenerateHdrRunnable(WorkWrapper workWrapper, String outputPath) {
        this.workWrapper = workWrapper;
        this.outputPath = outputPath;
    }

    @Override
    public int run() {
        LOG.d("GenerateHDRRunnable run");

        File photoFile = new File(outputPath);
        // getParentFile() must not be null here, so outputPath has to contain a directory part.
        String storeDir = photoFile.getParentFile().getAbsolutePath();
        File cacheFile = new File(storeDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        File hdrCacheFolder = new File(new File(MediaModule.getCacheFolder(), "HDR").getAbsolutePath());
        if (!hdrCacheFolder.exists()) {
            hdrCacheFolder.mkdirs();
        }

        // The random UUID prefix keeps separate runs from writing to the same temporary file.
        File hdrFile = new File(hdrCacheFolder, UUID.randomUUID() + "tmp_hdr.jpg");
        hdrFile.delete();
        String[] urls = workWrapper.getUrls(false);
        if (workWrapper.isCameraFile()) {
            for (int i = 0; i < urls.length; i++) {
                String remotePath = urls[i];
                String useCacheFileName = workWrapper.work.getName();
                // The index prefix keeps each input distinct, because every entry reuses the same
                // work name. The array entry is then pointed at this local copy so that doHdr
                // reads local files.
                File cacheLocalFile = new File(hdrCacheFolder, i + "_" + useCacheFileName);
                cacheLocalFile.delete();
                urls[i] = cacheLocalFile.getAbsolutePath();
                RemoteFileDownloader.downloadToFile(remotePath, cacheLocalFile.getAbsolutePath());
            }
        }
        String hdrFilePath = hdrFile.getAbsolutePath();
        Work work = workWrapper.work;
        int result = Hdr.doHdr(urls, work.getMediaOffset(), hdrFilePath);

        if (result == 0 || result == 1
                || result == 10 || result == 11) {  // 如果做HDR成功，则迁移原图的gyro数据到HDR后的拍照文件中
            // Gyro data is read from the first input only. Non-negative results other than 0, 1,
            // 10 and 11 skip this metadata step, but the photo is still replaced below.
            ImageAsset inputAsset = new ImageAsset(urls[0]);
            inputAsset.parse();
            NativeBuffer gyro = inputAsset.copyRawGyroData();
            ImageAsset outputAsset = new ImageAsset(hdrFilePath);
            int trackCount = 3;
            outputAsset.appendNewExtraInfo(trackCount);
            AssetUtils.setOffset(outputAsset, work.getOffset());
            AssetUtils.setCameraType(outputAsset, work.getCameraType());
            if (gyro != null) {
                outputAsset.writeFrame(3, 0, gyro);
            }
            outputAsset.save();
        }

        // 删除缓存的输入图片
        if (workWrapper.isCameraFile()) {
            for (String url : urls) {
                new File(url).delete();
            }
        }

        // 如果执行HDR过程中出错
        if (result < 0) {
            hdrFile.delete();
            LOG.i("GenerateHDR getHDRFile Error " + result);
            return result;
        }

        // The old photo is deleted first so the rename can take its place. Success is judged by
        // whether the file exists afterwards, which gives 0 or -1.
        photoFile.delete();
        FileUtils.renameTo(hdrFile, photoFile);
        LOG.i("GenerateHDR rename result: " + photoFile.exists());
        return photoFile.exists() ? 0 : -1;
    }

    @Override
    public boolean hasCache() {
        return false;
    }
}
