// Stand-in for the native media engine's NativeBuffer (a block of native memory that the engine
// fills): here the bytes live in a Java array.
package com.melsatra.insbase.nativeref;

public class NativeBuffer {

    private final byte[] mData;

    public NativeBuffer(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    /** Frees the native memory; here the array is left to the collector. */
    public void free() {
    }
}
