/*
 * Carries the server id, the station id and name, a middle name and a take-picture choice for one
 * scan. All five are set through the five-argument constructor, the only one declared, and
 * toString prints them all.
 */
package com.ralvotix.core.db.entity.dto;

public class ScanParametersByEpic {
    private String serverId;
    private String stationId;
    private String stationName;
    private String smbMiddleName;
    /**
     * Primitive boolean, so it is never null and reads false when not set; toString prints it
     * unquoted under the label isTakePicture.
     */
    private boolean goingTakePicture;


    /**
     * With no no-argument constructor, every instance must be built with all five values; null
     * strings are stored as given.
     */
    public ScanParametersByEpic(String serverId, String stationId, String stationName, String smbMiddleName, boolean goingTakePicture) {
        this.serverId = serverId;
        this.stationId = stationId;
        this.stationName = stationName;
        this.smbMiddleName = smbMiddleName;
        this.goingTakePicture = goingTakePicture;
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

    public boolean isGoingTakePicture() {
        return this.goingTakePicture;
    }

    public void setGoingTakePicture(boolean goingTakePicture) {
        this.goingTakePicture = goingTakePicture;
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

    public String toString() {
        return "ScanParametersByEpic{serverId='" + this.serverId + '\'' + ", stationId='" + this.stationId + '\'' + ", stationName='" + this.stationName + '\'' + ", smbMiddleName='" + this.smbMiddleName + '\'' + ", isTakePicture=" + this.goingTakePicture + '}';
    }
}
