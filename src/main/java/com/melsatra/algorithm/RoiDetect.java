/*
 * Exposes static entry points into native object detection on video files. They cover rectangle
 * detection by class name, detection over a sample group that fills a DetectResult, a test run,
 * and camera-direction estimation. The shorter detect overloads chain down to the six-argument
 * form and fill in defaults for class name and debug. detectCameraDirection picks one of two
 * native routines using the config's sphereDetect flag. Every entry point returns an int status,
 * and RoiDetectErrorCode names success and two negative failures.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class RoiDetect {
    private static final String TAG = "RoiDetect";
    protected boolean mReleased;

    static {
        // Runs once, when the class is first initialized, before any of the native static methods
        // below can be called.
        ARVBMGLibsLoader.load();
    }

    private static native int nativeDetect(String detectModelDir, String detectPath, String detectName, String offset, float[] rect, boolean debug);

    private static native int nativeDetect2(String detectModelDir, String detectPath, VideoSampleGroup videoSampleGroup, int direction, String detectName, String offset, float threshold, DetectResult detectResult);

    private native static int nativeTestDetect(String detectModelDir, String detectPath, String detectName, int detectType, float threshold);

    private native static int nativeDetect3(String detectModelDir, String detectPath, String detectName, String offset, float[] rect, String debugDir);

    private native static int nativeDetectCameraDirection(String[] detectPath, FrameExporterSample sample, CameraDirectionCfg cameraDirectionCfg, Stabilizer stabilizer, Transform offset);

    private native static int nativeDetectCameraDirection2(String[] detectPath, FrameExporterSample sample, CameraDirectionCfg cameraDirectionCfg, Stabilizer stabilizer, Transform offset);

    public static int detect(String modelDir, String videoPath, String offset, float[] rect) {
        // Defaults the class name to "person". For example, detect(dir, path, off, rect) ends up
        // as nativeDetect(dir, path, "person", off, rect, false).
        return detect(modelDir, videoPath, "person", offset, rect);
    }

    public static int detect(String modelDir, String videoPath, String detectType, String offset, float[] rect) {
        return detect(modelDir, videoPath, detectType, offset, rect, false);
    }

    public static int detect(String modelDir, String videoPath, String detectType, String offset, float[] rect, boolean debug) {
        // rect is an array the caller allocates and passes straight to native code. The int return
        // is the detection status.
        return nativeDetect(modelDir, videoPath, detectType, offset, rect, debug);
    }

    public static int detect(String modelDir, String videoPath, VideoSampleGroup videoSampleGroup, int direction, String detectType, String offset, float threshold, DetectResult detectResult) {
        // Unlike the rect variants, this one takes frames as a VideoSampleGroup plus a direction
        // and a score threshold. The detected objects are reached through detectResult's
        // DetectObject array.
        return nativeDetect2(modelDir, videoPath, videoSampleGroup, direction, detectType, offset, threshold, detectResult);
    }

    public static int detect(String modelDir, String videoPath, String detectType, String offset, float[] rect, String debugDir) {
        // Same arguments as the rect variant, except that a debug directory replaces the boolean
        // debug flag.
        return nativeDetect3(modelDir, videoPath, detectType, offset, rect, debugDir);
    }

    public static int testDetect(String modelDir, String videoPath, String detectType, int count, float threshold) {
        return nativeTestDetect(modelDir, videoPath, detectType, count, threshold);
    }

    public static int detectCameraDirection(String[] videoPaths, FrameExporterSample sample, CameraDirectionCfg cameraDirectionCfg, Transform offset) {
        // cameraDirectionCfg must be non-null. With sphereDetect true (the default is false), the
        // second native routine runs. Both routines receive identical arguments, with the
        // stabilizer taken from the config itself.
        if (cameraDirectionCfg.sphereDetect) {
            return nativeDetectCameraDirection2(videoPaths, sample, cameraDirectionCfg, cameraDirectionCfg.stabilizer, offset);
        } else {
            return nativeDetectCameraDirection(videoPaths, sample, cameraDirectionCfg, cameraDirectionCfg.stabilizer, offset);
        }
    }

    public static final class DetectResult {
        /**
         * Null until a DetectObject array is set.
         */
        private DetectObject[] mDetectObjects;

        public DetectObject[] getDetectObjects() {
            return mDetectObjects;
        }

        public void setDetectObjects(DetectObject[] detectObjects) {
            this.mDetectObjects = detectObjects;
        }

        public static final class DetectObject {
            private String detectName;
            private double[] detectRects;
            private float confidence;

            public String getDetectName() {
                return detectName;
            }

            public void setDetectName(String detectName) {
                this.detectName = detectName;
            }

            public double[] getDetectRects() {
                return detectRects;
            }

            public void setDetectRects(double[] detectRects) {
                this.detectRects = detectRects;
            }

            public float getConfidence() {
                return confidence;
            }

            public void setConfidence(float confidence) {
                this.confidence = confidence;
            }

            public void printInfo() {
                // Reads indices 0 to 3, so detectRects must hold at least four values or this call
                // throws.
                Log.i(TAG, " detectName " + detectName + " rect (" + detectRects[0] + "," + detectRects[1] + "," + detectRects[2] + "," + detectRects[3] + ")" + " confidence " + confidence);
            }
        }
    }

    public static final class RoiDetectErrorCode {
        public static final int SUCCESS = 0;
        /**
         * Both failure codes are negative and lie in the -9xxx range.
         */
        public static final int DETECT_EMPTY = -9001;
        public static final int DETECT_MIMATCH = -9002;
    }

    public static class CameraDirectionCfg {
        /**
         * Defaults to 0, which is TYPE_MNNYolov3Detector in this class's numbering. detectName
         * defaults to "person", direction to 3, and both debug and sphereDetect to false.
         */
        public int detectType = RoiDetect.DetectModelType.TYPE_MNNYolov3Detector;
        public String detectModelPath;
        public String offset;
        public String ballDetectModelPath;
        public String detectName = "person";
        public boolean debug = false;
        public String outImagePath;
        public Stabilizer stabilizer;
        public boolean sphereDetect = false;
        public int direction = 3;
    }

    public static final class DetectModelType {
        public static final int TYPE_MNNYolov3Detector = 0;
        public static final int TYPE_MMDetectionContext = 1;
    }
}
