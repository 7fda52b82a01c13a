// Stand-in for OkGo's download progress (not served).
package com.lzy.okgo.model;

/**
 * Holds only these four values; OkGo's Progress also carries speed, status and more.
 */
public class Progress {

    public final String filePath;
    public final long currentSize;
    /** -1 when the server gives no length. */
    public final long totalSize;
    public final float fraction;

    public Progress(String filePath, long currentSize, long totalSize) {
        this.filePath = filePath;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? currentSize * 1f / totalSize : 0;
    }
}
