/*
 * Holds the reply that supplies object-storage credentials: ret, msg, server_time, gateVer and a
 * request echo around an OssData part. OssData carries secrityToken, endPoint, key, secret,
 * bucketName and requestID as plain strings for whatever code sets up the storage client to read.
 * Nothing here checks that the fields are present or parses them.
 */
package com.ralvotix.core.db.entity.dto;

/**
 * 获取OSS的credentials信息。
 */
public class OssTokenRequest {

    private OssData     data;
    private RequestBean request;
    private String      gateVer;
    /**
     * 0 until set.
     */
    private int         ret;
    private String      msg;
    private long        server_time;

    public OssData getData() {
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

    public void setData(OssData data) {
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
     * 用于初始化OSS的信息
     */
    public static class OssData {

        /**
         * The accessor pair getSecrityToken and setSecrityToken gives this property the name
         * secrityToken, with that exact spelling.
         */
        private String secrityToken;

        private String endPoint;

        private String key;

        private String secret;
        private String bucketName;
        private String requestID;

        public String getBucketName() {
            return bucketName;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getKey() {
            return key;
        }

        public String getRequestID() {
            return requestID;
        }

        public String getSecret() {
            return secret;
        }

        public String getSecrityToken() {
            return secrityToken;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setRequestID(String requestID) {
            this.requestID = requestID;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setSecrityToken(String secrityToken) {
            this.secrityToken = secrityToken;
        }

        @Override
        public String toString() {
            // Lists all six fields in declaration order under the label DataBean, each inside
            // single quotes; a null field prints as 'null' within its quotes.
            return "DataBean{" +
                    "secrityToken='" + secrityToken + '\'' +
                    ", endPoint='" + endPoint + '\'' +
                    ", key='" + key + '\'' +
                    ", secret='" + secret + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", requestID='" + requestID + '\'' +
                    '}';
        }
    }

    /**
     * Carries only service and async_symbol; async_symbol reads false until set.
     */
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
