/*
 * Starts uploads of scan records through three entry points that share one pipeline. That pipeline
 * refuses while WeleControl reports CopyingNow and keeps records that pass
 * UploadStatusChecker.isTerminalStatus. It then drops records whose ids UploadTaskManager reports
 * as active, registers an UploadTask per record, sets the record's database status to UploadWait
 * and calls requestOssToken. requestOssToken is the common last step: with a usable token it hands
 * the record to OssUploadManager.uploadSpeed, and otherwise it marks the task UploadFair. The
 * batch entry points then report their created tasks and submit an UploadProgressTask, while the
 * speed entry point reports start or refusal per record through SpeedUploadCallback.
 */
package unnamed

import com.release.okhelper.OkHelper
import com.release.okhelper.callBack.BeanCallBack
import com.ralvotix.core.WeleControl
import com.ralvotix.core.db.entity.dto.OssTokenRequest
import com.ralvotix.core.db.entity.po.ScanRecord
import com.ralvotix.core.upload.UploadTask
import com.ralvotix.core.upload.UploadTaskStatus
import com.ralvotix.core.upload.all.UploadCallback
import com.ralvotix.core.upload.speed.SpeedUploadCallback
import okhttp3.Call
import java.util.stream.Collectors

class UploadStarter {

    companion object {
        private val TAG = UploadStarter::class.java.name

        /**
         * 筛选出处于可上传状态的记录
         */
        private fun isRecordUploadable(record: ScanRecord): Boolean {
            // Delegates entirely to UploadStatusChecker.isTerminalStatus, and this test alone
            // decides which records reach deduplication.
            return UploadStatusChecker.isTerminalStatus(record.scanRecordStatus)
        }
        /**
         * Same check as isRecordUploadable, used by uploadByKeys.
         */
        private fun isStatusUploadable(record: ScanRecord): Boolean {
            return UploadStatusChecker.isTerminalStatus(record.scanRecordStatus)
        }

        /**
         * 筛选未在运行中的记录（去重）
         */
        private fun isRecordNotRunning(
            runningIds: Set<String>,
            record: ScanRecord
        ): Boolean {
            // Membership is by scanRecordId only, so a record that differs in other fields but
            // shares an active id still counts as running.
            return !runningIds.contains(record.scanRecordId)
        }
        private fun isNotInRunningSet(
            runningIds: Set<String>,
            record: ScanRecord
        ): Boolean {
            return !runningIds.contains(record.scanRecordId)
        }

        /**
         * 批量上传主入口
         */
        @JvmStatic
        fun uploadRecords(
            scanRecordList: List<ScanRecord>,
            uploadCallback: UploadCallback
        ) {
            // 拷贝中禁止上传
            if (WeleControl.getInstance().CopyingNow()) {
                // Refusal happens before anything is read or changed, so no task, status update or
                // token request is produced while copying.
                uploadCallback.onUploadUnStart("正在复制，无法进行上传")
                return
            }

            // 筛选可上传记录
            var uploadableRecords: Collection<ScanRecord> = scanRecordList.stream().filter { record ->
                isRecordUploadable(record)
            }.collect(Collectors.toList())

            // An empty input list also ends here, with the same message as when every record fails
            // the status check.
            if (uploadableRecords.isEmpty()) {
                uploadCallback.onUploadUnStart("无新增上传数据")
                return
            }

            // 去重：排除已在运行中的记录
            val runningIds = UploadTaskManager.getActiveScanRecordIds()
            // Active ids are read once as a snapshot, and collecting into a set also merges
            // records that are equal under ScanRecord's equals. Example: A is Copied and idle, B
            // is UploadFailed with an active id, and C fails the terminal check. C is dropped
            // before this step, B is dropped here, and only A continues.
            val uniqueRecords = uploadableRecords.stream().filter { record ->
                isRecordNotRunning(runningIds, record)
            }.collect(Collectors.toSet())

            uploadableRecords = uniqueRecords
            // Reached when every record that passed the status check is already running.
            if (uploadableRecords.isEmpty()) {
                uploadCallback.onUploadUnStart("无新增上传数据")
                return
            }

            // 取消当前执行器的所有任务
            UploadTaskExecutor.getInstance().cancelCurrent()

            // 创建上传任务
            val uploadTasks: MutableSet<UploadTask> = mutableSetOf()
            // Only Copied and UploadFailed records get a task. A record that passed
            // isTerminalStatus with any other status is skipped without notice, so uploadTasks can
            // be empty while onUploadStart is still called.
            for (record in uploadableRecords) {
                if (record.scanRecordStatus == "Copied" || record.scanRecordStatus == "UploadFailed") {
                    // The record's fields pass through unchanged, followed by the literal "0", the
                    // Waiting status and true.
                    val task = UploadTask(
                        record.scanRecordId,
                        record.a, record.b, record.c,
                        record.d, record.e, record.f,
                        record.g, record.h,
                        record._N, record._O, record._P,
                        record._Q, record._R, record._S,
                        "0",
                        UploadTaskStatus.Waiting,
                        true
                    )
                    uploadTasks.add(task)
                    // Registering here makes the task known by scanRecordId before
                    // requestOssToken's callbacks call updateStatus with that id.
                    UploadTaskManager.addTask(task)
                }
            }

            // 更新记录状态 + 获取 Token
            for (record in uploadableRecords) {
                // Runs as a second loop after every task is registered. It uses the same status
                // test, so the records updated here are exactly those given a task.
                if (record.scanRecordStatus == "Copied" || record.scanRecordStatus == "UploadFailed") {
                    DbRecordHelper.getInstance()
                        .updateScanRecordStatus(record.scanRecordId, "UploadWait")
                    // Passing null for both speed arguments means batch token results surface only
                    // as UploadTaskManager status changes, never through uploadCallback.
                    requestOssToken(record, null, null)
                }
            }

            // 回调 + 启动进度任务
            uploadCallback.onUploadStart(uploadTasks)
            // Submitted after all token requests are issued, with the same callback that just
            // received onUploadStart.
            UploadTaskExecutor.getInstance().submit(UploadProgressTask(uploadCallback))
        }

        /**
         * 通过业务条件查询后上传
         */
        @JvmStatic
        fun uploadByKeys(
            a: String?, b: String?, c: String?, d: String?,
            e: String?, f: String?, g: String?, h: String?,
            uploadCallback: UploadCallback
        ) {
            // Same pipeline as uploadRecords, except the records come from a database query on the
            // eight keys rather than from the caller.
            if (WeleControl.getInstance().CopyingNow()) {
                uploadCallback.onUploadUnStart("正在复制，无法进行上传")
                return
            }

            val queriedRecords = DbRecordHelper.getInstance()
                .findScanRecords(a, b, c, d, e, f, g, h)

            if (queriedRecords.isEmpty()) {
                uploadCallback.onUploadUnStart("无新增上传数据")
                return
            }

            // 筛选可上传状态
            var uploadableRecords: Collection<ScanRecord> = queriedRecords.stream().filter { record ->
                isStatusUploadable(record)
            }.collect(Collectors.toList())

            if (uploadableRecords.isEmpty()) {
                uploadCallback.onUploadUnStart("无新增上传数据")
                return
            }

            // 去重
            val runningIds = UploadTaskManager.getActiveScanRecordIds()
            val uniqueRecords = uploadableRecords.stream().filter { record ->
                isNotInRunningSet(runningIds, record)
            }.collect(Collectors.toSet())

            uploadableRecords = uniqueRecords
            if (uploadableRecords.isEmpty()) {
                uploadCallback.onUploadUnStart("无新增上传数据")
                return
            }

            // Stops the executor's current job before this batch's tasks are created; a new
            // progress task is submitted at the end.
            UploadTaskExecutor.getInstance().cancelCurrent()

            val uploadTasks: MutableSet<UploadTask> = mutableSetOf()
            for (record in uploadableRecords) {
                if (record.scanRecordStatus == "Copied" || record.scanRecordStatus == "UploadFailed") {
                    val task = UploadTask(
                        record.scanRecordId,
                        record.a, record.b, record.c,
                        record.d, record.e, record.f,
                        record.g, record.h,
                        record._N, record._O, record._P,
                        record._Q, record._R, record._S,
                        "0",
                        UploadTaskStatus.Waiting,
                        true
                    )
                    uploadTasks.add(task)
                    UploadTaskManager.addTask(task)
                }
            }

            for (record in uploadableRecords) {
                if (record.scanRecordStatus == "Copied" || record.scanRecordStatus == "UploadFailed") {
                    DbRecordHelper.getInstance()
                        .updateScanRecordStatus(record.scanRecordId, "UploadWait")
                    requestOssToken(record, null, null)
                }
            }

            uploadCallback.onUploadStart(uploadTasks)
            UploadTaskExecutor.getInstance().submit(UploadProgressTask(uploadCallback))
        }

        /**
         * 闪传通道上传（单条记录）
         */
        @JvmStatic
        fun speedUploadByKeys(
            a: String?, b: String?, c: String?, d: String?,
            e: String?, f: String?, g: String?, h: String?,
            speedUploadCallback: SpeedUploadCallback
        ) {
            // Looks up one record. Unlike the batch paths, the query runs before the copying
            // check, and each refusal carries an UploadTask so the caller can tell which request
            // was refused.
            val queriedRecord = DbRecordHelper.getInstance()
                .findScanRecord(a, b, c, d, e, f, g, h)

            if (queriedRecord == null) {
                // With no record there is no id to report, so an UploadTask from the no-argument
                // constructor is passed.
                speedUploadCallback.onSpeedUploadUnStart(UploadTask(), "未查询到记录信息")
                return
            }

            // Evaluated here but acted on only after the copying and running checks, so those
            // refusals take priority over an unusable status.
            val canUpload = UploadStatusChecker.isTerminalStatus(queriedRecord.scanRecordStatus)
            // The eight key fields come from the caller's arguments rather than from the stored
            // record; the remaining fields come from the record.
            val speedUploadParas = UploadTask(
                queriedRecord.scanRecordId,
                a, b, c, d,
                e, f, g, h,
                queriedRecord._N, queriedRecord._O, queriedRecord._P,
                queriedRecord._Q, queriedRecord._R, queriedRecord._S,
                "0",
                UploadTaskStatus.Waiting,
                true
            )

            if (WeleControl.getInstance().CopyingNow()) {
                speedUploadCallback.onSpeedUploadUnStart(speedUploadParas, "正在复制，无法进行上传")
                return
            }

            // Uses a fresh snapshot of active ids, so a second call for a record that is already
            // registered is refused.
            if (UploadTaskManager.getActiveScanRecordIds().contains(queriedRecord.scanRecordId)) {
                speedUploadCallback.onSpeedUploadUnStart(speedUploadParas, "此任务已经在上传中了")
                return
            }

            // On refusal no task is registered and no status is changed. On acceptance the task is
            // registered before the token request, so the failure branches have a task to mark.
            if (canUpload) {
                UploadTaskManager.addTask(speedUploadParas)
                DbRecordHelper.getInstance()
                    .updateScanRecordStatus(queriedRecord.scanRecordId, "UploadWait")
                requestOssToken(queriedRecord, speedUploadParas, speedUploadCallback)
            } else {
                speedUploadCallback.onSpeedUploadUnStart(speedUploadParas, "此记录状态无法上传")
            }
        }

        /**
         * 请求 OSS Token
         */
        @JvmStatic
        fun requestOssToken(
            uploadJob: ScanRecord,
            speedUploadParas : UploadTask?,
            uploadCallback : SpeedUploadCallback?
        ) {
            OkHelper.post("https://api.example:8082/public/getToken")
                .param("service", "Enterprise.Oss.GetUploadInfo")
                .param("sdkToken", "1")
                .param("type", "LfsLowFreqent")
                .execute(object : BeanCallBack<OssTokenRequest>() {
                    override fun onResponse(ossTokenRequest: OssTokenRequest?, id: Int) {
                        // A null response yields a null ret, which fails this test and takes the
                        // failure branch. Success needs both ret 200 and non-null data.
                        if (ossTokenRequest?.ret == 200) {
                            val dataBean = ossTokenRequest.data
                            if (dataBean != null) {
                                // 交给 OSS 上传管理器上传
                                OssUploadManager.getInstance().uploadSpeed(dataBean, uploadJob,speedUploadParas,uploadCallback)
                                if (speedUploadParas != null) {
                                    uploadCallback?.onSpeedUploadStart(speedUploadParas)
                                }
                            } else {
                                // Each failure branch marks the task UploadFair by scanRecordId;
                                // the database status set earlier to UploadWait is left unchanged
                                // here.
                                UploadTaskManager.updateStatus(uploadJob.scanRecordId, UploadTaskStatus.UploadFair)
                                if (speedUploadParas != null) {
                                    uploadCallback?.onSpeedUploadUnStart(speedUploadParas, "获取OSSToken失败")
                                }
                            }
                        } else {
                            UploadTaskManager.updateStatus(uploadJob.scanRecordId, UploadTaskStatus.UploadFair)
                            if (speedUploadParas != null) {
                                uploadCallback?.onSpeedUploadUnStart(speedUploadParas, "获取OSSToken失败")
                            }
                            "内部 获取osstoken失败1 uuid ： ${uploadJob.scanRecordId }"
                        }
                    }

                    // Transport errors are handled like a bad response: the task is marked
                    // UploadFair and only the speed path is notified.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        UploadTaskManager.updateStatus(uploadJob.scanRecordId, UploadTaskStatus.UploadFair)
                        if (speedUploadParas != null) {
                            uploadCallback?.onSpeedUploadUnStart(speedUploadParas, "获取OSSToken失败")
                        }
                    }
                })
        }
    }
}
