/*
 * Holds a reply listing license records as a List of DataBean entries, together with ret, msg,
 * server_time, gateVer and the echoed request. The outer class and both nested classes implement
 * Serializable, so an instance can go through Java serialization as a whole. Each record ties a
 * scannerId to a companyId, with brand, source, service life, registration and audit times kept as
 * strings, a validFlag and wifi credentials. No member checks, converts or orders the values.
 */
package com.ralvotix.core.db.entity.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 分配的授权数据
 */
public class GroupLicense implements Serializable {

    /**
     * Null until set, which is a different state from an empty list, so code that iterates the
     * records has to check for null first.
     */
    private List<DataBean> data;
    private RequestBean    request;
    private String         gateVer;
    private int            ret;
    private String         msg;
    private long           server_time;

    public List<DataBean> getData() {
        return data;
    }

    public String getGateVer() {
        return gateVer;
    }

    public String getMsg() {
        return msg;
    }

    public RequestBean getRequest() {
        return request;
    }

    public int getRet() {
        return ret;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setGateVer(String gateVer) {
        this.gateVer = gateVer;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Serializing the outer object writes every record in the list, so each field value has to be
     * serializable; createdBy and updateBy are typed Object, so whatever is stored there must
     * itself be serializable or writing throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String companyId;
        private Object createdBy;
        /**
         * Times here and in registrationTime and updateTime are kept as raw strings, so no date
         * format is parsed or checked by this class.
         */
        private String createdTime;
        private String registrationTime;
        private String scannerBrand;
        private String scannerId;
        private String scannerSource;
        /**
         * Also a plain String, so any comparison or arithmetic on it needs the caller to parse it
         * first.
         */
        private String serviceLife;
        private Object updateBy;
        private String updateTime;
        /**
         * Primitive int, so a record that never had it set reads 0.
         */
        private int    validFlag;
        private String wifiPwd;
        private String wifiUser;

        public String getCompanyId() {
            return companyId;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getRegistrationTime() {
            return registrationTime;
        }

        public String getScannerBrand() {
            return scannerBrand;
        }

        public String getScannerId() {
            return scannerId;
        }

        public String getScannerSource() {
            return scannerSource;
        }

        public String getServiceLife() {
            return serviceLife;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getValidFlag() {
            return validFlag;
        }

        public String getWifiPwd() {
            return wifiPwd;
        }

        public String getWifiUser() {
            return wifiUser;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setRegistrationTime(String registrationTime) {
            this.registrationTime = registrationTime;
        }

        public void setScannerBrand(String scannerBrand) {
            this.scannerBrand = scannerBrand;
        }

        public void setScannerId(String scannerId) {
            this.scannerId = scannerId;
        }

        public void setScannerSource(String scannerSource) {
            this.scannerSource = scannerSource;
        }

        public void setServiceLife(String serviceLife) {
            this.serviceLife = serviceLife;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setValidFlag(int validFlag) {
            this.validFlag = validFlag;
        }

        public void setWifiPwd(String wifiPwd) {
            this.wifiPwd = wifiPwd;
        }

        public void setWifiUser(String wifiUser) {
            this.wifiUser = wifiUser;
        }
    }

    /**
     * Has to stay Serializable because GroupLicense holds it in a field; without the interface,
     * serializing the outer object would throw.
     */
    public static class RequestBean implements Serializable{

        private String  service;
        private boolean async_symbol;

        public String getService() {
            return service;
        }

        public boolean isAsync_symbol() {
            return async_symbol;
        }

        public void setAsync_symbol(boolean async_symbol) {
            this.async_symbol = async_symbol;
        }

        public void setService(String service) {
            this.service = service;
        }
    }
}
