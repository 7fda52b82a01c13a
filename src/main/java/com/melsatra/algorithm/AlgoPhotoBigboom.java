/*
 * Native-backed photo analysis. The constructor creates the native object, init passes it the
 * model paths and cache path from PhotoBigboomParam, and getResult or getRemoveFaceResult fill a
 * PhotoBigboomResult with PhotoInfo entries, each returning an int status. While the job runs,
 * native code calls the two private RenderModel methods. They turn the ClipRenderInfo supplied by
 * PhotoBigboomCallback into a root RenderModel. The native object is freed only through release,
 * and finalize requires release to have been called.
 */
package com.melsatra.algorithm;

import android.util.Log;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class AlgoPhotoBigboom extends BMGNativeObjectRef {

    public final static class PhotoBigboomErrorCode {
        public static final int SUCCESS = 0;
        /**
         * Only two codes are named here: 0 for success and -1 for a failed init.
         */
        public static final int ERROR_INIT = -1;
    }

    public final static class PhotoInfo {
        public final static class RenderType {
            public static final int ASTEROID = 0;           //行星
            public static final int PEOPLEWIDEVIEW = 1;     //人像广角视图
            public static final int PEOPLEREVERSEWIDEVIEW = 2;//反向人像广角视图
            public static final int PEOPLEULTRAWIDEVIEW = 3;//人像超广角视图
            public static final int SALIENCYULTRAWIDEVIEW = 4;//显著性超广角视图
            public static final int NODETECTULTRAWIDEVIEW = 5;//无检测的超广角视图
        }
        public final static class PhotoMode {
            public static final int SELFIE = 0;
            public static final int SMALLGROUPPHOTO = 1;
            public static final int LARGEGROUPPHOTO = 2;
            public static final int NOSPECIAL = 3;
        }

        /**
         * Meant to hold a RenderType value, just as photoMode holds a PhotoMode value, but the
         * setters accept any int.
         */
        private int renderType;
        private int photoMode;
        private float[] quat;
        private float xFov;

        public void setRenderType(int renderType){
            this.renderType = renderType;
        }

        public void setPhotoMode(int photoMode){
            this.photoMode = photoMode;
        }

        public float[] getQuat() {
            return quat;
        }

        public void setQuat(float[] quat) {
            this.quat = quat;
        }

        public int getRenderType() {
            return renderType;
        }

        public int getPhotoMode() {
            return photoMode;
        }

        public float getxFov() {
            return xFov;
        }

        public void setxFov(float xFov) {
            this.xFov = xFov;
        }

        /**
         * Uses the outer class's TAG and reads quat[0] to quat[3], so quat must hold at least four
         * floats, or this throws.
         */
        public void printInfo(){
            Log.i(TAG, " renderType " + renderType + " photoMode " + photoMode +
                    " xFov " + xFov + " quat " + "(" + quat[0] + "," + quat[1] + "," + quat[2] + "," + quat[3] + ")");
        }
    }

    public final static class PhotoBigboomResult {
        /**
         * Null until setPhotoInfos is called; the array is stored by reference as given.
         */
        private PhotoInfo[] mPhotoInfos;
        public PhotoBigboomResult(){
        }

        public PhotoInfo[] getPhotoInfos() {
            return mPhotoInfos;
        }

        public void setPhotoInfos(PhotoInfo[] infos) {
            this.mPhotoInfos = infos;
        }
    }

    public final static class PhotoBigboomParam {
        public String faceModel;
        public String personModel;
        public String saliencyModel;
        public String autoViewModel;
        public String asteroidModel;
        public String cachePath;
        public boolean debug;
        public PhotoBigboomParam(){

        }
    }

    /**
     * Both methods are reached through the private methods below that native code calls, and they
     * run on the thread native code uses.
     */
    public interface PhotoBigboomCallback {
        ClipRenderInfo onGetSphereRenderModel();

        ClipRenderInfo onGetPlaneStitchRenderModel();
    }

    static {
        // Loads the native libraries when the class initialises, which comes before the
        // constructor's call to createNativeWrap.
        ARVBMGLibsLoader.load();
    }

    private static final String TAG = "AlgoPhotoBigboom";
    protected boolean mReleased;
    private PhotoBigboomCallback mPhotoBigboomCallback;

    /**
     * setRequireFreeManually leaves freeing to release, so each instance must be released before
     * it is collected.
     */
    public AlgoPhotoBigboom(PhotoBigboomCallback callback) {
        this(createNativeWrap());
        setRequireFreeManually();
        mPhotoBigboomCallback = callback;
    }

    protected AlgoPhotoBigboom(long nativePtr) {
        super(nativePtr, "AlgoPhotoBigboom");
    }

    public int init(PhotoBigboomParam param){
        // Unpacks param into seven arguments. A null param throws before native code is reached,
        // while null fields inside it are passed on as null.
        return nativeInit(param.faceModel, param.personModel, param.saliencyModel, param.autoViewModel, param.asteroidModel, param.cachePath, param.debug);
    }

    /**
     * result is passed for native code to fill. Check the returned code before reading
     * getPhotoInfos.
     */
    public int getResult(String url, PhotoBigboomResult result){
        return nativeGetResult(url, result);
    }

    public int getRemoveFaceResult(PhotoBigboomResult result){
        return nativeGetRemoveFaceResult(result);
    }

    /**
     * The flag is set only after nativeRelease and free return. If either throws, the object still
     * counts as unreleased, and a later call runs both again.
     */
    public void release() {
        Log.i(TAG, getName() + " release");
        if (!mReleased) {
            nativeRelease();
            free();
            mReleased = true;
        }
    }

    public void cancel(){
        nativeCancel();
    }

    /**
     * Throws IllegalStateException if release was never called. Otherwise the call to release only
     * logs, since the flag is already set.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            throw new IllegalStateException(getName() + " not release before finalize ");
        }
        release();
        super.finalize();
    }

    // Called from native code
    private RenderModel onGetSphereRenderModel() {
        // Returns directly to the native caller, building a root RenderModel from the callback's
        // ClipRenderInfo with null as the second argument.
        return RenderModelUtil.createRootRenderModel(mPhotoBigboomCallback.onGetSphereRenderModel(), null);
    }

    // Called from native code
    private RenderModel onGetPlaneStitchRenderModel(){
        return RenderModelUtil.createRootRenderModel(mPhotoBigboomCallback.onGetPlaneStitchRenderModel(), null);
    }

    private native static long createNativeWrap();
    private native int nativeInit(String faceModelPath,
                                  String personModelPath,
                                  String saliencyModelPath,
                                  String autoViewModelPath,
                                  String asteroidModelPath,
                                  String cachePath,
                                  boolean debug);
    private native int nativeGetResult(String url, PhotoBigboomResult result);
    private native int nativeGetRemoveFaceResult(PhotoBigboomResult result);
    private native void nativeRelease();
    private native void nativeCancel();
}
