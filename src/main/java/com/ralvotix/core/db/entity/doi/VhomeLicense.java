/*
 * Models a service reply carrying a list of scanner license records. Its envelope matches the
 * other license reply: ret, msg, server_time, gateVer, a request echo and a data block with a code
 * and records. The records differ from that class: companyId is an int, createdBy and updateBy are
 * added, and validFlag is absent. All classes are Serializable holders with plain accessors and no
 * validation.
 */
package com.ralvotix.core.db.entity.doi;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID the JVM computes one from the class shape, so any field
 * change stops older serialized forms from deserializing.
 */
public class VhomeLicense implements Serializable {
    private DataBeanX data;
    private String gateVer;
    private String msg;
    private RequestBean request;
    /**
     * ret and server_time default to 0 when never set, the same as an explicit 0; the code gives
     * no meaning to particular ret values.
     */
    private int ret;
    private long server_time;

    public DataBeanX getData() {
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

    public void setData(DataBeanX data) {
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
     * Must stay Serializable, like every nested class here, because Java serialization walks into
     * it through the data field and throws NotSerializableException on a member that is not.
     */
    public static class DataBeanX implements Serializable{
        private String code;
        /**
         * Both a null and an empty list are kept as given. The getter and setter pass the
         * reference straight through, so callers share the same list.
         */
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean  implements Serializable {
            /**
             * companyId is a primitive int, so it defaults to 0 and cannot be null.
             */
            private int companyId;
            private String createdBy;
            /**
             * The time fields and serviceLife stay as Strings; none are parsed, so their format is
             * whatever the sender used.
             */
            private String createdTime;
            private String registrationTime;
            private String scannerBrand;
            private String scannerId;
            private String scannerSource;
            private String serviceLife;
            private String updateBy;
            private String updateTime;
            private String wifiPwd;
            private String wifiUser;

            public int getCompanyId() {
                return companyId;
            }

            public String getCreatedBy() {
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

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getWifiPwd() {
                return wifiPwd;
            }

            public String getWifiUser() {
                return wifiUser;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public void setCreatedBy(String createdBy) {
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

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setWifiPwd(String wifiPwd) {
                this.wifiPwd = wifiPwd;
            }

            public void setWifiUser(String wifiUser) {
                this.wifiUser = wifiUser;
            }
        }
    }

    /**
     * Echo of the request: the service name and an async_symbol flag that defaults to false.
     */
    public static class RequestBean implements Serializable {
        private boolean async_symbol;
        private String service;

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
