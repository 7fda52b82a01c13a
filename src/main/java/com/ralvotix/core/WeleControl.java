/*
 * A single entry object that holds no state of its own: each method forwards to the class that
 * owns the job. Wi-Fi calls go to WifiConnector and WifiScanner, scans go to ScanLauncher or the
 * model's scanner, record and repair lookups go to DbRecordHelper, and uploads go to UploadStarter
 * and MultipartUploadAborter. The status queries read flags kept elsewhere, such as LicenseCache
 * for the scanner connection. Long-running work reports through the callbacks passed in, not
 * through return values.
 */
package com.ralvotix.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ralvotix.core.db.entity.doi.SearchId;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.recover.RepairCallback;
import com.ralvotix.core.scan.base.callback.CancelScanCallback;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;
import com.ralvotix.core.upload.all.UploadCallback;
import com.ralvotix.core.wifi.ConnectBackCallback;
import com.ralvotix.core.wifi.ConnectCallback;

import java.util.List;

import unnamed.CopyManager;
import unnamed.DbRecordHelper;
import unnamed.LicenseCache;
import unnamed.MultipartUploadAborter;
import unnamed.RecoverStarter;
import unnamed.RecoverTaskManager;
import unnamed.ScanLauncher;
import unnamed.ScanMode;
import unnamed.ScannerManager;
import unnamed.UploadStarter;
import unnamed.UploadTaskManager;
import unnamed.WifiConnector;
import unnamed.WifiScanner;
import unnamed.WifiUtils;

/**
 * 扫描仪SDK入口：Wi-Fi、扫描、记录、上传、修复，各自交给负责的类。
 */
public class WeleControl {

    private WeleControl() {}

    /**
     * The JVM creates instance when Holder is first initialized, which happens on the first
     * getInstance call; class initialization is locked, so concurrent first calls still see one
     * object.
     */
    private static final class Holder {
        private static final WeleControl instance = new WeleControl();
    }

    public static WeleControl getInstance() {
        return Holder.instance;
    }

    /** 当前连接的WIFI */
    public String getNowWifi() {
        return WifiConnector.getInstance().getCurrentSsid();
    }

    /** 是否已连接扫描仪 */
    public Boolean connectedScanner() {
        // The connection state comes from LicenseCache's initialized flag, which
        // WifiListenerBroadcastReceiver sets to false once the phone leaves the scanner's network.
        return LicenseCache.isInitialized();
    }

    /** 是否正在上传 */
    public Boolean UploadingNow() {
        return UploadTaskManager.hasActiveUpload();
    }

    /** 是否正在拷贝（扫描后拷贝或修复拷贝） */
    public Boolean CopyingNow() {
        // True when a post-scan copy is active or a repair copy is still pending.
        return CopyManager.getInstance().hasActiveCopies() || RecoverTaskManager.getInstance().hasPendingRecovery();
    }

    /** 已缓存的WIFI列表 */
    public String getWifiList() {
        // Serializes the cached list without a new scan; IgnoreErrorGetter makes fastjson skip a
        // getter that throws rather than fail the whole call.
        return JSON.toJSONString(WifiScanner.scanWifiList(), SerializerFeature.IgnoreErrorGetter);
    }

    /** 重新扫描WIFI后返回列表 */
    public void getWifiListNotImmediately(GetCallback getCallback) {
        // Returns at once; the list reaches getCallback after the new scan, not through a return
        // value.
        WifiScanner.startScan(getCallback);
    }

    public void connectScanner(String ssid, ConnectCallback connectCallback) {
        WifiConnector.getInstance().connectToScanner(ssid, connectCallback);
    }

    /** 切换回连接扫描仪前的WIFI */
    public void connectBack(ConnectBackCallback connectBackCallback) {
        WifiConnector.getInstance().switchBackToScanner(connectBackCallback);
    }

    /** 单站扫描+拷贝 */
    public void totalScanWork(String scanParameters, TotalWorkCallback totalWorkCallback) {
        ScanLauncher.startScanSingle(scanParameters, totalWorkCallback);
    }

    /** 多站扫描+拷贝 */
    public void totalMoreScanWork(String scanParameters, TotalWorkCallback totalWorkCallback) {
        ScanLauncher.startScan(scanParameters, totalWorkCallback);
    }

    public void cancelScan(CancelScanCallback cancelScanCallback) {
        // Dispatches on the device model string: each known model cancels through its own scanner
        // object from ScannerManager, and any other model gets onCancelError at once, on the
        // calling thread.
        switch (WifiUtils.getDeviceModel()) {
            case "Faro":
                ScannerManager.getInstance().getLlsScanner().getScanListener()
                        .scanWithCancel(ScannerManager.getInstance().getLlsScanner(), cancelScanCallback);
                break;
            case "Epic":
                ScanMode scanMode = ScannerManager.getInstance().getT10Scanner();
                scanMode.getScanService().startScanWithCancel(scanMode.getControl(), scanMode, cancelScanCallback);
                break;
            default:
                cancelScanCallback.onCancelError("未在扫描");
                break;
        }
    }

    public List<ScanRecord> getScanRecordListByAllId(SearchId searchId) {
        return DbRecordHelper.getInstance().findScanRecordsForSearch(searchId);
    }

    public void deleteScanRecord(SearchId searchId) {
        // Spreads the SearchId into its eight getters, getA through getH, in that order, whereas
        // getScanRecordListByAllId passes the SearchId whole.
        DbRecordHelper.getInstance().deleteScanRecords(searchId.getA(), searchId.getB(), searchId.getC(),
                searchId.getD(), searchId.getE(), searchId.getF(), searchId.getG(), searchId.getH());
    }

    public void mixUpload(List<ScanRecord> scanRecords, UploadCallback uploadCallback) {
        UploadStarter.uploadRecords(scanRecords, uploadCallback);
    }

    public void cancelAllUpload() {
        MultipartUploadAborter.abortAllMultipartUploads();
    }

    /** 是否有需要修复的数据 */
    public Boolean checkHaveFixData(SearchId searchId) {
        // True when the repair query finds at least one record; startMixRepairData runs that query
        // again, so the list can differ between this check and the repair.
        return !DbRecordHelper.getInstance().findScanRecordsForRepair(searchId).isEmpty();
    }

    public void startMixRepairData(SearchId searchId, RepairCallback repairCallback) {
        RecoverStarter.startRepairByRecords(WifiUtils.getDeviceModel(),
                DbRecordHelper.getInstance().findScanRecordsForRepair(searchId), repairCallback);
    }
}
