/*
 * Collects the identifiers submitted when recording an entry: building, creator, floor, room,
 * space stage, station and sOrPId, all as strings. It is a bare bean with no constructor
 * arguments, checks or derived values, so every field is null until its setter is called.
 */
package com.ralvotix.core.db.entity.dto;

/**
 * 录条目需要提交的参数
 */
public class ProjectParameters {
    private String buildingId;
    private String creatorId;
    private String floorId;
    private String roomId;
    private String spaceStage;
    private String stationId;
    private String sOrPId;

    public String getBuildingId() {
        return buildingId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSpaceStage() {
        return spaceStage;
    }

    public String getStationId() {
        return stationId;
    }

    /**
     * The lower-case s after get keeps the JavaBeans property name as sOrPId, the same as the
     * field.
     */
    public String getsOrPId() {
        return sOrPId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSpaceStage(String spaceStage) {
        this.spaceStage = spaceStage;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setsOrPId(String sOrPId) {
        this.sOrPId = sOrPId;
    }
}
