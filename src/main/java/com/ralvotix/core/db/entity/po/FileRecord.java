/*
 * Describes one file record for fastjson: its numeric id, its own string id, a ScanRecordId of the
 * kind ScanRecord carries, SMB and local zip file names, a status string, the color and picture
 * flags and three scanner strings. The eleven-argument constructor assigns every field in
 * declaration order; the empty one leaves all of them null.
 */
package com.ralvotix.core.db.entity.po;

import com.alibaba.fastjson.annotation.JSONField;

public class FileRecord {
    /**
     * Long wrapper, so a record that has not been given an id holds null rather than 0.
     */
    @JSONField(name = "id")
    private Long id;

    @JSONField(name = "FileRecordId")
    private String FileRecordId;

    @JSONField(name = "ScanRecordId")
    private String ScanRecordId;

    @JSONField(name = "SmbFileName")
    private String SmbFileName;
    @JSONField(name = "LocalZipName")
    private String LocalZipName;

    /**
     * Inside this class the simple name FileRecordStatus denotes this String field, so the Ready
     * and NotReady constants have to be written with their full package name here; nothing in this
     * class limits the field to those two values.
     */
    @JSONField(name = "FileRecordStatus")
    private String FileRecordStatus;


    /**
     * Unlike the capitalized keys around them, these two flags are keyed doColorScan and
     * doTakePicture, while ScanParameters uses DoColorScan and DoTakePicture, so the same flag
     * does not carry the same key case in both classes' JSON.
     */
    @JSONField(name = "doColorScan")
    private Boolean doColorScan;

    @JSONField(name = "doTakePicture")
    private Boolean doTakePicture;


    @JSONField(name = "ScannerType")
    private String ScannerType;

    @JSONField(name = "ScannerMType")
    private String ScannerMType;

    @JSONField(name = "ScannerSN")
    private String ScannerSN;


    /**
     * Each argument is stored as given; several String parameters sit next to each other, so a
     * swapped pair still compiles and call sites must keep this order.
     */
    public FileRecord(Long id, String fileRecordId, String scanRecordId, String smbFileName, String localZipName, String fileRecordStatus, Boolean doColorScan, Boolean doTakePicture, String scannerType, String scannerMType, String scannerSN) {
        this.id = id;
        this.FileRecordId = fileRecordId;
        this.ScanRecordId = scanRecordId;
        this.SmbFileName = smbFileName;
        this.LocalZipName = localZipName;
        this.FileRecordStatus = fileRecordStatus;
        this.doColorScan = doColorScan;
        this.doTakePicture = doTakePicture;
        this.ScannerType = scannerType;
        this.ScannerMType = scannerMType;
        this.ScannerSN = scannerSN;
    }

    public Boolean getDoColorScan() {
        return this.doColorScan;
    }

    public Boolean getDoTakePicture() {
        return this.doTakePicture;
    }

    public String getFileRecordId() {
        return this.FileRecordId;
    }

    public String getFileRecordStatus() {
        return this.FileRecordStatus;
    }

    public Long getId() {
        return this.id;
    }

    public String getLocalZipName() {
        return this.LocalZipName;
    }

    public String getScanRecordId() {
        return this.ScanRecordId;
    }

    public String getScannerMType() {
        return this.ScannerMType;
    }

    public String getScannerSN() {
        return this.ScannerSN;
    }

    public String getScannerType() {
        return this.ScannerType;
    }

    public String getSmbFileName() {
        return this.SmbFileName;
    }

    public void setDoColorScan(Boolean doColorScan) {
        this.doColorScan = doColorScan;
    }

    public void setDoTakePicture(Boolean doTakePicture) {
        this.doTakePicture = doTakePicture;
    }

    public void setFileRecordId(String value) {
        this.FileRecordId = value;
    }

    public void setFileRecordStatus(String value) {
        this.FileRecordStatus = value;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalZipName(String value) {
        this.LocalZipName = value;
    }

    public void setScanRecordId(String value) {
        this.ScanRecordId = value;
    }

    public void setScannerMType(String value) {
        this.ScannerMType = value;
    }

    public void setScannerSN(String value) {
        this.ScannerSN = value;
    }

    public void setScannerType(String value) {
        this.ScannerType = value;
    }

    public void setSmbFileName(String value) {
        this.SmbFileName = value;
    }

    public FileRecord() {
    }
}
