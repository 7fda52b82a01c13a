/*
 * Gathers the details entered for login or registration (a company name and address, project name
 * and address, email, phone, pwd, a registration key, three-field groups for two contracting
 * parties, and a measurer) and moves them between Android components as a Parcelable. All fifteen
 * fields are Strings and cross the parcel in one fixed sequence shared by writeToParcel, the
 * Parcel constructor and readFromParcel. The accessors do no validation, so any field may be null
 * or empty.
 */
package com.ralvotix.core.db.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录需要的信息
 */
public class LoginNeedInfo implements Parcelable {
    /**
     * 施工单位
     */
    private String name, address;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * Declared on one line but written and read as four separate strings, with projectAddress
     * right after projectName and pwd right after phone.
     */
    private String projectAddress, email, phone, pwd;
    /**
     * 注册码
     */
    private String key;
    /**
     * 主管部门信息
     */
    private String mainContractor, mainContractorName, mainContractorTel;
    /**
     * 主承包单位信息
     */
    private String firstContractor, firstContractorName, firstContractorTel;
    /**
     * 测量单位
     */
    private String measurer;

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstContractor() {
        return firstContractor;
    }

    public String getFirstContractorName() {
        return firstContractorName;
    }

    public String getFirstContractorTel() {
        return firstContractorTel;
    }

    public String getKey() {
        return key;
    }

    public String getMainContractor() {
        return mainContractor;
    }

    public String getMainContractorName() {
        return mainContractorName;
    }

    public String getMainContractorTel() {
        return mainContractorTel;
    }

    public String getMeasurer() {
        return measurer;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstContractor(String firstContractor) {
        this.firstContractor = firstContractor;
    }

    public void setFirstContractorName(String firstContractorName) {
        this.firstContractorName = firstContractorName;
    }

    public void setFirstContractorTel(String firstContractorTel) {
        this.firstContractorTel = firstContractorTel;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainContractor(String mainContractor) {
        this.mainContractor = mainContractor;
    }

    public void setMainContractorName(String mainContractorName) {
        this.mainContractorName = mainContractorName;
    }

    public void setMainContractorTel(String mainContractorTel) {
        this.mainContractorTel = mainContractorTel;
    }

    public void setMeasurer(String measurer) {
        this.measurer = measurer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //定义需要解析的顺序
        dest.writeString(name);
        // The remaining writes follow the declaration groups; a new field has to take the same
        // position here, in the Parcel constructor and in readFromParcel, or every later string
        // shifts into the wrong field.
        dest.writeString(address);
        dest.writeString(projectName);
        dest.writeString(projectAddress);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(pwd);
        dest.writeString(key);
        dest.writeString(mainContractor);
        dest.writeString(mainContractorName);
        dest.writeString(mainContractorTel);
        dest.writeString(firstContractor);
        dest.writeString(firstContractorName);
        dest.writeString(firstContractorTel);
        dest.writeString(measurer);
    }

    /**
     * Refills an existing instance from a parcel produced by writeToParcel, replacing all fifteen
     * fields; it performs the same reads as the Parcel constructor, so the two have to change
     * together.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.address = source.readString();
        this.projectName = source.readString();
        this.projectAddress = source.readString();
        this.email = source.readString();
        this.phone = source.readString();
        this.pwd = source.readString();
        this.key = source.readString();
        this.mainContractor = source.readString();
        this.mainContractorName = source.readString();
        this.mainContractorTel = source.readString();
        this.firstContractor = source.readString();
        this.firstContractorName = source.readString();
        this.firstContractorTel = source.readString();
        this.measurer = source.readString();
    }

    /**
     * Leaves all fields null so setters can fill them one at a time.
     */
    public LoginNeedInfo() {
    }

    /**
     * Reads strings in the order writeToParcel wrote them: name, address, projectName,
     * projectAddress, email, phone, pwd, key, the three mainContractor fields, the three
     * firstContractor fields, then measurer. readString gives back null where null was written.
     */
    protected LoginNeedInfo(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.projectName = in.readString();
        this.projectAddress = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.pwd = in.readString();
        this.key = in.readString();
        this.mainContractor = in.readString();
        this.mainContractorName = in.readString();
        this.mainContractorTel = in.readString();
        this.firstContractor = in.readString();
        this.firstContractorName = in.readString();
        this.firstContractorTel = in.readString();
        this.measurer = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR; createFromParcel hands off to the protected
     * constructor, and newArray returns an array whose entries are all null.
     */
    public static final Parcelable.Creator<LoginNeedInfo> CREATOR = new Parcelable.Creator<LoginNeedInfo>() {
        @Override
        public LoginNeedInfo createFromParcel(Parcel source) {
            return new LoginNeedInfo(source);
        }

        @Override
        public LoginNeedInfo[] newArray(int size) {
            return new LoginNeedInfo[size];
        }
    };
}
