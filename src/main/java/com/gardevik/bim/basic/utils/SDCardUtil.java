/*
 * Reports free bytes on external storage by returning StorageUtil.getAvailableStorageBytes
 * unchanged.
 */
package com.gardevik.bim.basic.utils;

import unnamed.StorageUtil;

/**
 * SD card (external storage) helpers.
 */
public class SDCardUtil {

    /** Free bytes on the external storage. */
    public static long getSDAvailableSize() {
        return StorageUtil.getAvailableStorageBytes();
    }
}
