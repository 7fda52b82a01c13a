/*
 * Implements the export callback by forwarding progress and state notifications to a wrapped
 * callback. Each notification is wrapped in a lambda and passed to AssetUtils.runSafely.
 */
package app.preview.sync;

import app.asset.AssetUtils;
import com.melsatra.arvbmg.exporter.ExportError;
import com.melsatra.arvbmg.exporter.OneExportCallback;

/** Forwards export notifications to the wrapped callback through AssetUtils. */
public class ExportCallbackDispatcher implements OneExportCallback {
    public final OneExportCallback target;

    @Override
    public void onExportProgressNotify(final double progress) {
        AssetUtils.runSafely(() -> target.onExportProgressNotify(progress));
    }

    @Override
    public void onExportStateNotify(final int state, final int extra, final ExportError exportError) {
        // All three arguments, including the error object, are passed on exactly as received.
        AssetUtils.runSafely(() -> target.onExportStateNotify(state, extra, exportError));
    }

    public ExportCallbackDispatcher(final OneExportCallback target) {
        this.target = target;
    }
}
