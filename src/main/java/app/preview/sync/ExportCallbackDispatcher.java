package app.preview.sync;

import app.asset.AssetUtils;
import com.melsatra.arvbmg.exporter.ExportError;
import com.melsatra.arvbmg.exporter.OneExportCallback;

/** Forwards export notifications to the wrapped callback through AssetUtils. */
public class ExportCallbackDispatcher implements OneExportCallback {
    public final OneExportCallback target;

    @Override
    public void onExportProgressNotify(final double progress) {
        final OneExportCallback callback = this.target;
        // The progress value is captured as given and forwarded unchanged.
        AssetUtils.runSafely(() -> callback.onExportProgressNotify(progress));
    }

    @Override
    public void onExportStateNotify(final int state, final int extra, final ExportError exportError) {
        final OneExportCallback callback = this.target;
        // State, extra and error are passed through as received, including a null exportError.
        AssetUtils.runSafely(() -> callback.onExportStateNotify(state, extra, exportError));
    }

    /**
     * The target is fixed at construction.
     */
    public ExportCallbackDispatcher(final OneExportCallback target) {
        this.target = target;
    }
}
