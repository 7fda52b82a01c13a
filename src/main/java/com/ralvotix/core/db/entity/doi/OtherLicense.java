/*
 * Models a service reply that wraps a list of scanner license records. The outer object holds the
 * reply status in ret and msg, server_time, a gateVer string and an echo of the request. data
 * holds a code plus the record list. Every class here has plain getters and setters with no
 * validation, and all implement Serializable so the whole tree can go through Java serialization.
 */
package com.ralvotix.core.db.entity.doi;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from each class's shape. Adding,
 * removing or retyping a field then makes earlier serialized instances fail to read back.
 */
public class OtherLicense implements Serializable {
    private DataBeanX data;
    private String gateVer;
    private String msg;
    private RequestBean request;
    /**
     * ret and server_time are primitives, so an unset value reads as 0 rather than null and cannot
     * be told apart from a real 0.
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
     * Each nested class also implements Serializable, which Java serialization needs because these
     * objects are reached through fields of the outer one. A member that is not serializable would
     * make writing throw NotSerializableException.
     */
    public static class DataBeanX implements Serializable {
        private String code;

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

        /**
         * data has the List interface type; serialization succeeds only if the concrete list
         * assigned, such as an ArrayList, is itself serializable.
         */
        private List<DataBean> data;

        /**
         * One license record. Every field except validFlag is a String, so times and serviceLife
         * are kept as text and never parsed.
         */
        public static class DataBean implements Serializable {
            private String companyId;
            private String createdTime;
            private String registrationTime;
            private String scannerBrand;
            private String scannerId;
            private String scannerSource;
            private String serviceLife;
            private String updateTime;
            /**
             * validFlag is an int defaulting to 0; the code gives no meaning to particular values.
             */
            private int validFlag;
            private String wifiPwd;
            private String wifiUser;

            public String getCompanyId() {
                return companyId;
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
    }

    /**
     * Echo of the request behind the reply: the service name and an async_symbol flag that
     * defaults to false.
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
