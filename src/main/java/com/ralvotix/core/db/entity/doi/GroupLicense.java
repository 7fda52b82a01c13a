/*
 * Carries one license entry keyed by sn, together with serverTime, type, source and Wi-Fi name and
 * password, and moves it between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order. Both the protected constructor, which CREATOR uses, and readFromParcel,
 * which refills an existing instance, read them back in that same order. Equality and hashing look
 * only at sn.
 */
package com.ralvotix.core.db.entity.doi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class GroupLicense implements Parcelable {
    private String sn;
    /**
     * serverTime is a boxed Long so it can be null; that is why the parcel code uses writeValue
     * and readValue for it instead of writeLong.
     */
    private Long serverTime;
    private String type;
    private String source;
    private String wifiName;
    private String wifiPassword;

    public GroupLicense(String sn, Long serverTime, String type, String source, String wifiName, String wifiPassword) {
        this.sn = sn;
        this.serverTime = serverTime;
        this.type = type;
        this.source = source;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupLicense that = (GroupLicense) o;
        return sn.equals(that.sn);
    }

    public Long getServerTime() {
        return serverTime;
    }

    public String getSn() {
        return sn;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    @Override
    public int hashCode() {
        // Hashes sn alone to stay consistent with equals; with a null sn, Objects.hash gives 31.
        return Objects.hash(sn);
    }

    /**
     * Must read in exactly the order writeToParcel writes: sn, serverTime, type, source, wifiName,
     * wifiPassword. Swapping two reads would put, say, the type string into source.
     */
    public void readFromParcel(Parcel source) {
        this.sn = source.readString();
        this.serverTime = (Long) source.readValue(Long.class.getClassLoader());
        this.type = source.readString();
        this.source = source.readString();
        this.wifiName = source.readString();
        this.wifiPassword = source.readString();
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeValue(this.serverTime);
        dest.writeString(this.type);
        dest.writeString(this.source);
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPassword);
    }

    protected GroupLicense(Parcel in) {
        this.sn = in.readString();
        this.serverTime = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readString();
        this.source = in.readString();
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
    }

    public static final Parcelable.Creator<GroupLicense> CREATOR = new Parcelable.Creator<GroupLicense>() {
        @Override
        public GroupLicense createFromParcel(Parcel source) {
            return new GroupLicense(source);
        }

        @Override
        public GroupLicense[] newArray(int size) {
            return new GroupLicense[size];
        }
    };
}
