/*
 * Selects file records that need repair and launches recovery for them. Both public entry points
 * keep records with NotReady status, drop those whose id is already in RecoverTaskManager2's
 * active set, then keep only the requested scanner type; any step that leaves nothing ends with
 * onRepairUnStart and a message. Surviving records become Waiting RecoverTask entries, registered
 * with RecoverTaskManager2 and reported through onRepairStart. Each is then started through
 * RecoverTaskManager as a ScanRecoverTask, and a RepairProgressTask is queued on CopyExecutor to
 * report progress. For one scanner type, tasks are created only after an HTTP post that enables
 * remote access on the scanner succeeds.
 */
package unnamed;

import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.recover.RepairCallback;
import com.ralvotix.core.recover.base.RecoverTask;
import com.ralvotix.core.recover.base.RecoverTaskStatus;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RecoverStarter {

    /**
     * scannerType must match one of the two switch labels. A null value throws
     * NullPointerException at the switch, and any other value ends with the unknown-type message
     * after the record filters have run.
     */
    public static void startRepairByQuery(String scannerType, String queryValue1, String queryValue2, String queryValue3, String queryValue4, String queryValue5, String queryValue6, String queryValue7, String queryValue8, RepairCallback callback) {
        List<FileRecord> recordsToCopy = DbRecordHelper.getInstance()
                .syncFileRecords(queryValue1, queryValue2, queryValue3, queryValue4, queryValue5, queryValue6, queryValue7, queryValue8)
                .stream()
                .filter(RecoverStarter::isNotReadyRecord)
                .collect(Collectors.toList());

        // No record has NotReady status, so report that no data needs repair.
        if (recordsToCopy.isEmpty()) {
            callback.onRepairUnStart("没有需要修复的数据");
            return;
        }
        // Drops records already tracked by RecoverTaskManager2; for example, NotReady ids {a, b,
        // c} with active ids {b} leave a and c.
        Set<String> runningIds = RecoverTaskManager2.getActiveRecordIds();
        recordsToCopy = recordsToCopy.stream()
                .filter(record -> isUnqueuedIn(runningIds, record))
                .collect(Collectors.toList());

        // Every candidate is already queued, so report that there is no new repair task.
        if (recordsToCopy.isEmpty()) {
            callback.onRepairUnStart("无新增的修复任务");
            return;
        }
        // The type filter comes last, so a candidate list made up only of the other type ends with
        // the type-specific message.
        switch (scannerType) {
            case "Faro":
                List<FileRecord> faroRecords = recordsToCopy.stream().filter(RecoverStarter::isFaroRecord).collect(Collectors.toList());
                if (faroRecords.isEmpty()) {
                    callback.onRepairUnStart("无FARO类型修复数据");
                    return;
                }
                // Returns before any task exists; tasks are created only once the HTTP response
                // arrives.
                submitFaroRepair(faroRecords, callback);
                break;
            case "Epic":
                List<FileRecord> epicRecords = recordsToCopy.stream().filter(RecoverStarter::isEpicRecord).collect(Collectors.toList());
                if (epicRecords.isEmpty()) {
                    callback.onRepairUnStart("无EPIC类型修复数据");
                    return;
                }
                // This branch creates and starts its tasks synchronously on the calling thread.
                submitEpicRepair(epicRecords, callback);
                break;
            default:
                callback.onRepairUnStart("未知扫描仪类型");
                break;
        }
    }

    private static boolean isFaroRecord(FileRecord record) {
        return "Faro".equals(record.getScannerType());
    }

    private static boolean isEpicRecord(FileRecord record) {
        return "Epic".equals(record.getScannerType());
    }

    private static boolean isNotReadyStatus(FileRecord record) {
        return "NotReady".equals(record.getFileRecordStatus());
    }

    private static boolean isFaroType(FileRecord record) {
        return "Faro".equals(record.getScannerType());
    }

    private static boolean isEpicType(FileRecord record) {
        return "Epic".equals(record.getScannerType());
    }

    private static boolean isUnqueued(Set<String> queuedIds, FileRecord record) {
        return !queuedIds.contains(record.getFileRecordId());
    }

    private static void submitFaroRepair(List<FileRecord> faroRecords, RepairCallback callback) {
        // Request body that sets the scanner's RemoteAccessEnabled general setting to true; repair
        // goes ahead only after the scanner accepts it.
        String updateRemoteAccessRequestBodyString =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Root version=\"1.3.5\" format=\"0\"><generalSettings type=\"GeneralSettings\"><attrs><Name type=\"String\">\"generalSettings\"</Name><RemoteAccessEnabled type=\"bool\">true</RemoteAccessEnabled></attrs><fields/></generalSettings></Root>";
        String supportUrl = "LS-webservice/servletgui/send/generalSettings";
        ScannerHttp.postXmlToScanner(updateRemoteAccessRequestBodyString, supportUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure no task is created, and the caller hears that remote access
                // could not be enabled.
                callback.onRepairUnStart("修复前未成功开启远程访问");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // Holding the class lock around check-then-add keeps two overlapping responses
                    // on this path from both seeing the same ids as new and queuing them twice.
                    synchronized (RecoverStarter.class) {
                    // The active set is read again because tasks may have been added while the
                    // request was in flight.
                    Set<String> activeIds = RecoverTaskManager2.getActiveRecordIds();
                    List<FileRecord> newRecords = faroRecords.stream()
                            .filter(record -> isUnqueuedIn(activeIds, record))
                            .collect(Collectors.toList());
                    if (newRecords.isEmpty()) {
                        callback.onRepairUnStart("无新增的修复任务");
                        return;
                    }
                    // cancelCurrent is applied to the previously submitted progress task before
                    // the new tasks are registered.
                    CopyExecutor.getInstance().cancelCurrent();
                    Set<RecoverTask> tasks = new HashSet<>();
                    for (FileRecord record : newRecords) {
                        // Each file id needs a matching scan record; a null result throws
                        // NullPointerException on the next line, after earlier tasks in this loop
                        // have already been added.
                        ScanRecord scanRecord = DbRecordHelper.getInstance().findScanRecordByFileId(record.getFileRecordId());
                        // Each task starts at progress "0" with Waiting status.
                        RecoverTask recoverTask = new RecoverTask(scanRecord.getScanRecordId(), record.getFileRecordId(), scanRecord.getA(), scanRecord.getB(), scanRecord.getC(), scanRecord.getD(), scanRecord.getE(), scanRecord.getF(), scanRecord.getG(), scanRecord.getH(), scanRecord.get_N(), scanRecord.get_O(), scanRecord.get_P(), scanRecord.get_Q(), scanRecord.get_R(), scanRecord.get_S(), "0", RecoverTaskStatus.Waiting);
                        RecoverTaskManager2.addTask(recoverTask);
                        tasks.add(recoverTask);
                    }
                    // onRepairStart gets the full set before startRecover is called for any
                    // record.
                    callback.onRepairStart(tasks);
                    for (FileRecord fileRecord : newRecords) {
                        ScanRecord scanRecord = DbRecordHelper.getInstance().findScanRecordByFileId(fileRecord.getFileRecordId());
                        // The scan record is loaded again by file id and marked RecoverWait before
                        // its ScanRecoverTask goes to RecoverTaskManager.
                        DbRecordHelper.getInstance().updateScanRecordStatus(scanRecord.getScanRecordId(), "RecoverWait");
                        ScanRecoverTask scanTask = new ScanRecoverTask(fileRecord.getScannerType(), fileRecord.getScannerMType(), scanRecord, fileRecord);
                        RecoverTaskManager.getInstance().startRecover(scanTask);
                    }

                    // CopyExecutor has a single thread, so this poller starts only once any task
                    // submitted there earlier has returned.
                    CopyExecutor.getInstance().submitTask(new RepairProgressTask(callback));
                    }
                } else {
                    // For a response outside the 2xx range the outcome matches a network failure,
                    // but with its own message.
                    callback.onRepairUnStart("修复前未成功开启远程访问2");
                }
            }
        });
    }

    private static boolean isNotReadyRecord(FileRecord fileRecord) {
        return "NotReady".equals(fileRecord.getFileRecordStatus());
    }

    private static boolean isUnqueuedIn(Set<String> queuedIds, FileRecord record) {
        return !queuedIds.contains(record.getFileRecordId());
    }

    /**
     * Loads the file records that belong to the given scan records and passes both lists to
     * syncRecordStatuses. The result then goes through the same NotReady, active-id and type
     * filters as startRepairByQuery.
     */
    public static void startRepairByRecords(String scannerType, List<ScanRecord> scanRecords, RepairCallback callback) {
        List<FileRecord> stationRecords = DbRecordHelper.getInstance().findFileRecordsOf(scanRecords);
        List<FileRecord> recordsToCopy = DbRecordHelper.getInstance().syncRecordStatuses(scanRecords, stationRecords)
                .stream()
                .filter(RecoverStarter::isNotReadyStatus)
                .collect(Collectors.toList());
        if (recordsToCopy.isEmpty()) {
            callback.onRepairUnStart("没有需要修复的数据");
            return;
        }

        Set<String> runningIds = RecoverTaskManager2.getActiveRecordIds();
        recordsToCopy = recordsToCopy.stream()
                .filter(record -> isUnqueued(runningIds, record))
                .collect(Collectors.toList());

        if (recordsToCopy.isEmpty()) {
            callback.onRepairUnStart("无新增的修复任务");
            return;
        }
        // Same scanner-type dispatch and messages as startRepairByQuery; a null scannerType again
        // throws NullPointerException.
        switch (scannerType) {
            case "Faro":
                List<FileRecord> faroRecords = recordsToCopy.stream().filter(RecoverStarter::isFaroType).collect(Collectors.toList());
                if (faroRecords.isEmpty()) {
                    callback.onRepairUnStart("无FARO类型修复数据");
                    return;
                }
                submitFaroRepair(faroRecords, callback);
                break;
            case "Epic":
                List<FileRecord> epicRecords = recordsToCopy.stream().filter(RecoverStarter::isEpicType).collect(Collectors.toList());
                if (epicRecords.isEmpty()) {
                    callback.onRepairUnStart("无EPIC类型修复数据");
                    return;
                }
                submitEpicRepair(epicRecords, callback);
                break;
            default:
                callback.onRepairUnStart("未知扫描仪类型");
                break;
        }
    }

    /**
     * Runs the task creation and start sequence of the HTTP-success path directly, with no
     * remote-access request first.
     */
    private static void submitEpicRepair(List<FileRecord> records, RepairCallback callback) {
        CopyExecutor.getInstance().cancelCurrent();
        Set<RecoverTask> tasks = new HashSet<>();
        for (FileRecord record : records) {
            ScanRecord scanRecord = DbRecordHelper.getInstance().findScanRecordByFileId(record.getFileRecordId());
            RecoverTask recoverTask = new RecoverTask(scanRecord.getScanRecordId(), record.getFileRecordId(), scanRecord.getA(), scanRecord.getB(), scanRecord.getC(), scanRecord.getD(), scanRecord.getE(), scanRecord.getF(), scanRecord.getG(), scanRecord.getH(), scanRecord.get_N(), scanRecord.get_O(), scanRecord.get_P(), scanRecord.get_Q(), scanRecord.get_R(), scanRecord.get_S(), "0", RecoverTaskStatus.Waiting);
            RecoverTaskManager2.addTask(recoverTask);
            tasks.add(recoverTask);
        }
        callback.onRepairStart(tasks);
        // In this second pass, recovery starts only after onRepairStart has been called with every
        // task.
        for (FileRecord fileRecord : records) {
            ScanRecord scanRecord = DbRecordHelper.getInstance().findScanRecordByFileId(fileRecord.getFileRecordId());
            DbRecordHelper.getInstance().updateScanRecordStatus(scanRecord.getScanRecordId(), "RecoverWait");
            ScanRecoverTask scanTask = new ScanRecoverTask(fileRecord.getScannerType(), fileRecord.getScannerMType(), scanRecord, fileRecord);
            RecoverTaskManager.getInstance().startRecover(scanTask);
        }

        // Queued behind any earlier task on CopyExecutor's single thread.
        CopyExecutor.getInstance().submitTask(new RepairProgressTask(callback));
    }
}
