/*
 * Native-backed face analysis. The constructor creates a native object, Init hands it a
 * FaceDetectConfig of model paths and settings, and processImage runs it on an image file path,
 * with a FaceDetectResult passed in to receive FaceDetectAttr entries. Each of these calls returns
 * the native int status unchanged. Nothing in Java tracks whether release already ran, so every
 * call to it reaches nativeRelease.
 */
package com.melsatra.algorithm;

import android.graphics.PointF;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.Arrays;

public class AlgoFaceDetect extends BMGNativeObjectRef {
    public AlgoFaceDetect() {
        // The native object is created before the base constructor runs, and the base stores it
        // under the name AlgoFaceDetect.
        super(nativeCreateFaceObject(), "AlgoFaceDetect");
    }

    /**
     * Hands the whole config object to native code, which reads its fields itself.
     */
    public int Init(FaceDetectConfig config) {
        return nativeInit(config);
    }

    /**
     * result is an out-parameter. Its attrs field stays null until something assigns it, and
     * toString then prints attrs=null.
     */
    public int processImage(String imagePath, FaceDetectResult result) {
        return nativeProcessImage(imagePath, result);
    }

    public void release() {
        nativeRelease();
    }

    public static class FaceDetectResult {

        public FaceDetectAttr[] attrs;

        public void setAttrs(FaceDetectAttr[] attrs) {
            this.attrs = attrs;
        }

        @Override
        public String toString() {
            return "FaceDetectResult{" +
                    "attrs=" + Arrays.toString(attrs) +
                    '}';
        }
    }
    /**
     * Holds the values for one face. Public setters let native code or callers fill each field,
     * and landmarks, noseEndPoint2D, bbox and nosePoint stay null unless set.
     */
    public static class FaceDetectAttr {

        public float age;
        public float beauty;
        public float confidence;
        public float expressionConfidence;
        public int gender;
        public String expression;
        public PointF[] landmarks;
        public PointF[] noseEndPoint2D;
        public double[] bbox;
        public PointF nosePoint;

        public void setAge(float age) {
            this.age = age;
        }

        public void setBeauty(float beauty) {
            this.beauty = beauty;
        }

        public void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        public void setExpressionConfidence(float expressionConfidence) {
            this.expressionConfidence = expressionConfidence;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public void setLandmarks(PointF[] landmarks) {
            this.landmarks = landmarks;
        }

        public void setNoseEndPoint2D(PointF[] noseEndPoint2D) {
            this.noseEndPoint2D = noseEndPoint2D;
        }

        public void setBbox(double[] bbox) {
            this.bbox = bbox;
        }

        /**
         * Arrays.toString prints null for any array that was never set, so a partly filled object
         * still prints without throwing.
         */
        @Override
        public String toString() {
            return "FaceDetectAttr{" +
                    "age=" + age +
                    ", beauty=" + beauty +
                    ", confidence=" + confidence +
                    ", expressionConfidence=" + expressionConfidence +
                    ", gender=" + gender +
                    ", expression='" + expression + '\'' +
                    ", landmarks=" + Arrays.toString(landmarks) +
                    ", noseEndPoint2D=" + Arrays.toString(noseEndPoint2D) +
                    ", bbox=" + Arrays.toString(bbox) +
                    ", nosePoint=" + nosePoint +
                    '}';
        }

        public void setNosePoint(PointF nosePoint) {
            this.nosePoint = nosePoint;
        }
    }

    public static class FaceDetectConfig {
        public String detectModel;
        public String landmarksModel;
        public String expressionModel;
        public String ageGenderModel;
        public String beautyModel;
        /**
         * The detection threshold defaults to 0.65 and debug to false when the caller leaves them
         * unset.
         */
        public float detectThresh = 0.65f;
        public String cacheDir;
        public boolean debug = false;
    }

    private static native long nativeCreateFaceObject();
    private native int nativeInit(FaceDetectConfig config);

    private native void nativeRelease();

    private native int nativeProcessImage(String imagePath, FaceDetectResult result);
}
