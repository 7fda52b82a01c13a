package com.ralvotix.core.result;

/**
 * Local progress of a record, in the order scan, copy, upload.
 */
public enum  LocalState {
    UN_SCAN,//未扫描
    SCANNING,//扫描中
    SCANNED,//已经扫描
    COPYWAIT,
    COPPING,//拷贝中
    COPIED,//拷贝完成
    /**
     * Entered when a record needs repair before it can be uploaded.
     */
    NEEDREPAIR,
    UPLOADWAIT,
    UPLOADING,//上传中
    UPLOADED//上传完成
}
