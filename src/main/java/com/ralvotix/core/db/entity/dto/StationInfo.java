/*
 * Bundles the same letter-named strings as ScanParameters with a scan record id and a file record
 * id, mapped for fastjson instead of Gson. Instances come either from the sixteen-argument
 * constructor, which assigns every field in declaration order, or from the empty constructor
 * followed by setters; toString prints all sixteen values.
 */
package com.ralvotix.core.db.entity.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class StationInfo {
    /**
     * fastjson takes each JSON key from its JSONField name; these equal the field names, so the
     * letter keys match those ScanParameters uses for the same letters.
     */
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
     * ScanRecordId keeps a capital S while FileRecordId below is keyed as fileRecordId, so JSON
     * built by hand for this class has to use the two casings exactly as given.
     */
    @JSONField(name = "ScanRecordId")
    private String ScanRecordId;
    /**
     * The Java field is capitalized, but the annotation fixes the key as fileRecordId, so renaming
     * the field does not change the JSON.
     */
    @JSONField(name = "fileRecordId")
    private String FileRecordId;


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

    public String getFileRecordId() {
        return this.FileRecordId;
    }

    public String getG() {
        return this.G;
    }

    public String getH() {
        return this.H;
    }

    public String getScanRecordId() {
        return this.ScanRecordId;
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

    public void setD(String value) {
        this.D = value;
    }

    public void setE(String value) {
        this.E = value;
    }

    public void setF(String value) {
        this.F = value;
    }

    public void setFileRecordId(String value) {
        this.FileRecordId = value;
    }

    public void setG(String value) {
        this.G = value;
    }

    public void setH(String value) {
        this.H = value;
    }

    public void setScanRecordId(String value) {
        this.ScanRecordId = value;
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

    public String toString() {
        return "StationInfo{A='" + this.A + '\'' + ", B='" + this.B + '\'' + ", C='" + this.C + '\'' + ", D='" + this.D + '\'' + ", E='" + this.E + '\'' + ", F='" + this.F + '\'' + ", G='" + this.G + '\'' + ", H='" + this.H + '\'' + ", _N='" + this._N + '\'' + ", _O='" + this._O + '\'' + ", _P='" + this._P + '\'' + ", _Q='" + this._Q + '\'' + ", _R='" + this._R + '\'' + ", _S='" + this._S + '\'' + ", ScanRecordId='" + this.ScanRecordId + '\'' + ", FileRecordId='" + this.FileRecordId + '\'' + '}';
    }

    /**
     * Arguments map by position, a to A through s to _S, then the two ids; because all sixteen are
     * Strings, the compiler cannot catch a swapped pair, so call sites must keep this exact order.
     */
    public StationInfo(String a, String b, String c, String d, String e, String f, String g, String h, String n, String o, String p, String q, String r, String s, String scanRecordId, String fileRecordId) {
        this.A = a;
        this.B = b;
        this.C = c;
        this.D = d;
        this.E = e;
        this.F = f;
        this.G = g;
        this.H = h;
        this._N = n;
        this._O = o;
        this._P = p;
        this._Q = q;
        this._R = r;
        this._S = s;
        this.ScanRecordId = scanRecordId;
        this.FileRecordId = fileRecordId;
    }

    /**
     * Lets a deserializer or a caller create an instance with every field null and fill it through
     * the setters.
     */
    public StationInfo() {
    }
}
