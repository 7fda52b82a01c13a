/*
 * Adjusts a fixed time map so that its last range's source end is recomputed from durationMs.
 * Other indexes pass through unchanged.
 */
package app.timemap;

import com.melsatra.arvbmg.util.FixTimeMapNativeBuffer;
import com.melsatra.insbase.nativeref.NativeBuffer;

/**
 * 支持 扩充最后一段长度的 时间映射
 */
public class OffsetTimeMapBuffer extends FixTimeMapNativeBuffer {
    public double durationMs;

    public OffsetTimeMapBuffer(NativeBuffer nativeBuffer, double durationMs) {
        super(nativeBuffer);
        this.durationMs = durationMs;
    }

    @Override
    public TimeMapRange getTimeMapRangeStartMs(int index) {
        if (index == getTimeMapRangeCount() - 1) {
            double secondCutSrcMs = 0d;
            // Sums source lengths of ranges 0 through count-3, so the range just before the last
            // one is not included.
            for (int i = 0; i < getTimeMapRangeCount() - 2; i++) {
                TimeMapRange timeMapRangeStartMs = super.getTimeMapRangeStartMs(i);
                secondCutSrcMs += timeMapRangeStartMs.endSrcTimeMs - timeMapRangeStartMs.startSrcTimeMs;
            }
            TimeMapRange timeMapRangeStartMs = super.getTimeMapRangeStartMs(index);
            // Example: with three ranges, range 0 lasting 1000 ms, durationMs 5000 and a last
            // start of 2000, the end becomes 6000. With a single range the end is start plus
            // durationMs.
            timeMapRangeStartMs.endSrcTimeMs = timeMapRangeStartMs.startSrcTimeMs + durationMs - secondCutSrcMs;
            timeMapRangeStartMs.originalEndSrcTimeMs = timeMapRangeStartMs.originalStartSrcTimeMs + durationMs - secondCutSrcMs;
            return timeMapRangeStartMs;
        } else {
            return super.getTimeMapRangeStartMs(index);
        }
    }
}
