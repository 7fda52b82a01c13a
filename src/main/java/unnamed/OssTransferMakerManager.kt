/*
 * Prepares local zip files for upload to object storage and starts an OssUploadJob for them, both
 * for scan records and for hand-picked files. For a scan with several file records, uploadSpeed
 * first has rebuildZip merge their zips into one. It then finds the zip path and object key and
 * hands them to the job. When the file is missing or a step throws, it marks the scan FileExcept
 * and its first file record NotReady. uploadHandFile first zips a single file when
 * FileUtils2.isLasFile says so.
 */
package unnamed

import com.ralvotix.core.db.entity.dto.HandUploadParas
import com.ralvotix.core.db.entity.dto.OssTokenRequest
import com.ralvotix.core.db.entity.po.ScanRecord
import com.ralvotix.core.upload.UploadTask
import com.ralvotix.core.upload.UploadTaskStatus
import com.ralvotix.core.upload.hand.HandUploadCallback
import com.ralvotix.core.upload.speed.SpeedUploadCallback
import com.ralvotix.core.utils.PathUtils

import java.io.File
import java.util.UUID

/**
 * 生产内部传送的数据任务
 *
 */
class OssTransferMakerManager {

    //产生单例的变量
    companion object {
        private var initialized = false
        private val TAG = "OssTransferMakerManager"
        @JvmStatic
        fun getInstance(): OssTransferMakerManager {
            return Holder.instance
        }
    }

    init {
        // The first construction, made by Holder, sets the flag; any further one throws a
        // Throwable.
        if (!initialized) {
            //防止恶意程序破坏单例模式
            initialized = true
        } else {
            throw Throwable("SingleTon is being attacked.")
        }
    }

    //定义一个静态内部类，来创建单例对象
    private object Holder {
        //常见单例的方法
        val instance = OssTransferMakerManager()
    }

    /**
     * The UI failure callback fires only when both speedUploadParas and speedUploadCallback are
     * non-null; otherwise failures are only recorded through DbRecordHelper and UploadTaskManager.
     */
    fun uploadSpeed(ossToken: OssTokenRequest.OssData, uploadJob: ScanRecord, speedUploadParas: UploadTask?, speedUploadCallback: SpeedUploadCallback?) {

        try {
            //重组文件
            if (DbRecordHelper.getInstance().hasMultipleFileRecords(uploadJob)) {
                try {
                    // rebuildZip has already reported the error and set the scan to RecoverWait
                    // before rethrowing, so returning here keeps the outer catch from overwriting
                    // that with FileExcept.
                    rebuildZip(uploadJob, speedUploadParas, speedUploadCallback);
                } catch (rebuildEx: Exception) {
                    // 重组失败已在 rebuildZip 中处理
                    return
                }
            }

            val uuid = uploadJob.scanRecordId
            // This lookup runs after any rebuild, which stored the merged zip's new name on the
            // master file record.
            val zipName = DbRecordHelper.getInstance().getLocalZipName(uuid)
            val zipPath = PathUtils.getZipFilePath() + zipName + ".zip"
            // The key comes from zipName and scanTiming with ".zip" appended, so a rebuilt zip,
            // which has a new random name, gets a different key.
            val objectKey = String.format("%s.zip", AppUtils.md5HashLower(zipName, uploadJob.scanTiming))
            val file = File(zipPath)

            //继续检测内部文件夹存储是否还在.
            if (file.exists()) {
                val ossUploadJob = OssUploadJob(ossToken, objectKey, zipPath, uploadJob, speedUploadParas, speedUploadCallback)
                ossUploadJob.startUpload()
            } else {
                //文件数据丢失.
                DbRecordHelper.getInstance().updateScanRecordStatus(uuid, "FileExcept");
                val fileRecord = DbRecordHelper.getInstance().findFirstFileRecord(uuid);
                // fileRecord is null when the scan has no file records, and the null id is passed
                // on as it is.
                DbRecordHelper.getInstance().updateFileRecordStatus(fileRecord?.fileRecordId, "NotReady");

                UploadTaskManager.updateFailReason(uuid, "本地无文件")
                UploadTaskManager.updateStatus(uuid, UploadTaskStatus.FileExcept)

                //通知界面更新数据
                if (speedUploadParas != null && speedUploadCallback != null) {
                    speedUploadCallback.onSpeedUploadFailure(speedUploadParas, "本地无文件")
                }
                StringBuilder().append("内部 线程中文件不存在 uuid ： ").append(uuid)
            }
        } catch (ex: Exception) {

            // Any exception outside the rebuild step lands here and records the same FileExcept
            // and NotReady state as a missing file, with the exception message as the reason.
            DbRecordHelper.getInstance().updateScanRecordStatus(uploadJob.scanRecordId, "FileExcept");
            val fileRecord = DbRecordHelper.getInstance().findFirstFileRecord(uploadJob.scanRecordId);
            DbRecordHelper.getInstance().updateFileRecordStatus(fileRecord?.fileRecordId, "NotReady");

            UploadTaskManager.updateStatus(uploadJob.scanRecordId, UploadTaskStatus.FileExcept)
            UploadTaskManager.updateFailReason(uploadJob.scanRecordId, "上传初步过程异常 e:" + ex.message)

            //通知界面更新数据
            if (speedUploadParas != null && speedUploadCallback != null) {
                speedUploadCallback.onSpeedUploadFailure(speedUploadParas, "上传初步过程异常 e:" + ex.message)
            }
            StringBuilder().append("内部 线程中文件不存在 异常 uuid ： ").append(uploadJob.scanRecordId)
        }
    }

    /**
     * Unzips every file record's zip into a temp folder, zips the contents into one new zip, keeps
     * the first record as master pointing to it, and deletes the other records and all old zips.
     */
    private fun rebuildZip(uploadJob: ScanRecord, task: UploadTask?, callback: SpeedUploadCallback?) {
        // Hashing a random UUID together with the current time gives the merged zip a fresh name.
        val zipName = Md5Util.md5Hex(UUID.randomUUID().toString() + System.currentTimeMillis())
        val zipPath = PathUtils.getZipFilePath() + zipName + ".zip"
        var endPath: String? = null
        try {
            val fileRecords =
                    DbRecordHelper.getInstance().findFileRecordsByScan(uploadJob)
            // An empty list throws here; the catch below reports that as a rebuild failure.
            val master = fileRecords[0]
            val zipNames = FileRecordNames.zipNames(fileRecords)
            //解压缩.
            endPath = PathUtils.getUnZipFilePath() + "unZip" + System.currentTimeMillis()
            FileUtils2.unzipAll(zipNames, endPath)
            //压缩.
            val unzipPaths = FileUtils2.listChildPaths(endPath)
            val zipper = FileZipper(zipPath)
            zipper.zip(unzipPaths)

            // Removing the master first means the loop deletes only the other records; the
            // master's old zip is deleted separately and its record is updated in place.
            fileRecords.removeAt(0)

            for (fileRecord in fileRecords) {
                DbRecordHelper.getInstance().deleteFileRecord(fileRecord)
                FileUtils2.deleteRecursively(ScanPathHelper.getZipPathFor(fileRecord.localZipName))
            }
            // Old zips are deleted only after the new zip has been written, so a failure while
            // unzipping or zipping leaves the originals in place.
            FileUtils2.deleteRecursively(ScanPathHelper.getZipPathFor(master.localZipName))
            master.localZipName = zipName
            DbRecordHelper.getInstance().updateFileRecord(master)
        } catch (ex: Exception) {

            // With a callback, the failure is reported to it; without one, its reason is kept on
            // the task. Either way the scan is set to RecoverWait and the task ends, so it can be
            // retried, and the error is rethrown, so uploadSpeed stops without reporting it again.
            if (task != null && callback != null) {
                callback.onSpeedUploadFailure(task, "上传重组文件过程异常 e:" + ex.message)
            } else {
                UploadTaskManager.updateFailReason(uploadJob.scanRecordId, "上传重组文件过程异常 e:" + ex.message)
            }
            DbRecordHelper.getInstance().updateScanRecordStatus(uploadJob.scanRecordId, "RecoverWait");
            UploadTaskManager.updateStatus(uploadJob.scanRecordId, UploadTaskStatus.UploadFair)

            StringBuilder().append("内部 线程中重组文件 异常 uuid ： ").append(uploadJob.scanRecordId)
            StringBuilder().append(" 异常 原因 ： ").append(ex.message);
            throw ex
        } finally {
            // Runs on success and on failure to remove the temp folder; endPath is still null if
            // the record lookup threw.
            FileUtils2.deleteRecursively(endPath)
        }
    }

    /**
     * Calls onHandUploadUnStart when the file is missing or any step throws, and onHandUploadStart
     * just before the job starts.
     */
    fun uploadHandFile(ossToken: OssTokenRequest.OssData, handUploadParas: HandUploadParas, handUploadCallback: HandUploadCallback) {
        try {
            var path = handUploadParas.filePath
            if (FileUtils2.isLasFile(path)) {
                path = zipSingleFile(path!!);
            }
            // A null filePath throws here and is reported by the catch as a parse failure.
            val file = File(path!!);
            if (!file.exists()) {
                handUploadCallback.onHandUploadUnStart(handUploadParas, "文件不存在")
                return
            }

            var fileName = file.name
            // Strips the extension, so "scan.zip" becomes "scan"; a name with no dot makes
            // lastIndexOf return -1, substring then throws, and the catch reports it.
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            val objectKey = String.format("%s.zip", AppUtils.md5HashLower(fileName, handUploadParas.scanTiming))

            handUploadCallback.onHandUploadStart(handUploadParas)
            val ossUploadJob: OssUploadJob = OssUploadJob(ossToken, objectKey, path, handUploadParas, handUploadCallback)
            ossUploadJob.startUpload()
        } catch (ex: Exception) {
            ex.printStackTrace()
            handUploadCallback.onHandUploadUnStart(handUploadParas, "文件解析失败")
        }
    }

    /**
     * Zips one file into Las<millis>.zip in the zip folder, first deleting a leftover file of that
     * name, and returns the zip's full path.
     */
    private fun zipSingleFile(filename: String): String {
        var files = mutableListOf(filename);
        val zipName = "Las" + System.currentTimeMillis() + ".zip";
        val zipPath = PathUtils.getZipFilePath() + zipName;
        if (File(zipPath).exists()) {
            FileUtils2.deleteRecursively(zipPath)
        }
        ZipUtil.zipFiles(files, zipPath);
        return zipPath;
    }
}
