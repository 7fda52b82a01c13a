/*
 * Starts a scan from JSON parameters. Gson parses them, the entry point sets doMoreScan, and the
 * model string from WifiUtils picks which of ScannerManager's two scanner objects receives them
 * along with the callback. ScannerManager is initialised with the application on every call before
 * dispatch, and an unrecognised model ends with onUnKnowType.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.scan.base.callback.ScanCallback;

public class ScanStarter {

    public static void startScanWithMore(String scanParametersString, ScanCallback scanCallback) {
        String deviceModel = WifiUtils.getDeviceModel();
        ScannerManager.getInstance().initialize(WeleCore.getApplication());
        // Gson returns null for a null or empty string, and the next line then throws
        // NullPointerException.
        ScanParameters scanParameters = new Gson().fromJson(scanParametersString, ScanParameters.class);
        scanParameters.setDoMoreScan(true);
        // A null model string throws NullPointerException here.
        switch (deviceModel) {
            case "Faro":
                dispatchFaroScan(scanParameters, scanCallback);
                break;
            case "Epic":
                dispatchEpicScan(scanParameters, scanCallback);
                break;
            default:
                scanCallback.onUnKnowType();
                break;
        }
    }

    /**
     * Same as startScanWithMore, except that doMoreScan is set to false.
     */
    public static void startScanWithoutMore(String scanParametersString, ScanCallback scanCallback) {
        String deviceModel = WifiUtils.getDeviceModel();
        ScannerManager.getInstance().initialize(WeleCore.getApplication());
        ScanParameters scanParameters = new Gson().fromJson(scanParametersString, ScanParameters.class);
        scanParameters.setDoMoreScan(false);
        switch (deviceModel) {
            case "Faro":
                dispatchFaroScan(scanParameters, scanCallback);
                break;
            case "Epic":
                dispatchEpicScan(scanParameters, scanCallback);
                break;
            default:
                scanCallback.onUnKnowType();
                break;
        }
    }

    private static void dispatchFaroScan(ScanParameters scanParameters, ScanCallback scanCallback) {
        // The second argument is always passed as null.
        ScannerManager.getInstance().getLlsScanner().getScanListener().scanWithParameters(scanParameters, null, scanCallback);
    }

    private static void dispatchEpicScan(ScanParameters scanParameters, ScanCallback scanCallback) {
        // As with the other scanner, the second argument is null.
        ScannerManager.getInstance().getT10Scanner().getScanService().startScan(scanParameters, null, scanCallback);
    }
}
