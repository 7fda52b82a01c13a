/*
 * Holds the reply to a license-validity check: ret, msg, server_time, gateVer, the echoed request,
 * and a data part with its own code and msg. The outer class and both nested classes implement
 * Serializable, so the whole reply can go through Java serialization. All members are plain
 * accessors, and nothing here interprets ret or code.
 */
package com.ralvotix.core.db.entity.dto;

import java.io.Serializable;

/**
 * 检查授权是否有效
 */
public class LicenseCheck implements Serializable {

    private DataBean    data;
    private RequestBean request;
    private String      gateVer;
    /**
     * 0 until set, which a caller cannot tell apart from a reply that sent 0.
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
     * Has to stay Serializable, since LicenseCheck keeps it in a field and serializing the outer
     * object writes it too.
     */
    public static class DataBean implements Serializable {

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
