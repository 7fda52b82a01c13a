/*
 * Holds one set of scan settings as a Gson-mapped bean: letter-named strings, three Boolean
 * switches, a scan record id and a middle name, each read and written through a plain getter and
 * setter with no checks or defaults. Gson fills and writes the fields directly under the keys
 * named by the annotations, so those keys, not the accessor names, define the JSON shape.
 */
package com.ralvotix.core.db.entity.dto;

import com.google.gson.annotations.SerializedName;

public class ScanParameters {
    /**
     * Each annotation repeats its field's name, so renaming a field in code leaves the JSON key
     * unchanged as long as the annotation stays.
     */
    @SerializedName("A")
    private String A;



    @SerializedName("B")
    private String B;

    @SerializedName("C")
    private String C;

    @SerializedName("D")
    private String D;

    /**
     * The Do flags are Boolean wrappers: a key missing from the JSON leaves them null, and
     * assigning one to a boolean then throws NullPointerException, so callers must test for null
     * first.
     */
    @SerializedName("DoColorScan")
    private Boolean DoColorScan;


    @SerializedName("DoTakePicture")
    private Boolean DoTakePicture;

    @SerializedName("E")
    private String E;

    @SerializedName("F")
    private String F;

    @SerializedName("G")
    private String G;

    @SerializedName("H")
    private String H;

    @SerializedName("DoMoreScan")
    private Boolean DoMoreScan;

    /**
     * This key starts lowercase, while StationInfo and ScanRecord write ScanRecordId; Gson matches
     * keys by exact case, so JSON carrying the capitalized key leaves this field null.
     */
    @SerializedName("scanRecordId")
    private String scanRecordId;

    @SerializedName("SmbMiddleName")
    private String SmbMiddleName;

    @SerializedName("_N")
    private String _N;

    @SerializedName("_O")
    private String _O;

    @SerializedName("_P")
    private String _P;

    @SerializedName("_Q")
    private String _Q;

    @SerializedName("_R")
    private String _R;

    @SerializedName("_S")
    private String _S;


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

    public Boolean getDoColorScan() {
        return this.DoColorScan;
    }

    public Boolean getDoTakePicture() {
        return this.DoTakePicture;
    }

    public String getE() {
        return this.E;
    }

    public String getF() {
        return this.F;
    }

    public String getG() {
        return this.G;
    }

    public String getH() {
        return this.H;
    }

    /**
     * Accessor names for the flags do not pair up (getMoreScan with setDoMoreScan, getDoColorScan
     * with setColorScan, getDoTakePicture with setTakePicture); Gson ignores accessors, but a tool
     * that maps by bean property names sees different names for reading and writing.
     */
    public Boolean getMoreScan() {
        return this.DoMoreScan;
    }

    public String getScanRecordId() {
        return this.scanRecordId;
    }

    public String getSmbMiddleName() {
        return this.SmbMiddleName;
    }

    public String get_N() {
        return this._N;
    }

    public String get_O() {
        return this._O;
    }

    public String get_P() {
        return this._P;
    }

    public String get_Q() {
        return this._Q;
    }

    public String get_R() {
        return this._R;
    }

    public String get_S() {
        return this._S;
    }

    public void setA(String value) {
        this.A = value;
    }

    public void setB(String value) {
        this.B = value;
    }

    public void setC(String value) {
        this.C = value;
    }

    public void setColorScan(Boolean value) {
        this.DoColorScan = value;
    }

    public void setD(String value) {
        this.D = value;
    }

    public void setDoMoreScan(Boolean value) {
        this.DoMoreScan = value;
    }

    public void setE(String value) {
        this.E = value;
    }

    public void setF(String value) {
        this.F = value;
    }

    public void setG(String value) {
        this.G = value;
    }

    public void setH(String value) {
        this.H = value;
    }

    public void setScanRecordId(String scanRecordId) {
        this.scanRecordId = scanRecordId;
    }

    public void setSmbMiddleName(String value) {
        this.SmbMiddleName = value;
    }

    public void setTakePicture(Boolean value) {
        this.DoTakePicture = value;
    }

    public void set_N(String value) {
        this._N = value;
    }

    public void set_O(String value) {
        this._O = value;
    }

    public void set_P(String value) {
        this._P = value;
    }

    public void set_Q(String value) {
        this._Q = value;
    }

    public void set_R(String value) {
        this._R = value;
    }

    public void set_S(String value) {
        this._S = value;
    }
}
