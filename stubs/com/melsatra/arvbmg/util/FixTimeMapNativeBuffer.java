// Stand-in for the native BMG engine's FixTimeMapNativeBuffer: a clip's time map (source ranges and
// the original ranges they came from) in a native buffer. Here the buffer holds, per range, four
// little-endian doubles: start, end, original start and original end, in ms.
package com.melsatra.arvbmg.util;

import com.melsatra.insbase.nativeref.NativeBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FixTimeMapNativeBuffer {

    private final ByteBuffer mRanges;

    public FixTimeMapNativeBuffer(NativeBuffer nativeBuffer) {
        mRanges = ByteBuffer.wrap(nativeBuffer.getData()).order(ByteOrder.LITTLE_ENDIAN);
    }

    public int getTimeMapRangeCount() {
        return mRanges.capacity() / 32;
    }

    /** A new copy of range index each time. */
    public TimeMapRange getTimeMapRangeStartMs(int index) {
        TimeMapRange range = new TimeMapRange();
        range.startSrcTimeMs = mRanges.getDouble(index * 32);
        range.endSrcTimeMs = mRanges.getDouble(index * 32 + 8);
        range.originalStartSrcTimeMs = mRanges.getDouble(index * 32 + 16);
        range.originalEndSrcTimeMs = mRanges.getDouble(index * 32 + 24);
        return range;
    }

    public static class TimeMapRange {
        public double startSrcTimeMs;
        public double endSrcTimeMs;
        public double originalStartSrcTimeMs;
        public double originalEndSrcTimeMs;
    }
}
