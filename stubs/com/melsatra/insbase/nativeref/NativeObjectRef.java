// Stand-in for the native media engine's NativeObjectRef: a Java object that owns one native object by
// its handle. The engine is native and has no JVM build, so this only keeps the handle and the name.
package com.melsatra.insbase.nativeref;

public class NativeObjectRef {

    private long mNativePtr;
    private final String mName;
    private boolean mRequireFreeManually;

    public NativeObjectRef(long nativePtr, String name) {
        mNativePtr = nativePtr;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** The owner frees the native object itself instead of leaving it to finalization. */
    public void setRequireFreeManually() {
        mRequireFreeManually = true;
    }

    /** Drops the handle; there is no native object behind it here. */
    public void free() {
        mNativePtr = 0;
    }
}
