/*
 * Wraps a native animation object whose handle comes from nativeCreateAnimation and is passed,
 * with the name, to NativeObjectRef. Serialization, model-state sampling at a TimePosition, and
 * begin/end time queries all go through native methods on that handle. release() and free() share
 * mRelease, so nativeRelease runs at most once whichever is called first, and free() always
 * finishes with super.free().
 */
package com.melsatra.arvbmg.common;

import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.util.Arrays;

public abstract class Animation extends NativeObjectRef {

    public static class SerializerInfo {
        /**
         * Defaults to false; the same SerializerInfo type is passed to both the serialize and
         * deserialize native calls.
         */
        public boolean readWriteToFile = false;

        public String filePath;

        public String serializedString;
    }

    public static class TimeType {
        public static final int normal = 0;
        public static final int repeat = 1;
    }

    public static class TimeRange {
        public TimePosition[] timePositions;
        /**
         * Meant to hold a TimeType constant, but setType stores any int unchecked.
         */
        public int type;

        public void setTimePositions(TimePosition[] timePositions) {
            // Stores the caller's array reference, so later changes to that array show through
            // here.
            this.timePositions = timePositions;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "TimeRange{" +
                    "timePositions=" + Arrays.toString(timePositions) +
                    ", type=" + type +
                    '}';
        }
    }

    private static native long nativeCreateAnimation(int animationType);

    /**
     * Shared by release() and free() so the native release is never repeated.
     */
    private boolean mRelease = false;
    public Animation(int animationType, String animationName){
        // The native object is created before the superclass constructor runs, which is why the
        // factory is static.
        super(nativeCreateAnimation(animationType), animationName);
    }
    public String getType() {
        // Returns the runtime subclass's fully qualified class name, not the animationType int
        // given to the constructor.
        return getClass().getName();
    }
    public boolean serializeData(SerializerInfo animationSerializerInfo){
        return nativeSerialzeData(animationSerializerInfo);
    }
    public boolean deSerializeData(SerializerInfo animationSerializerInfo){
        return nativeDeSerializeData(animationSerializerInfo);
    }

    public ModelState getModelState(TimePosition timePosition){
        // Always asks native code to interpolate, passing true for lerp.
        return nativeGetModelState(timePosition, true);
    }

    public ModelState[] getModelStates(){
        return null;
    }

    public TimePosition getBeginTime(){
        return nativeGetBeginTime();
    }

    public TimePosition getEndTime(){
        return nativeGetEndTime();
    }

    /**
     * Sets the flag so a later free() skips the native release; a second call does nothing.
     */
    public void release() {
        if (mRelease) {
            return;
        }
        // The native release runs before the flag is set.
        nativeRelease();
        mRelease = true;
    }

    @Override
    public void free() {
        // Skips the native release when release() already ran, but super.free() still runs either
        // way.
        if (!mRelease) {
            nativeRelease();
            mRelease = true;
        }
        super.free();
    }

    protected native void nativeRelease();

    protected native boolean nativeSerialzeData(SerializerInfo animationSerializerInfo);

    protected native boolean nativeDeSerializeData(SerializerInfo animationSerializerInfo);

    protected native ModelState nativeGetModelState(TimePosition timePosition, boolean lerp);

    protected native TimePosition nativeGetBeginTime();

    protected native TimePosition nativeGetEndTime();
}
