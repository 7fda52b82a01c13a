/*
 * Exposes native helpers to React Native JavaScript. Those that return data reply through a
 * Callback or a Promise. The helpers cover storage size, app label, a version string, language, a
 * bundle-id check, local broadcasts, a WebView debugging toggle, Luban compression and three
 * image-compositing methods. The compositing methods share one flow: ensure a combineImage folder
 * with a .nomedia marker, decode both files, draw onto a new ARGB_8888 bitmap, save a JPEG under a
 * random UUID name, settle the promise, then recycle the bitmaps. Screen metrics come from
 * ScreenUtil's static fields.
 */
package com.gardevik.bim.business.offline.sdcard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.gardevik.bim.MainApplication;
import com.gardevik.bim.basic.utils.SDCardUtil;
import com.gardevik.bim.basic.utils.ScreenUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SpaceModule extends ReactContextBaseJavaModule {
    /**
     * Held from construction and used for package info, resources and local broadcasts.
     */
    private Context context;
    public SpaceModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this string, as NativeModules.SpaceModule, so changing it
        // breaks every caller.
        return "SpaceModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        return new HashMap<>();
    }

    @ReactMethod
    public void getSDAvailableSize(Callback callback) {
        // The size from SDCardUtil reaches JavaScript as a decimal string, e.g. 1048576 becomes
        // "1048576"; with a null callback the value is dropped.
        long size = SDCardUtil.getSDAvailableSize();
        if (callback != null) {
            callback.invoke("" + size);
        }
    }

    @ReactMethod
    public void getAppName(Callback callback) {
        try {
            // Takes the label's resource id from this app's own package info. Any exception, such
            // as a label with no resource id, is only printed, and the callback is then never
            // invoked.
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int stringId = applicationInfo.labelRes;
            String appName = context.getResources().getString(stringId);
            callback.invoke(appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getVersionInfo(Callback callback) {
        // Hands back a fixed string; nothing is read from the package.
        callback.invoke("v5.1.2");
    }

    @ReactMethod
    public void checkBundleId(String bundleId) {
        // Any value other than the expected id terminates the whole process at once with status 0;
        // a null argument throws a NullPointerException instead.
        if (!bundleId.equals("com.gardevik.dhjt"))
            System.exit(0);
    }

    @ReactMethod
    public void viewDidLoad() {
        // LocalBroadcastManager delivers only within this process, and the action string is the
        // whole message, so receivers must filter on exactly this name.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("viewDidLoad"));
    }

    @ReactMethod
    public void loginSuccess() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("loginSuccess"));
    }

    @ReactMethod
    public void compressImage(String path, Callback successCallback) {
        // Luban runs asynchronously with the current activity of MainApplication's React context
        // as its context. ignoreBy(100) sets the size threshold below which Luban leaves the file
        // as it is.
        Luban.with(MainApplication.instance.getCurrentReactContext().getCurrentActivity()).load(path).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                successCallback.invoke(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // A call with no arguments is the only failure signal, so JavaScript must check
                // for a missing path.
                successCallback.invoke();
            }
        }).launch();
    }

    @ReactMethod
    public void compressImagePromise(String path, Promise promise) {
        // Same compression as compressImage, but failure rejects the promise with the Throwable so
        // JavaScript can catch it.
        Luban.with(MainApplication.instance.getCurrentReactContext().getCurrentActivity()).load(path).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                promise.resolve(file.getAbsolutePath());
            }
            @Override
            public void onError(Throwable e) {
                promise.reject(e);
            }
        }).launch();
    }

    /*
     * Crops the image at path1 to fill the screen, then draws the image at path2
     * on it at the given offset (in dp).
     */
    @ReactMethod
    public void combineImagePromise(String path1, String path2, float x, float y, float offsetX, float offsetY, Promise promise) {
        // Output goes to a combineImage folder at the root of external storage; if it cannot be
        // created, opening the output file fails and the promise is rejected.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/combineImage";
        File pictures = new File(path);
        if (!pictures.exists()) {
            Log.d("SpaceModule", "Pictures Directory is not existing. Will create this directory.");
            pictures.mkdirs();
        }
        createNomediaFile(pictures);
        // A random UUID name keeps repeated calls from overwriting earlier results.
        File desPic = new File(pictures, UUID.randomUUID() + ".jpg");
        // A file that cannot be decoded gives null here, and the promise is then rejected.
        Bitmap src = BitmapFactory.decodeFile(path1);
        Bitmap watermark = BitmapFactory.decodeFile(path2);
        if (src == null || watermark == null) {
            promise.reject("E_DECODE", "Image could not be decoded");
            return;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int screenWidth = ScreenUtil.widthPixels;
        int screenHeight = ScreenUtil.heightPixels;
        float pxRatio = ScreenUtil.density;
        float scaleWidth = screenWidth / (float) width;
        float scaleHeight = screenHeight / (float) height;
        // The larger factor makes the image cover the whole screen, cropping the other axis. E.g.
        // a 2000x1000 source on a 1080x1920 screen gives factors 0.54 and 1.92, so scale is 1.92,
        // widthR = round(562.5) = 563 and heightR = 1000 source pixels.
        float scale = Math.max(scaleWidth, scaleHeight);
        int widthR = Math.round(screenWidth / scale);
        int heightR = Math.round(screenHeight / scale);
        // Centres the crop: continuing the example, x1 = (2000 - 563) / 2 = 718 by integer
        // division and y1 = 0, so rect1 = (718, 0, 1282, 1000).
        int x1 = Math.round((width - widthR) / 2);
        int y1 = Math.round((height - heightR) / 2);
        int x2 = width - x1;
        int y2 = height - y1;
        Rect rect1 = new Rect(x1, y1, x2, y2);
        Rect rect2 = new Rect(0, 0, screenWidth, screenHeight);
        Bitmap result = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Stretches rect1 over the whole screen-sized result. The overlay drawn next is not scaled
        // and sits at offsetX and offsetY in dp times density, e.g. 10 dp at density 3 lands at 30
        // px.
        canvas.drawBitmap(src, rect1, rect2, null);
        //x,y缩放比例与需要放入的rect无关
        canvas.drawBitmap(watermark, offsetX * pxRatio, offsetY * pxRatio, null);
        try {
            FileOutputStream fos = new FileOutputStream(desPic);
            // JPEG keeps no alpha channel; the promise resolves only after the stream is closed.
            result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            promise.resolve(desPic.getAbsolutePath());
        } catch (FileNotFoundException e) {
            // Write errors reject the promise with the cause.
            promise.reject(e);
        } catch (IOException e) {
            promise.reject(e);
        }
        // Recycling runs after the promise is settled by either write outcome.
        src.recycle();
        watermark.recycle();
        result.recycle();
    }

    @ReactMethod
    public void combineImageV1Promise(String path1, String path2, float x, float y, float offsetX, float offsetY, Promise promise) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/combineImage";
        File pictures = new File(path);
        if (!pictures.exists()) {
            Log.d("SpaceModule", "Pictures Directory is not existing. Will create this directory.");
            pictures.mkdirs();
        }
        createNomediaFile(pictures);
        File desPic = new File(pictures, UUID.randomUUID() + ".jpg");
        Bitmap src = BitmapFactory.decodeFile(path1);
        Bitmap watermark = BitmapFactory.decodeFile(path2);
        if (src == null || watermark == null) {
            promise.reject("E_DECODE", "Image could not be decoded");
            return;
        }
        int bWidth = src.getWidth();
        int bHeight = src.getHeight();
        int screenWidth = ScreenUtil.widthPixels;
        float pxRatio = ScreenUtil.density;
        // E.g. a 3240-pixel-wide source on a 1080-pixel screen gives ratio1 = 3. With density 3
        // and offsetX 10 the overlay starts at left = 90, and a 200-pixel-wide overlay ends at
        // right = 690.
        float ratio1 = (float) bWidth / screenWidth;
        Bitmap result = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        //ref draw装饰图，无缩放
        canvas.drawBitmap(src, 0, 0, null);
        //x,y缩放比例与需要放入的rect无关
        Rect rect1 = new Rect(0, 0, watermark.getWidth(), watermark.getHeight());
        int left = Math.round(offsetX * pxRatio * ratio1);
        int top = Math.round(offsetY * pxRatio * ratio1);
        int right = left + Math.round(watermark.getWidth() * ratio1);
        int bottom = top + Math.round(watermark.getHeight() * ratio1);
        canvas.drawBitmap(watermark, rect1, new Rect(left, top, right, bottom), null);
        try {
            FileOutputStream fos = new FileOutputStream(desPic);
            result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            promise.resolve(desPic.getAbsolutePath());
        } catch (FileNotFoundException e) {
            promise.reject(e);
        } catch (IOException e) {
            promise.reject(e);
        }
        src.recycle();
        watermark.recycle();
        result.recycle();
    }

    @ReactMethod
    public void combineImageV2Promise(String path1, String path2, float x, float y, float offsetX, float offsetY, Promise promise) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/combineImage";
        File pictures = new File(path);
        if (!pictures.exists()) {
            Log.d("SpaceModule", "Pictures Directory is not existing. Will create this directory.");
            pictures.mkdirs();
        }
        createNomediaFile(pictures);
        File desPic = new File(pictures, UUID.randomUUID() + ".jpg");
        Bitmap src = BitmapFactory.decodeFile(path1);
        Bitmap watermark = BitmapFactory.decodeFile(path2);
        if (src == null || watermark == null) {
            promise.reject("E_DECODE", "Image could not be decoded");
            return;
        }
        int bWidth = src.getWidth();
        int bHeight = src.getHeight();
        int screenHeight = ScreenUtil.heightPixels;
        int screenWidth = ScreenUtil.widthPixels;
        float pxRatio = ScreenUtil.density;
        // E.g. a source 2160 pixels high on a 1080-pixel-wide screen gives ratio1 = 2. So 10 dp at
        // density 3 becomes 60 px, and a 200-pixel overlay is drawn 400 pixels wide.
        float ratio1 = (float) bHeight / screenWidth;
        Bitmap result = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        //ref draw装饰图，无缩放
        canvas.drawBitmap(src, 0, 0, null);
        //x,y缩放比例与需要放入的rect无关
        Rect rect1 = new Rect(0, 0, watermark.getWidth(), watermark.getHeight());
        int left = Math.round(offsetX * pxRatio * ratio1);
        int top = Math.round(offsetY * pxRatio * ratio1);
        int right = left + Math.round(watermark.getWidth() * ratio1);
        int bottom = top + Math.round(watermark.getHeight() * ratio1);
        canvas.drawBitmap(watermark, rect1, new Rect(left, top, right, bottom), null);
        try {
            FileOutputStream fos = new FileOutputStream(desPic);
            result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            promise.resolve(desPic.getAbsolutePath());
        } catch (FileNotFoundException e) {
            promise.reject(e);
        } catch (IOException e) {
            promise.reject(e);
        }
        src.recycle();
        watermark.recycle();
        result.recycle();
    }

    public void createNomediaFile(File pictures) {
        // An empty .nomedia file tells Android media scanners to skip the folder, keeping
        // composites out of gallery apps. An existing file is left alone, and a creation error is
        // only printed.
        String nomedia = pictures.getAbsoluteFile() + "/" + ".nomedia";
        File file = new File(nomedia);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void getCurrentLocale(Callback callback) {
        // Sends only the language code, such as "en" or "zh", without the country.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        callback.invoke(language);
    }

    @ReactMethod
    public void enableWebviewDebug() {
        // Flips the stored switch and commits it synchronously, so a stored false becomes true and
        // debugging is turned on. The captured old value is then applied on the UI thread, posted
        // from a short-lived background thread.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.instance.getCurrentReactContext());
        Boolean enabled = prefs.getBoolean("webview_debug_switch", false);
        prefs.edit().putBoolean("webview_debug_switch", !enabled).commit();
        new Thread(() -> {
            UiThreadUtil.runOnUiThread(() -> {
                WebView.setWebContentsDebuggingEnabled(!enabled);
            });
        }).start();
    }
}
