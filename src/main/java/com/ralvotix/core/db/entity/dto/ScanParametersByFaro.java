/*
 * Same shape as ScanParametersByEpic, with the picture switch replaced by a nullable color-scan
 * flag; the five-argument constructor sets every field and toString writes them out for logging.
 */
package com.ralvotix.core.db.entity.dto;

public class ScanParametersByFaro {
    private String serverId;
    private String stationId;
    private String stationName;
    private String smbMiddleName;
    /**
     * Boolean wrapper, so it can stay null; unboxing a null value into boolean throws
     * NullPointerException.
     */
    private Boolean isColorScan;

    /**
     * This is the only constructor; null arguments are stored unchanged, including a null
     * isColorScan.
     */
    public ScanParametersByFaro(String serverId, String stationId, String stationName, String smbMiddleName, Boolean isColorScan) {
        this.serverId = serverId;
        this.stationId = stationId;
        this.stationName = stationName;
        this.smbMiddleName = smbMiddleName;
        this.isColorScan = isColorScan;
    }

    public Boolean getIsColorScan() {
        return this.isColorScan;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getSmbMiddleName() {
        return this.smbMiddleName;
    }

    public String getStationId() {
        return this.stationId;
    }

    public String getStationName() {
        return this.stationName;
    }

    public void setIsColorScan(Boolean isColorScan) {
        this.isColorScan = isColorScan;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSmbMiddleName(String smbMiddleName) {
        this.smbMiddleName = smbMiddleName;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * The text starts with ScanParameters{ rather than this class's name, so a log search for
     * ScanParametersByFaro finds nothing; isColorScan is printed in quotes, giving 'null' when
     * unset.
     */
    public String toString() {
        return "ScanParameters{serverId='" + this.serverId + '\'' + ", stationId='" + this.stationId + '\'' + ", stationName='" + this.stationName + '\'' + ", smbMiddleName='" + this.smbMiddleName + '\'' + ", isColorScan='" + this.isColorScan + '\'' + '}';
    }
}
