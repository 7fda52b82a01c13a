/*
 * A mutable holder of two strings, each null until its setter runs; the getters return exactly
 * what was set.
 */
package com.melsatra.onecamera.camerarequest;

/** The camera's Wi-Fi access point: SSID and password. */
public class WifiInfo {

    private String ssid;
    private String pwd;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
