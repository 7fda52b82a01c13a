/*
 * Groups a message string, an integer ret code, a long server_time, a gateVer string, a nested
 * DataBean holding one boolean status, and a nested RequestBean holding a service name and an
 * async flag. Every field is private and reached through getter and setter pairs with bean-style
 * names. Primitive fields start at 0 or false and object fields start at null until their setters
 * run.
 */
package com.ralvotix.core.result;

public class DTO_CanUse {

    private String msg;
    private int ret;
    private long server_time;
    /**
     * Stays null until setData is called, so check it before calling isStatus on it.
     */
    private DataBean data;
    private RequestBean request;

    private String gateVer;
    public String getGateVer(){
        return  gateVer;
    }

    public void setGateVer(String gateVer) {
        this.gateVer = gateVer;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public RequestBean getRequest() {
        return request;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    public static class DataBean {

        /**
         * Defaults to false when it is never set.
         */
        private boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    public static class RequestBean {

        private String service;
        /**
         * Defaults to false when it is never set; the getter follows boolean naming as
         * isAsync_symbol.
         */
        private boolean async_symbol;

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public boolean isAsync_symbol() {
            return async_symbol;
        }

        public void setAsync_symbol(boolean async_symbol) {
            this.async_symbol = async_symbol;
        }
    }
}
