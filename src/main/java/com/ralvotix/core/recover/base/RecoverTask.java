/*
 * Holds one recovery task: two record ids, fourteen lettered string fields, a process string and a
 * RecoverTaskStatus. Each field has a getter and a setter, and its fastjson annotation gives it a
 * fixed JSON key. Identity rests only on the file record id, so equals and hashCode let a Set hold
 * at most one task per file record. This matters because RepairCallback hands tasks over as sets.
 */
package com.ralvotix.core.recover.base;

import com.alibaba.fastjson.annotation.JSONField;

public class RecoverTask {
    @JSONField(name = "ScanRecordId")
    private  String ScanRecordId;

    /**
     * Serialized under the key fileRecordId, with a lowercase f, while ScanRecordId keeps its
     * capital; the annotations pin both keys, so renaming the Java fields leaves the JSON
     * unchanged.
     */
    @JSONField(name = "fileRecordId")
    private  String FileRecordId;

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

    @JSONField(name = "process")
    private String process;

    /**
     * Nothing here gives this field a default, so a task built with a null status keeps it until
     * setStatus is called.
     */
    @JSONField(name = "status")
    private RecoverTaskStatus status;


    /**
     * Assigns each argument to its field in declaration order with no checks, so a null
     * fileRecordId is accepted here but makes equals and hashCode throw later.
     */
    public RecoverTask(String scanRecordId, String fileRecordId, String A, String B, String C, String D, String E, String F, String G, String H, String _N, String _O, String _P, String _Q, String _R, String _S, String process, RecoverTaskStatus status) {
        ScanRecordId = scanRecordId;
        FileRecordId = fileRecordId;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this._N = _N;
        this._O = _O;
        this._P = _P;
        this._Q = _Q;
        this._R = _R;
        this._S = _S;
        this.process = process;
        this.status = status;
    }

    public String getA() {
        return A;
    }

    public String getB() {
        return B;
    }

    public String getC() {
        return C;
    }

    public String getD() {
        return D;
    }

    public String getE() {
        return E;
    }

    public String getF() {
        return F;
    }

    public String getFileRecordId() {
        return FileRecordId;
    }

    public String getG() {
        return G;
    }

    public String getH() {
        return H;
    }

    public String getProcess() {
        return process;
    }

    public String getScanRecordId() {
        return ScanRecordId;
    }

    public RecoverTaskStatus getStatus() {
        return status;
    }

    public String get_N() {
        return _N;
    }

    public String get_O() {
        return _O;
    }

    public String get_P() {
        return _P;
    }

    public String get_Q() {
        return _Q;
    }

    public String get_R() {
        return _R;
    }

    public String get_S() {
        return _S;
    }

    public void setA(String A) {
        this.A = A;
    }

    public void setB(String B) {
        this.B = B;
    }

    public void setC(String C) {
        this.C = C;
    }

    public void setD(String D) {
        this.D = D;
    }

    public void setE(String E) {
        this.E = E;
    }

    public void setF(String F) {
        this.F = F;
    }

    public void setFileRecordId(String fileRecordId) {
        FileRecordId = fileRecordId;
    }

    public void setG(String G) {
        this.G = G;
    }

    public void setH(String H) {
        this.H = H;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setScanRecordId(String scanRecordId) {
        ScanRecordId = scanRecordId;
    }

    public void setStatus(RecoverTaskStatus status) {
        this.status = status;
    }

    public void set_N(String _N) {
        this._N = _N;
    }

    public void set_O(String _O) {
        this._O = _O;
    }

    public void set_P(String _P) {
        this._P = _P;
    }

    public void set_Q(String _Q) {
        this._Q = _Q;
    }

    public void set_R(String _R) {
        this._R = _R;
    }

    public void set_S(String _S) {
        this._S = _S;
    }

    /**
     * Prints each string field inside quotes, so a null field shows as 'null'; status uses the
     * enum's own toString and appears without quotes.
     */
    @Override
    public String toString() {
        return "RecoverTask{" +
                "ScanRecordId='" + ScanRecordId + '\'' +
                ", fileRecordId='" + FileRecordId + '\'' +
                ", A='" + A + '\'' +
                ", B='" + B + '\'' +
                ", C='" + C + '\'' +
                ", D='" + D + '\'' +
                ", E='" + E + '\'' +
                ", F='" + F + '\'' +
                ", G='" + G + '\'' +
                ", H='" + H + '\'' +
                ", _N='" + _N + '\'' +
                ", _O='" + _O + '\'' +
                ", _P='" + _P + '\'' +
                ", _Q='" + _Q + '\'' +
                ", _R='" + _R + '\'' +
                ", _S='" + _S + '\'' +
                ", process='" + process + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Uses only FileRecordId, which keeps it consistent with equals; for an id of "a", whose
     * String hash is 97, the result is 31 + 97 = 128. A null id throws NullPointerException, so
     * set the id before the task goes into a HashSet.
     */
    @Override
    public int hashCode() {
        return 31+ FileRecordId.hashCode();
    }

    /**
     * Two tasks are equal when their file record ids match, whatever their status or other fields.
     * Adding an updated copy to a HashSet that already holds that id returns false and leaves the
     * old instance in place.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecoverTask task = (RecoverTask) o;

        return FileRecordId.equals(task.FileRecordId);
    }
}
