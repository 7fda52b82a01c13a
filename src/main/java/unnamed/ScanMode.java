/*
 * A scan job filled from a ScanParameters request by applyParameters. That method chooses the scan
 * id, draws a fresh session tag, and sets the timestamp, task name, scan path and a StationInfo
 * built from those fields. The job also carries the device control and the take-picture flag. Its
 * record and scan services are kept in inherited fields and cast back when read.
 */
package unnamed;

import com.example.t10library.T10Control;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.db.entity.dto.StationInfo;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.scan.base.itf.RecordITF;
import com.ralvotix.core.scan.base.itf.ScanITF;

import java.util.UUID;

/**
 * 扫描作业
 */
public class ScanMode extends ScanJobBase implements Cloneable {
    private T10Control control;
    private Boolean doTakePicture;

    @Override
    public ScanMode clone() {
        ScanMode m;
        try {
            // Returns the object produced by super.clone, or prints the trace and returns null if
            // cloning is refused.
            m = (ScanMode) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return m;
    }

    /** 获取录制器 */
    public RecordCreator getRecordService() {
        // Casts the inherited listener, so a service set through setRecordService that is not a
        // RecordCreator makes this throw ClassCastException.
        return (RecordCreator) listener;
    }
    /** 获取扫描器 */
    public T10ScanInterface getScanService() {
        return (T10ScanInterface) scanner;
    }
    /** 获取机器对象 */
    public T10Control getControl() {
        return control;
    }
    public Boolean getDoTakePicture() {
        return doTakePicture;
    }
    public void applyParameters(ScanParameters params) {
        // The scan id comes from the request when one is given. Otherwise it comes from an
        // existing record matching fields A to H, and failing that it is a new random UUID.
        if (params.getScanRecordId() != null) {
            setScanId(params.getScanRecordId());
        } else {
            ScanRecord scanRecord =
                    DbRecordHelper.getInstance()
                            .findScanRecord(
                                    params.getA(),
                                    params.getB(),
                                    params.getC(),
                                    params.getD(),
                                    params.getE(),
                                    params.getF(),
                                    params.getG(),
                                    params.getH());

            if (scanRecord == null) {
                setScanId(UUID.randomUUID().toString());
            } else {
                setScanId(scanRecord.getScanRecordId());
            }
        }
        // A new session tag is drawn on each call, and LicensedScanStarter.startScanWithCancel
        // looks up the file record by this tag.
        setSessionTag(UUID.randomUUID().toString());
        setFileName(params.getA());
        setIpAddress(params.getB());
        setMacAddress(params.getC());
        setSsid(params.getD());
        setBssid(params.getE());
        setLocation(params.getF());
        setSerialPort(params.getG());
        setPort(params.getH());
        setHostName(params.get_N());
        setNickname(params.get_O());
        setProtocol(params.get_P());
        setVersion(params.get_Q());
        setLanguage(params.get_R());
        setRegion(params.get_S());
        // A null middle name falls back to "mn".
        setShortName(
                params.getSmbMiddleName() != null ? params.getSmbMiddleName() : "mn");
        setDoTakePicture(params.getDoTakePicture());
        // Only POINTCLOUD stores milliseconds. Every other product type, listed or not, stores
        // whole seconds, so 5,999 ms becomes 5.
        switch (WeleCore.productType) {
            case "OHTHER":
                setTimestamp(System.currentTimeMillis() / 1000L);
                break;

            case "VHOME":
                setTimestamp(System.currentTimeMillis() / 1000L);
                break;

            case "POINTCLOUD":
                setTimestamp(System.currentTimeMillis());
                break;

            default:
                setTimestamp(System.currentTimeMillis() / 1000L);
        }

        // The task name hashes the file name together with the timestamp, so it must come after
        // the timestamp is set and changes with the timestamp's unit.
        setTaskName(AppUtils.md5Hash(getFileName(), getTimestamp()));
        // The scan path and the station are built only after the fields they read are set, and the
        // station captures the scan id and session tag.
        setScanPath(ScanPathHelper.getFileNamePrefix(this, params));
        setStation(
                new StationInfo(
                        getFileName(),
                        getIpAddress(),
                        getMacAddress(),
                        getSsid(),
                        getBssid(),
                        getLocation(),
                        getSerialPort(),
                        getPort(),
                        getHostName(),
                        getNickname(),
                        getProtocol(),
                        getVersion(),
                        getLanguage(),
                        getRegion(),
                        getScanId(),
                        getSessionTag()));

        setComplete(params.getMoreScan());
    }

    public void setDoTakePicture(Boolean doTakePicture) {
        // A null value counts as false, so once this setter has run getDoTakePicture never returns
        // null.
        this.doTakePicture = doTakePicture != null && doTakePicture;
    }

    public void setScanService(ScanITF scanner) {
        this.scanner = scanner;
    }
    public void setRecordService(RecordITF<? extends ScanJobBase> service) {
        this.listener = service;
    }
    public void setControl(T10Control control) {
        this.control = control;
    }

    public String getScannerType() {
        return "Epic";
    }

    @Override
    public String getScanName() {
        return null;
    }

    @Override
    public void stop() {}
}
