package com.ralvotix.core.scan.base.itf;

/**
 * 扫描接口
 */
public interface ScanITF {
}
