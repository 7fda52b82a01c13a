/*
 * Holds the four fields taken from one reply, as the text appeared, without any format checks.
 */
package com.example.t10library.mms_rpc.common.ipservice;

public class IpAddress {
    public String  Mac;
    public String  Ip;
    public String  Mask;
    public String  Gateway;
}
