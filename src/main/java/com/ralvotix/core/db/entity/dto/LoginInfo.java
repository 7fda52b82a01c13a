/*
 * Holds the login reply, which nests a second reply envelope: the outer level has ret, msg,
 * server_time, gateVer and a request echo, and its data is a DataBeanX that repeats those same
 * fields around its own data. That innermost data carries the user's nickname, eid, token, numeric
 * id and uid, so reaching the token takes getData().getData().getToken(). Each type implements
 * Serializable. isSuccessful is the one method that computes anything, and it looks only at the
 * outer ret.
 */
package com.ralvotix.core.db.entity.dto;

import java.io.Serializable;

/**
 * 登录返回信息
 */
public class LoginInfo implements Serializable {

    private DataBeanX data;
    private String    gateVer;
    private RequestBean request;
    private int       ret;
    private String    msg;
    private long      server_time;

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

    public boolean isSuccessful() {
        // True for ret from 200 through 299: 200 and 299 give true, 300 gives false, and an unset
        // ret of 0 gives false. The ret inside DataBeanX is not consulted.
        return (ret >= 200) && (ret < 300);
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
     * Repeats the outer envelope fields one level down; its ret and msg are separate fields and
     * can hold values different from the outer ones.
     */
    public static class DataBeanX implements Serializable {

        private DataBean    data;
        private String      msg;
        private RequestBeanX request;
        private String      gateVer;
        private int         ret;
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

        public RequestBeanX getRequest() {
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

        public void setRequest(RequestBeanX request) {
            this.request = request;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }

        public static class DataBean implements Serializable {

            private String nickname;
            private String eid;
            private String token;
            /**
             * Primitive int, so a reply without an id reads 0 rather than null.
             */
            private int    id;
            private String uid;

            public String getEid() {
                return eid;
            }

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getToken() {
                return token;
            }

            public String getUid() {
                return uid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        /**
         * Same shape as the outer RequestBean but a distinct type, so an instance of one cannot be
         * passed to the other's setter.
         */
        public static class RequestBeanX implements Serializable {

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

    public static class RequestBean implements Serializable {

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
