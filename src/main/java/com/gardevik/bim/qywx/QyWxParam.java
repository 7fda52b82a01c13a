/*
 * Plain holder of a message type and the URL to open at launch; both stay null until set.
 */
package com.gardevik.bim.qywx;

/**
 * Launch parameter handed to JavaScript as the push message's "mobileData" JSON (Gson).
 */
public class QyWxParam {
    public String messageType;
    public String openUrl;
}
