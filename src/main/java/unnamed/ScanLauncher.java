/*
 * Starts a scan from a JSON parameter string. It reads the connected device model, initializes
 * ScannerManager with the application, parses the parameters and routes them to the matching
 * scanner, or calls onUnKnowType. The two entry points differ only in the doMoreScan flag, which
 * is true for startScan and false for startScanSingle.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;

public class ScanLauncher {
    public static void startScan(String scanParameters, TotalWorkCallback callback){
        String deviceModel = WifiUtils.getDeviceModel();
        ScannerManager.getInstance().initialize(WeleCore.getApplication());
        // Parsing comes after initialization but before the model check, so bad JSON fails even
        // for an unknown model; null or empty input makes Gson return null, and setDoMoreScan then
        // throws.
        ScanParameters parameters = new Gson().fromJson(scanParameters, ScanParameters.class);
        parameters.setDoMoreScan(true);
        // A null model string throws when switched on.
        switch (deviceModel){
            case "Faro":
                scanFaro(parameters, callback);
                break;
            case "Epic":
                scanEpic(parameters, callback);
                break;
            default:
                callback.onUnKnowType();
                break;
        }
    }

    public static void startScanSingle(String scanParameters, TotalWorkCallback callback){
        String deviceModel = WifiUtils.getDeviceModel();
        ScannerManager.getInstance().initialize(WeleCore.getApplication());
        ScanParameters parameters = new Gson().fromJson(scanParameters, ScanParameters.class);
        parameters.setDoMoreScan(false);
        switch (deviceModel){
            case "Faro":
                scanFaro(parameters, callback);
                break;
            case "Epic":
                scanEpic(parameters, callback);
                break;
            default:
                callback.onUnKnowType();
                break;
        }
    }

    private static void scanEpic(ScanParameters parameters, TotalWorkCallback callback) {
        // The other model goes through the LLS scanner's scan listener; this one goes through the
        // T10 scanner's scan service.
        ScanMode t10Scanner = ScannerManager.getInstance().getT10Scanner();
        t10Scanner.getScanService().startScan(parameters,callback,null);
    }

    private static void scanFaro(ScanParameters parameters, TotalWorkCallback callback) {
        ScanJob llsScanner = ScannerManager.getInstance().getLlsScanner();
        llsScanner.getScanListener().scanWithParameters(parameters,callback,null);
    }
}
