/*
 * Caches photo, multi-photo and timelapse options plus free-form extras, grouped per string key in
 * sessions, each entry pairing an OptionsStore with a count that starts at zero.
 */
package app.camera.sync;

import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;

import java.util.HashMap;

public class CameraOptionsHolder {
    public static CameraOptionsHolder instance;
    public HashMap<String, CachedOptions> sessions = new HashMap<>();

    /**
     * These inner classes are non-static, so creating one needs an enclosing CameraOptionsHolder
     * instance.
     */
    public class CachedOptions {
        public OptionsStore options;
        public int count;

        public CachedOptions() {
            this.options = new OptionsStore();
            this.count = 0;
        }
    }

    public class OptionsStore {
        public HashMap<String, Object> extras = new HashMap<>();
        public HashMap<Integer, MultiPhotoOptions> multiPhotoOptions = new HashMap<>();
        public HashMap<Integer, PhotoOptions> photoOptions = new HashMap<>();
        public HashMap<Integer, TimelapseOptionsInfo> timelapseOptions = new HashMap<>();

        public OptionsStore() {
        }

        /**
         * Keys are boxed int camera types; both getters return null when nothing is stored for
         * that type.
         */
        public MultiPhotoOptions getMultiPhotoOptions(int cameraType) {
            return this.multiPhotoOptions.get(cameraType);
        }

        public PhotoOptions getPhotoOptions(int cameraType) {
            return this.photoOptions.get(cameraType);
        }
    }
}
