/*
 * Distinguishes a read proxy from a write proxy.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

public enum ProxyType
{
    READ_PROXY, WRITE_PROXY
}
