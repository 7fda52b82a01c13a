/*
 * Free bytes on external storage are StatFs block size times available blocks, both longs, so
 * large volumes do not overflow int.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {
    public static long getAvailableStorageBytes() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        return availableBytesAt(path);
    }

    protected static long availableBytesAt(String rootPath) {
        StatFs statFs = new StatFs(rootPath);
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }
}
