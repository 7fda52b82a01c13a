package unnamed;

import android.app.Application;

/**
 * 扫描仪连接管理类
 */
public class ScannerManager {

    private ScanJobBase scanner;

    /**
     * 线程安全单例
     */
    private ScannerManager() {
    }

    /**
     * 获取单例实列
     * @return 实例对象
     */
    public static ScannerManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * The holder class loads only on the first getInstance call, so the instance is created lazily
     * without explicit locking.
     */
    private static final class ManagerHolder {
        private static final ScannerManager instance = new ScannerManager();
    }

    /**
     * 获取T10扫描仪对象, 无扫描仪连接记录会返回null
     * @return T10扫描仪对象
     */
    public synchronized ScanMode getT10Scanner() {
        // A null scanner passes the cast and is returned as null. A non-null scanner must already
        // be a ScanMode.
        return (ScanMode) scanner;
    }

    /**
     * 获取LLS扫描仪对象, 无扫描仪连接记录会返回null
     * @return LLS扫描仪对象
     */
    public synchronized ScanJob getLlsScanner() {
        // A null scanner passes the cast and is returned as null. A non-null scanner must already
        // be a ScanJob.
        return (ScanJob) scanner;
    }

    /**
     * 创建T10扫描仪对象
     * @param ssid 扫描仪ssid
     * @param bssid 扫描仪mac地址
     * @param ipAddress 扫描仪ip
     * @return 扫描仪对象
     */
    private synchronized ScanMode createT10Scanner(String ssid,String bssid,String ipAddress) {
        ScanMode t10Scanner = new ScanMode();
        t10Scanner.setWifiSsid(ssid);
        t10Scanner.setWifiBssid(bssid);
        t10Scanner.setWifiIpAddress(ipAddress);
        t10Scanner.setScanService(new LicensedScanStarter());
        t10Scanner.setRecordService(new RecordCreator());
        return t10Scanner;
    }

    /**
     * 创建LLS扫描仪对象
     * @param ssid 扫描仪ssid
     * @param bssid 扫描仪mac地址
     * @param ipAddress 扫描仪ip
     * @return 扫描仪对象
     */
    private synchronized ScanJob createLlsScanner(String ssid,String bssid,String ipAddress) {
        ScanJob webScanner = new ScanJob();
        webScanner.setWifiSsid(ssid);
        webScanner.setWifiBssid(bssid);
        webScanner.setWifiIpAddress(ipAddress);
        webScanner.setScanner(new HttpScanController());
        webScanner.setRecordListener(new ScanRecordFactory());
        return webScanner;
    }

    /**
     * 首次连接或更换连接的扫描仪时，创建新的扫描仪对象，覆盖之前连接的扫描仪对象
     * @param app APP实例，获取扫描仪信息
     */
    synchronized public void initialize(Application app) {
        final String ssid = WifiUtils.getSsid(app);
        final String bssid = WifiUtils.getBssid(app);
        final String ipAddress = WifiUtils.getIpAddress(app);
        ScanJobBase eScanner = this.scanner;
        if (eScanner != null){
            // Only an exact match on all three keeps and refreshes the existing object.
            if(ssid.equals(eScanner.getWifiSsid()) &&
                            bssid.equals(eScanner.getWifiBssid()) &&
                            ipAddress.equals(eScanner.getWifiIpAddress())){
                eScanner.stop();
                return;
            }
            selectScanner(ssid,bssid,ipAddress);
        }else{
            selectScanner(ssid,bssid,ipAddress);
        }
    }

    /**
     * "LLS" is tested before "T10", so an SSID containing both gets an LLS scanner. If the SSID
     * contains neither, the previously stored scanner is left unchanged.
     */
    private void selectScanner(String ssid,String bssid,String ipAddress){
        //根据SSID中的型号创建对应的扫描仪对象
        if (ssid.contains("LLS")){
            scanner = createLlsScanner(ssid,bssid,ipAddress);
        } else if (ssid.contains("T10")){
            scanner = createT10Scanner(ssid,bssid,ipAddress);
        }
    }
}
