/*
 * Holds the reply to a file upload as a plain bean: a numeric ret with its msg, the server_time,
 * an echo of the request made, a data part carrying one code string, and gateVer. Nothing is
 * computed; each getter returns the field last set, and toString renders the whole reply as one
 * line of text.
 */
package com.ralvotix.core.db.entity.dto;

/**
 * 上传文件的返回结果
 */
public class DTO_UploadFile {

    private DataBean    data;
    private RequestBean request;
    private String      gateVer;
    /**
     * Stays 0 until set, so a reply that never sets ret reads the same as one that sent 0.
     */
    private int         ret;
    private String      msg;
    /**
     * The underscore carries into the accessors, so by JavaBeans naming getServer_time and
     * setServer_time expose the property server_time.
     */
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

    @Override
    public String toString() {
        // Prints ret, msg and server_time first, then request and data, and gateVer last. The
        // nested beans define no toString of their own, so they appear as class name and hash
        // code, or as null when unset.
        return "DTO_UploadFile{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", server_time=" + server_time +
                ", request=" + request +
                ", data=" + data +
                ", gateVer='" + gateVer + '\'' +
                '}';
    }

    public static class DataBean {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public static class RequestBean {

        private String  service;
        private boolean async_symbol;

        public String getService() {
            return service;
        }

        /**
         * The is-prefix on a boolean gives the JavaBeans property name async_symbol; it reads
         * false until set.
         */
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
