package com.ralvotix.core.scan.base.itf;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;

import unnamed.ScanJobBase;

/**
 * 生成记录and服务器job的接口
 */
public interface RecordITF<T extends ScanJobBase> {
    /**
     * Builds the job's file record under the given scan record.
     */
    FileRecord createFileRecord(String scanRecordId, T job);

    ScanRecord createScanRecord(T job);

    /**
     * Creates the server side job for the machine id.
     */
    void createServerJob(String macId);
}
