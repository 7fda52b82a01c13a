// Stand-in for the native media engine's NativeBuffer (a block of native memory that the engine
// fills): here the bytes live in a Java array.
package com.melsatra.insbase.nativeref;

public class NativeBuffer {

    private byte[] mData;

    public NativeBuffer(byte[] data) {
        mData = data;
    }

    /** The buffer's bytes, or null once freed. */
    public byte[] getData() {
        return mData;
    }

    public void free() {
        mData = null;
    }
}
