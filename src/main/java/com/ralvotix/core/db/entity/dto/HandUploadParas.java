/*
 * Carries the inputs for one point-cloud upload, a file path, a scan timing and seven string slots
 * A to G, over two channels: fastjson maps them to the JSON keys fixed in the JSONField names, and
 * Android's Parcelable moves them between components. writeToParcel, the Parcel constructor and
 * readFromParcel all use one order, filePath, A through G, then scanTiming, and have to be changed
 * together. Named getters such as getProjectId read the letter slots and are kept out of JSON.
 */
package com.ralvotix.core.db.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 点云上传需要的参数实体
 */
public class HandUploadParas implements Parcelable {
    @JSONField(name = "filePath")
    private String filePath;
    /**
     * A boxed Long so it can be null; writeValue and readValue carry that null through the parcel,
     * which writeLong and readLong could not.
     */
    @JSONField(name = "scanTiming")
    private Long scanTiming;
    @JSONField(name = "A")
    private String A;
    @JSONField(name = "B")
    private String B;
    @JSONField(name = "C")
    private String C;
    @JSONField(name = "D")
    private String D;
    @JSONField(name = "E")
    private String E;
    @JSONField(name = "F")
    private String F;
    @JSONField(name = "G")
    private String G;

    /**
     * Takes the seven params by position, param1 into A up to param7 into G, so swapping two
     * arguments silently swaps their slots.
     */
    public HandUploadParas(String filePath, Long scanTiming, String param1, String param2, String param3, String param4,
                           String param5, String param6, String param7) {
        this.filePath = filePath;
        this.scanTiming = scanTiming;
        this.A = param1;
        this.B = param2;
        this.C = param3;
        this.D = param4;
        this.E = param5;
        this.F = param6;
        this.G = param7;
    }

    //    解析工具
    public void readFromParcel(Parcel source) {
        // Overwrites every field of an existing instance using the same order writeToParcel wrote
        // them; reading out of order would put each string into the wrong slot and read scanTiming
        // from the wrong position.
        this.filePath = source.readString();
        this.A = source.readString();
        this.B = source.readString();
        this.C = source.readString();
        this.D = source.readString();
        this.E = source.readString();
        this.F = source.readString();
        this.G = source.readString();
        this.scanTiming = (Long) source.readValue(Long.class.getClassLoader());
    }

    /**
     * Leaves every field null until setters or readFromParcel fill them.
     */
    public HandUploadParas() {
    }

    public String getA() {
        return this.A;
    }

    public String getB() {
        return this.B;
    }

    public String getC() {
        return this.C;
    }

    public String getD() {
        return this.D;
    }

    public String getE() {
        return this.E;
    }

    public String getF() {
        return this.F;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getG() {
        return this.G;
    }

    public Long getScanTiming() {
        return this.scanTiming;
    }

    public void setA(String param) {
        this.A = param;
    }

    public void setB(String param) {
        this.B = param;
    }

    public void setC(String param) {
        this.C = param;
    }

    public void setD(String param) {
        this.D = param;
    }

    public void setE(String param) {
        this.E = param;
    }

    public void setF(String param) {
        this.F = param;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setG(String param) {
        this.G = param;
    }

    public void setScanTiming(Long scanTiming) {
        this.scanTiming = scanTiming;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        //定义需要解析的顺序
        dest.writeString(filePath);
        dest.writeString(A);
        dest.writeString(B);
        dest.writeString(C);
        dest.writeString(D);
        dest.writeString(E);
        dest.writeString(F);
        dest.writeString(G);
        // Written last, after the eight strings; both readers restore it with readValue and the
        // Long class loader, null included.
        dest.writeValue(scanTiming);

    }
    protected HandUploadParas(Parcel in) {
        this.filePath = in.readString();
        this.A = in.readString();
        this.B = in.readString();
        this.C = in.readString();
        this.D = in.readString();
        this.E = in.readString();
        this.F = in.readString();
        this.G = in.readString();
        this.scanTiming = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * createFromParcel rebuilds an instance through the protected Parcel constructor; newArray
     * only allocates an array whose entries are all null.
     */
    public static final Creator<HandUploadParas> CREATOR = new Creator<HandUploadParas>() {
        @Override
        public HandUploadParas createFromParcel(Parcel source) {

            return new HandUploadParas(source);
        }

        @Override
        public HandUploadParas[] newArray(int size) {
            return new HandUploadParas[size];
        }
    };

    /*
     * Named views of the letters, mapped as in ScanRecord (A projectId, B wbsId, C stationId,
     * D stage, E cloudUuid, G token).
     */
    @JSONField(serialize = false)
    public String getProjectId() {
        // serialize = false keeps these named views out of JSON output, so each value is written
        // once, under its single-letter key, and not again under a second name.
        return this.A;
    }

    @JSONField(serialize = false)
    public String getWbsId() {
        return this.B;
    }

    @JSONField(serialize = false)
    public String getStationId() {
        return this.C;
    }

    @JSONField(serialize = false)
    public String getStage() {
        return this.D;
    }

    @JSONField(serialize = false)
    public String getCloudUuid() {
        return this.E;
    }

    @JSONField(serialize = false)
    public String getToken() {
        return this.G;
    }
}
