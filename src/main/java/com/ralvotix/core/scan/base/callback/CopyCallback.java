/*
 * Copy listener keyed by StationInfo: start with a resume flag and a reason, progress messages,
 * finish, and failure text.
 */
package com.ralvotix.core.scan.base.callback;

import com.ralvotix.core.db.entity.dto.StationInfo;

public interface CopyCallback {
    void onCopyStart(StationInfo info,boolean resume,String reason);
    void onCopyProcess(StationInfo info,String msg);
    void onCopyFinish(StationInfo info);
    void onCopyFail(StationInfo info,String error);
}
