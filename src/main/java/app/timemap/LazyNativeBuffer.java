/*
 * Defers fetching a NativeBuffer until loadBuffer is called. getBuffer returns null until the
 * first load completes and the same buffer afterwards. If the supplier throws, loaded stays false,
 * so a later loadBuffer call tries again.
 */
package app.timemap;

import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.model.work.Work;

public class LazyNativeBuffer {
    public final NativeBufferSupplier supplier;
    public NativeBuffer buffer;
    public boolean loaded;

    public LazyNativeBuffer(NativeBufferSupplier supplier) {
        this.supplier = supplier;
    }

    public static LazyNativeBuffer fromWork(Work work) {
        // The Work is captured here and loadAAANativeBuffer is called only inside loadBuffer.
        return new LazyNativeBuffer(() -> work.loadAAANativeBuffer());
    }

    public NativeBuffer getBuffer() {
        synchronized (this) {
            return this.buffer;
        }
    }

    // 可以多线程调 即使已经调过了 只有第一次会去拿 其他线程都会等着
    public void loadBuffer() {
        // Locking the supplier makes concurrent loaders wait while the first one fetches. The
        // inner monitor on this is held only briefly, so getBuffer is not blocked during the
        // fetch.
        synchronized (supplier) {
            boolean hasLoded;
            synchronized (this) {
                hasLoded = loaded;
            }
            if (!hasLoded) {
                NativeBuffer newBuffer = supplier.get();
                loaded = true;
                synchronized (this) {
                    buffer = newBuffer;
                }
            }
        }
    }

    public interface NativeBufferSupplier {
        NativeBuffer get();
    }
}
