// Stand-in for the native media engine's NativeObjectRef: a Java object that owns one native object by
// its handle. The engine is native and has no JVM build, so there is no native object behind it: this
// keeps only the name.
package com.melsatra.insbase.nativeref;

public class NativeObjectRef {

    private final String mName;

    public NativeObjectRef(long nativePtr, String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** The owner frees the native object itself instead of leaving it to finalization. */
    public void setRequireFreeManually() {
    }

    /** Frees the native object; there is none here. */
    public void free() {
    }
}
