/*
 * Holds one scan record for fastjson: ids, letter-named strings, a scan timing value and a status
 * string. Fields are set either by the nineteen-argument constructor, which assigns each in
 * declaration order, or by the empty constructor and setters. The getters at the end expose some
 * letter fields under readable names, so setting a letter through its setter also changes what its
 * named getter returns.
 */
package com.ralvotix.core.db.entity.po;

import com.alibaba.fastjson.annotation.JSONField;

public class ScanRecord {
    @JSONField(name = "id")
    private Long id;

    @JSONField(name = "ScanRecordId")
    private String ScanRecordId;

    /**
     * The key APPId keeps its mixed case exactly, and its accessors are getAPPId and setAPPId.
     */
    @JSONField(name = "APPId")
    private String APPId;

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
    @JSONField(name = "H")
    private String H;

    /**
     * Primitive long: it starts at 0 and can never be null, unlike the Long id.
     */
    @JSONField(name = "scanTiming")
    private long scanTiming;

    /**
     * This key starts lowercase while ScanRecordId and APPId are capitalized; the value is a free
     * String, not limited by this class to the ScanRecordStatus constants.
     */
    @JSONField(name = "scanRecordStatus")
    private String scanRecordStatus;


    @JSONField(name = "_N")
    private String _N;

    @JSONField(name = "_O")
    private String _O;

    @JSONField(name = "_P")
    private String _P;

    @JSONField(name = "_Q")
    private String _Q;

    @JSONField(name = "_R")
    private String _R;

    @JSONField(name = "_S")
    private String _S;


    /**
     * Positional constructor: after id come scanRecordId, APPId, then a to h for A to H,
     * scanTiming, scanRecordStatus and n to s for _N to _S; with seventeen String parameters, a
     * swapped pair still compiles, so call sites must keep this order.
     */
    public ScanRecord(Long id, String scanRecordId, String APPId, String a, String b, String c, String d, String e, String f, String g, String h, long scanTiming, String scanRecordStatus, String n, String o, String p, String q, String r, String s) {
        this.id = id;
        this.ScanRecordId = scanRecordId;
        this.APPId = APPId;
        this.A = a;
        this.B = b;
        this.C = c;
        this.D = d;
        this.E = e;
        this.F = f;
        this.G = g;
        this.H = h;
        this.scanTiming = scanTiming;
        this.scanRecordStatus = scanRecordStatus;
        this._N = n;
        this._O = o;
        this._P = p;
        this._Q = q;
        this._R = r;
        this._S = s;
    }

    public String getA() {
        return this.A;
    }

    public String getAPPId() {
        return this.APPId;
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

    public String getG() {
        return this.G;
    }

    public String getH() {
        return this.H;
    }

    public Long getId() {
        return this.id;
    }

    public String getScanRecordId() {
        return this.ScanRecordId;
    }

    public String getScanRecordStatus() {
        return this.scanRecordStatus;
    }

    public long getScanTiming() {
        return this.scanTiming;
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

    public void setAPPId(String value) {
        this.APPId = value;
    }

    public void setB(String value) {
        this.B = value;
    }

    public void setC(String value) {
        this.C = value;
    }

    public void setD(String value) {
        this.D = value;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setScanRecordId(String value) {
        this.ScanRecordId = value;
    }

    public void setScanRecordStatus(String scanRecordStatus) {
        this.scanRecordStatus = scanRecordStatus;
    }

    public void setScanTiming(long scanTiming) {
        this.scanTiming = scanTiming;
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

    /**
     * Leaves every reference field null and scanTiming at 0, for deserializers and callers that
     * fill the record through setters.
     */
    public ScanRecord() {
    }

    /*
     * Named views of the letter columns that the upload requests read. No code fills the letters
     * by name, so one mapping is used for ScanRecord and HandUploadParas alike: A projectId,
     * B wbsId, C stationId, D stage, E cloudUuid, F filePath (ScanRecord), G token (HandUploadParas).
     * They stay out of the JSON, which keeps the letter keys only.
     */
    @JSONField(serialize = false)
    public String getProjectId() {
        // No field stands behind this name; it reads A directly, so whatever setA, the constructor
        // or the A key stored is what callers of getProjectId see.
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
    public String getFilePath() {
        // Only A to F have a named getter here; G, H and the underscore fields are reached through
        // their letter accessors alone.
        return this.F;
    }
}
