/*
 * Holds the reply to a point-cloud upload: ret and msg at the top level, server_time, gateVer, an
 * echo of the requested service, and a data part with its own code and msg. It mirrors the
 * upload-file reply field for field, except that its data part adds a msg and the class has no
 * toString. Every member is a plain getter or setter with no checks.
 */
package com.ralvotix.core.db.entity.dto;

/**
 * 上传点云返回结果
 */
public class DTO_UploadPointCloudResult {

    private DataBean    data;
    private RequestBean request;
    private String      gateVer;
    /**
     * Primitive, so it reads 0 when never set, while msg beside it reads null in that case.
     */
    private int         ret;
    private String      msg;
    private long        server_time;

    public DataBean getData() {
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

    public void setData(DataBean data) {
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
     * Carries a code and msg of its own, separate from the outer ret and msg; both stay null
     * unless set.
     */
    public static class DataBean {

        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class RequestBean {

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
