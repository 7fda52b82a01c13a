/*
 * Picks a bundled algorithm file for a camera and returns a file-system path to it. The camera
 * type is checked first, then the numeric model; the chosen file name is handed to
 * getAlgoFilePath. A base path on device storage (under /data/user/ or /storage/emulated/) is used
 * as a directory as it stands. Any other base path is read as an asset folder, and the asset is
 * copied into an "algo" folder under the media cache folder. The path is returned whether or not
 * the file exists; existence is only logged.
 */
package app.media.files;

import android.content.Context;

import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basecamera.camera.CameraType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AlgoFileResolver {

    public static final MediaLogger logger = MediaLogger.getLogger(AlgoFileResolver.class);

    public static final String userDataPrefix = File.separator + "data" + File.separator + "user" + File.separator;
    public static final String emulatedStoragePrefix = File.separator + "storage" + File.separator + "emulated" + File.separator;

    /**
     * ONEX2 and X3 win whatever the model is. For example, another type with model 74 gives
     * "586.ilp". No match returns null without touching the disk.
     */
    public static String getAlgoFilePathForType(String basePath, CameraType type, int model) {
        String algoFilePath = null;
        if (type == CameraType.ONEX2) {
            algoFilePath = "577.ilp";
        } else if (type == CameraType.X3) {
            algoFilePath = "X3.ilp";
        } else if (Arrays.asList(58, 74, 75).contains(model)) {
            algoFilePath = "586.ilp";
        } else if (Arrays.asList(33, 34).contains(model)) {
            algoFilePath = "577.ilp";
        } else if (Arrays.asList(35).contains(model)) {
            algoFilePath = "283wide.ilp";
        } else if (Arrays.asList(62).contains(model)) {
            algoFilePath = "283fish.ilp";
        }
        return null == algoFilePath ? null : getAlgoFilePath(basePath, algoFilePath);
    }

    public static String getAlgoFilePath(String basePath, String fileName) {
        String path;
        // No copy and no existence check happen here; "/storage/emulated/0/a" with "577.ilp" gives
        // "/storage/emulated/0/a/577.ilp".
        if (basePath.startsWith(userDataPrefix) || basePath.startsWith(emulatedStoragePrefix)) {
            path = basePath + File.separator + fileName;
        } else {
            // This sets only the read buffer size. Names ending in "n" read in 200-byte chunks,
            // others in 4096-byte chunks. The loop writes exactly what each read returns.
            int reportLength = 4096;
            if (fileName.endsWith("n")) {
                reportLength = 200;
            }
            Context context = MediaModule.getApplicationContext();
            File algoFile = new File(MediaModule.getCacheFolder(), "algo");
            String algoPathDir = algoFile.getAbsolutePath();
            File algoDir = new File(algoPathDir);
            if (!algoDir.exists()) {
                algoDir.mkdirs();
            }
            algoFile = new File(algoPathDir, fileName);
            // Any earlier copy is removed first. If opening or copying the asset throws an
            // IOException, the exception is printed and the path is still returned, possibly
            // pointing at a missing or partial file.
            algoFile.delete();
            // Copies the bundled asset into the cache folder
            try (InputStream is = context.getAssets().open(basePath + "/" + fileName)) {
                try (OutputStream os = new FileOutputStream(algoFile)) {
                    byte[] tempArray = new byte[reportLength];
                    int length = 0;
                    while ((length = is.read(tempArray)) > 0) {
                        os.write(tempArray, 0, length);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            path = algoFile.getAbsolutePath();
        }
        boolean exist = new File(path).exists();
        logger.i("getAlgoFilePath " + fileName + ", path is " + path + ", exist? " + exist);
        return path;
    }

}
