// Stand-in for the Luban image compressor (top.zibin:Luban, not served): an image larger than ignoreBy KB is
// decoded at a power-of-two sample size (long side 1280 px at most) and written as JPEG (quality 60) into the
// app's cache; a smaller one is handed back as it is. Work and listener calls run on the main looper.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Luban {
    private final Context context;
    private String path;
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // Luban itself compresses on a background executor and posts only the listener calls to
        // the main thread, but here the decoding and writing also run on the main looper and block
        // it for as long as they take.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart();
            try {
                listener.onSuccess(compress());
            } catch (IOException | RuntimeException e) {
                listener.onError(e);
            }
        });
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!source.isFile()) throw new FileNotFoundException("no image file at \"" + path + "\"");
        if (source.length() <= ignoreBy * 1024L) return source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        // No EXIF orientation is applied here, while Luban rotates a JPEG by its orientation tag
        // before compressing it.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("not an image: " + path);
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        File target = new File(dir, UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /** Halves the decoded size until the long side is at most 1280 px. */
    private static int sampleSize(int width, int height) {
        int sampleSize = 1;
        while (Math.max(width, height) / sampleSize > 1280) sampleSize *= 2;
        return sampleSize;
    }
}
