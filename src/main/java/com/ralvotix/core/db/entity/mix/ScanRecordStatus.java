/*
 * Twelve string constants for scan record states, each equal to its own name; strings read from
 * JSON are separate objects, so compare them with equals rather than ==.
 */
package com.ralvotix.core.db.entity.mix;

public interface ScanRecordStatus {
    String Scanned = "Scanned";//scan complete
    String Copied = "Copied";
    String CopyWait = "CopyWait";
    String Copying = "Copying";
    String FileExcept = "FileExcept";
    String RecoverWait = "RecoverWait";
    String UploadFailed = "UploadFailed";
    String UploadWait = "UploadWait";
    String Uploaded = "Uploaded";
    String UploadedHide = "UploadedHide";
    String Uploading = "Uploading";

    String Scanning = "Scanning";
}
