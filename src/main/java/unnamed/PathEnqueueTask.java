/*
 * Runnable that deletes files for a path on a worker thread and does nothing for a null or empty
 * path.
 */
package unnamed;

import android.text.TextUtils;

public class PathEnqueueTask implements Runnable {
    private final String filePath;
    private String normalizedPath;

    public PathEnqueueTask(String path) {
        this.filePath = path;
    }

    @Override
    public void run() {
        // While normalizedPath is null the target is the zip path ScanPathHelper derives from
        // filePath; otherwise it is filePath itself.
        if (normalizedPath == null) {
            if (filePath != null && !TextUtils.isEmpty(filePath)) {
                FileUtils2.deleteRecursively(ScanPathHelper.getZipPathFor(filePath));
            }
        } else {
            if (filePath != null && !TextUtils.isEmpty(filePath)) {
                FileUtils2.deleteRecursively(filePath);
            }
        }
    }
}
