// Stand-in for the native BMG engine's ScreenRecordFilter, the render filter whose frames a
// ScreenRecord encodes; it keeps whether recording was started on it.
package com.melsatra.arvbmg.render.filter;

public class ScreenRecordFilter {

    private boolean mRecordStart;

    public boolean isRecordStart() {
        return mRecordStart;
    }

    public void setRecordStart(boolean recordStart) {
        mRecordStart = recordStart;
    }
}
