/*
 * Holds one upload task and moves it through Android Parcels, and through fastjson using annotated
 * keys. Besides the record id, fourteen lettered strings, the process text and an
 * UploadTaskStatus, it keeps an unHandle flag and a fail reason. The OSS client and the multipart
 * request stay in memory only. Parcel writing and both parcel-reading paths handle fields in one
 * shared order, and identity rests solely on ScanRecordId.
 */
package com.ralvotix.core.upload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

public class UploadTask implements Parcelable {
    @JSONField(name = "ScanRecordId")
    private String ScanRecordId;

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

    @JSONField(name = "status")
    private UploadTaskStatus status;

    /**
     * Made volatile, with synchronized accessors, so that one thread can change the flag while
     * another reads it. It is a Boolean rather than a boolean, so it can be null, and the parcel
     * code keeps that null.
     */
    @JSONField(name = "unHandle")
    private volatile Boolean unHandle;
    @JSONField(name = "failReason")
    private String failReason;
    /**
     * Neither this field nor client is written to a Parcel, and neither has a JSON key annotation,
     * so a task rebuilt from a Parcel has both set to null and must be given them again.
     */
    private MultipartUploadRequest request;
    private OSS client;

    /**
     * Leaves every field null; readFromParcel or the setters fill it in afterwards.
     */
    public UploadTask() {
    }

    /**
     * Sets every field except failReason, request and client, which stay null until their setters
     * run.
     */
    public UploadTask(String scanRecordId, String A, String B, String C, String D, String E, String F, String G, String H, String _N, String _O, String _P, String _Q, String _R, String _S, String process, UploadTaskStatus status, Boolean unHandle) {
        ScanRecordId = scanRecordId;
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
        this.unHandle = unHandle;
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

    public OSS getClient() {
        return client;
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

    public String getFailReason() {
        return failReason;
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

    public MultipartUploadRequest getRequest() {
        return request;
    }

    public String getScanRecordId() {
        return ScanRecordId;
    }

    public UploadTaskStatus getStatus() {
        return status;
    }

    /**
     * Synchronized on this task, the same lock that setUnHandle uses, so a read never overlaps a
     * write; returns null if the flag was never set.
     */
    public synchronized Boolean getUnHandle() {
        return unHandle;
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

    public void setClient(OSS client) {
        this.client = client;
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

    public void setFailReason(String failReason) {
        this.failReason = failReason;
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

    public void setRequest(MultipartUploadRequest request) {
        this.request = request;
    }

    public void setScanRecordId(String scanRecordId) {
        ScanRecordId = scanRecordId;
    }

    public void setStatus(UploadTaskStatus status) {
        this.status = status;
    }

    public synchronized void setUnHandle(Boolean unHandle) {
        this.unHandle = unHandle;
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

    @Override
    public String toString() {
        return "UploadTask{" +
                "ScanRecordId='" + ScanRecordId + '\'' +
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
                ", unHandle=" + unHandle +
                ", failReason='" + failReason + '\'' +
                '}';
    }

    /**
     * Only ScanRecordId feeds the hash, matching equals; an id of "a" gives 31 + 97 = 128. A null
     * id throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return 31 + ScanRecordId.hashCode();
    }

    /**
     * Tasks are equal when their ScanRecordIds match, ignoring status, unHandle and all other
     * fields, so a collection treats an updated copy of a task as the same task.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        UploadTask task = (UploadTask) obj;
        return ScanRecordId.equals(task.getScanRecordId());
    }

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here must match the order of reads in readFromParcel and in the Parcel
     * constructor; adding, removing or moving a field in only one place shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ScanRecordId);
        dest.writeString(this.A);
        dest.writeString(this.B);
        dest.writeString(this.C);
        dest.writeString(this.D);
        dest.writeString(this.E);
        dest.writeString(this.F);
        dest.writeString(this.G);
        dest.writeString(this.H);
        dest.writeString(this._N);
        dest.writeString(this._O);
        dest.writeString(this._P);
        dest.writeString(this._Q);
        dest.writeString(this._R);
        dest.writeString(this._S);
        dest.writeString(this.process);
        // Status is written as its ordinal, with -1 for null; UploadSuccess writes 3, so
        // reordering the UploadTaskStatus constants changes the meaning of parcels already
        // written.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        // writeValue is used instead of a primitive write so that a null unHandle stays distinct
        // from false.
        dest.writeValue(this.unHandle);
        dest.writeString(this.failReason);
    }

    /**
     * Refills this existing instance in write order and leaves request and client as they were,
     * unlike the Parcel constructor, which starts from a new object where both are null.
     */
    public void readFromParcel(Parcel source) {
        this.ScanRecordId = source.readString();
        this.A = source.readString();
        this.B = source.readString();
        this.C = source.readString();
        this.D = source.readString();
        this.E = source.readString();
        this.F = source.readString();
        this.G = source.readString();
        this.H = source.readString();
        this._N = source.readString();
        this._O = source.readString();
        this._P = source.readString();
        this._Q = source.readString();
        this._R = source.readString();
        this._S = source.readString();
        this.process = source.readString();
        int tmpStatus = source.readInt();
        // Maps -1 back to null and any other int to the constant at that ordinal, so 3 becomes
        // UploadSuccess; an int outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.status = tmpStatus == -1 ? null : UploadTaskStatus.values()[tmpStatus];
        // Reads back the value that writeValue stored, so a null flag comes back as null rather
        // than false.
        this.unHandle = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.failReason = source.readString();
    }

    /**
     * CREATOR calls this constructor; it repeats readFromParcel field by field, so the two must be
     * changed together.
     */
    protected UploadTask(Parcel in) {
        this.ScanRecordId = in.readString();
        this.A = in.readString();
        this.B = in.readString();
        this.C = in.readString();
        this.D = in.readString();
        this.E = in.readString();
        this.F = in.readString();
        this.G = in.readString();
        this.H = in.readString();
        this._N = in.readString();
        this._O = in.readString();
        this._P = in.readString();
        this._Q = in.readString();
        this._R = in.readString();
        this._S = in.readString();
        this.process = in.readString();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : UploadTaskStatus.values()[tmpStatus];
        this.unHandle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.failReason = in.readString();
    }

    /**
     * Android's Parcelable machinery finds this static field by the name CREATOR and uses it to
     * rebuild tasks; newArray creates empty arrays of the requested size.
     */
    public static final Parcelable.Creator<UploadTask> CREATOR = new Parcelable.Creator<UploadTask>() {
        @Override
        public UploadTask createFromParcel(Parcel source) {
            return new UploadTask(source);
        }

        @Override
        public UploadTask[] newArray(int size) {
            return new UploadTask[size];
        }
    };
}
