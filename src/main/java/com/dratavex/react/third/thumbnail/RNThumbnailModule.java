/*
 * Makes JPEG thumbnails for React Native JavaScript as the RNThumbnail module and writes them
 * under a thumb directory on external storage. get grabs a video frame near the one-second mark
 * and saves it at full quality, while thumbnail decodes an image and stretches it to a requested
 * size at a given quality. Both methods name files with a random UUID, add a .nomedia file so the
 * directory stays out of media scans, and resolve with the path and pixel size.
 * extractCenteredThumbnail is a standalone center-crop helper that neither React method calls.
 */
package com.dratavex.react.third.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class RNThumbnailModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public RNThumbnailModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNThumbnail";
    }

    @ReactMethod
    public void get(String srcFile, Promise promise) {
        try {
            srcFile = srcFile.replace("file://", "");

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
            retriever.setDataSource(srcFile);
            // The time is 1,000,000 microseconds, which is one second. OPTION_CLOSEST_SYNC takes
            // the nearest key frame rather than the exact moment. If no frame is returned, the
            // compress call below throws and the promise is rejected.
            bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); //单位为微秒
            } finally {
                // Released in finally so the retriever is freed even when setDataSource throws.
                retriever.release();
            }

            // This is the same directory that thumbnail uses, and mkdirs creates any missing
            // parents.
            String appDir= Environment.getExternalStorageDirectory().getAbsolutePath()+"/thumb";
            File file = new File(appDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            createNomediaFile(file);

            // A fresh UUID per call means earlier thumbnails are never overwritten, and nothing
            // here deletes them.
            String fileName = "thumb-" + UUID.randomUUID().toString() + ".jpg";
            file = new File(appDir, fileName);
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream); //将bitmap压缩成jpg格式，并将流写入Outstream

            outStream.flush();
            outStream.close();

            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("path", "file://" + appDir + "/" + fileName);
            writableMap.putDouble("width", bitmap.getWidth());
            writableMap.putDouble("height", bitmap.getHeight());

            promise.resolve(writableMap);
        } catch (Exception ex) {
            ex.printStackTrace();

            Log.e("E_RNThumnail_ERROR", ex.getMessage());
            promise.reject("E_RNThumnail_ERROR", ex);
        }
    }

    /**
     * 提取指定大小的缩略图：截取原图中间指定宽度、高度的部分
     * @param curBmp 要处理的原图
     * @param newWidth 新的图宽度
     * @param newHeight 新的图高度
     * @return 返回指定大小的图
     */
    public static Bitmap extractCenteredThumbnail(Bitmap curBmp, int newWidth, int newHeight) {

        if(null == curBmp)
            return null;

        int oldWidth = curBmp.getWidth();
        int oldHeight = curBmp.getHeight();

        // 截取中间新的定义的宽度、高度部分
        int startW = (oldWidth - newWidth) / 2;
        // These offsets center the crop: a 400x300 source cut to 200x200 starts at (100, 50). The
        // requested size must not exceed the source size; otherwise the clamps below push the
        // start negative and createBitmap throws.
        int startH = (oldHeight - newHeight) / 2;

        if(startW < 0)
            startW = 0;

        if(startH < 0)
            startH = 0;

        if(startW + newWidth <= oldWidth) {
            // do nothing
        }
        else {
            startW = oldWidth - newWidth;
        }

        if(startH + newHeight <= oldHeight) {
            // do nothing
        }
        else {
            startH = oldHeight - newHeight;
        }

        // 使用新的高/宽开始的位置来截取图
        return Bitmap.createBitmap(curBmp, startW, startH,
                newWidth, newHeight);
    }

    @ReactMethod
    public void thumbnail(String srcFile, float maxWidth, float maxHeight, float quality, Promise promise) {
        srcFile = srcFile.replace("file://", "");

        String appDir= Environment.getExternalStorageDirectory().getAbsolutePath()+"/thumb";
        File file = new File(appDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        createNomediaFile(file);

        Bitmap srcBmp = BitmapFactory.decodeFile(srcFile);
        // A null decode result, for example from a missing or non-image file, rejects before
        // anything is written.
        if (srcBmp == null) {
            promise.reject("E_RNThumnail_ERROR", "Unable to decode image: " + srcFile);
            return;
        }
        // The whole source is drawn into a canvas of exactly the rounded maxWidth x maxHeight, so
        // the aspect ratio is not kept: a 1920x1080 source with 200 and 200 gives a stretched
        // 200x200 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(maxWidth), Math.round(maxHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, srcBmp.getWidth(), srcBmp.getHeight());
        Rect rect1 = new Rect(0, 0, Math.round(maxWidth), Math.round(maxHeight));
        canvas.drawBitmap(srcBmp,rect,rect1,null);

        try {
            WritableMap writableMap = Arguments.createMap();

            String fileName = "thumb-" + UUID.randomUUID().toString() + ".jpg";
            file = new File(appDir, fileName);
            file.createNewFile();
            FileOutputStream outStream = new FileOutputStream(file);

            // quality is expected in 0..1 and scaled to the 0..100 JPEG range, so 0.8 becomes 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(quality * 100), outStream); //将bitmap压缩成jpg格式，并将流写入Outstream
            outStream.close();

            writableMap.putString("path", appDir + "/" + fileName);
            writableMap.putDouble("width", bitmap.getWidth());
            writableMap.putDouble("height", bitmap.getHeight());

            // Both bitmaps are recycled on success and on failure, since neither is used after the
            // file write.
            srcBmp.recycle();
            bitmap.recycle();

            promise.resolve(writableMap);
        } catch (Exception ex) {
            ex.printStackTrace();

            Log.e("E_RNThumnail_ERROR", ex.getMessage());

            srcBmp.recycle();
            bitmap.recycle();

            promise.reject("E_RNThumnail_ERROR", ex);
        }
    }

    /**
     * android 生成一个.nomedia文件，可阻止相册拍的临时文件在gallery中显示
     */
    public void createNomediaFile(File dir) {
        // The marker goes inside dir. The exists check leaves an existing file alone, and a
        // creation failure is only logged.
        String strNomediaFileName = dir.getAbsoluteFile() + "/.nomedia";    //文件路径
        File mediaFile = new File(strNomediaFileName);

        if(!mediaFile.exists()){
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
