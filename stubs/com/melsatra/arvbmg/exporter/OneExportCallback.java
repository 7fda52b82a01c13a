// Stand-in for the native BMG exporter's progress and state callback.
package com.melsatra.arvbmg.exporter;

public interface OneExportCallback {
    void onExportProgressNotify(double progress);

    void onExportStateNotify(int state, int extra, ExportError exportError);
}
