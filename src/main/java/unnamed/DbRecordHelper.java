package unnamed;

import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.FileRecordDao;
import com.ralvotix.core.db.ScanRecordDao;
import com.ralvotix.core.db.ServerJobDao;
import com.ralvotix.core.db.entity.doi.SearchId;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.db.entity.po.ServerJob;
import com.ralvotix.core.recover.base.RecoverTask;
import com.ralvotix.core.recover.base.RecoverTaskStatus;
import com.ralvotix.core.result.LocalState;
import com.ralvotix.core.upload.UploadTask;
import com.ralvotix.core.upload.UploadTaskStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 描述：本地数据库
 */
public class DbRecordHelper {

    private static final String logTag = StringFogDecoder.decrypt("", "");
    private final RecordDaoMaster database;
    private final DaoSession daoSession;
    private final ScanRecordDao scanRecordDao;
    private final FileRecordDao fileRecordDao;
    private final ServerJobDao serverJobDao;

    private static class SingletonHolder {
        //单例
        private final static DbRecordHelper INSTANCE = new DbRecordHelper();
    }

    //获取单例
    public static DbRecordHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private static boolean isFileRecordPending(FileRecord fileRecord) {
        return StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus());
    }
    private DbRecordHelper() {
        DatabaseContext dbContextHelper = new DatabaseContext(WeleCore.getApplication());
        DatabaseHelper helper = new DatabaseHelper(dbContextHelper, StringFogDecoder.decrypt("", ""), null);

        Database sqLiteDatabase = helper.getEncryptedWritableDb(StringFogDecoder.decrypt("", ""));
        database = new RecordDaoMaster(sqLiteDatabase);
        daoSession = database.newSession();
        scanRecordDao = daoSession.getScanRecordDao();
        fileRecordDao = daoSession.getFileRecordDao();
        serverJobDao = daoSession.getServerJobDao();
    }

    /**
     * 更新扫描任务的状态
     *
     * @param recordId
     * @param newStatus
     */
    public void updateScanRecordStatus(String recordId, String newStatus) {
        QueryBuilder<ScanRecord> query = scanRecordDao.queryBuilder();
        ScanRecord record = query.where(ScanRecordDao.Properties.ScanRecordId.eq(recordId)).unique();
        if (record != null) {
            record.setScanRecordStatus(newStatus);
            scanRecordDao.update(record);
        }
    }

    /**
     * 删除扫描任务记录及其对应的文件数据
     *
     * @param scanRecord
     */
    private void deleteScanRecordAndFiles(ScanRecord scanRecord) {
        this.scanRecordDao.delete(scanRecord);
        deleteFileRecordsByScanId(scanRecord.getScanRecordId());
    }

    /**
     * 删除扫描任务记录对应的文件数据
     *
     * @param scanRecordId
     */
    public void deleteFileRecordsByScanId(String scanRecordId) {
        if (scanRecordId == null)
            return;
        QueryBuilder<FileRecord> query_FR = fileRecordDao.queryBuilder();
        List<FileRecord> fileRecords = query_FR.where(FileRecordDao.Properties.ScanRecordId.eq(scanRecordId)).list();
        if (fileRecords != null && !fileRecords.isEmpty()) {
            for (FileRecord fileRecord : fileRecords) {
                WorkerPool.getInstance().execute(new PathEnqueueTask(fileRecord.getLocalZipName()));
                this.fileRecordDao.delete(fileRecord);
            }
        }
    }

    /**
     * 将按B栏查到的扫描记录改为新的ScanRecordId，并删除该ID下除最新记录外的重复记录
     *
     * @param P
     * @param ScanRecordId
     */
    public void replaceScanRecordId(String P, String ScanRecordId) {
        ScanRecord upScanRecord = findScanRecord(null, P, null, null, null, null, null, null);
        if (upScanRecord != null) {
            upScanRecord.setScanRecordId(ScanRecordId);
            this.scanRecordDao.update(upScanRecord);
        }
        List<ScanRecord> findScanRecords = findScanRecordsById(ScanRecordId);
        if (findScanRecords != null && findScanRecords.size() > 1) {
            Optional<ScanRecord> reduce = findScanRecords.parallelStream().max(Comparator.comparingLong(ScanRecord::getId));
            if (reduce.isPresent()) {
                ScanRecord maxRecord = reduce.get();
                findScanRecords.parallelStream().filter(sr -> isDifferentScanId(maxRecord, sr)).forEach(o -> this.scanRecordDao.delete(o));
            }
        }
    }

    private static boolean isDifferentScanId(ScanRecord maxRecord, ScanRecord sr) {
        return !Objects.equals(sr.getId(), maxRecord.getId());
    }
    private static boolean isSameScanRecord(ScanRecord scanRecord, FileRecord fr) {
        return fr.getScanRecordId().equals(scanRecord.getScanRecordId());
    }
    private static boolean belongsToScan(ScanRecord scanRecord, FileRecord fileRecord) {
        return fileRecord.getScanRecordId().equals(scanRecord.getScanRecordId());
    }

    /**
     * 查询扫描任务队列
     *
     * @return
     */
    public List<ScanRecord> findScanRecordsById(String scanRecordId) {
        QueryBuilder<ScanRecord> query = this.scanRecordDao.queryBuilder();
        query.where(ScanRecordDao.Properties.ScanRecordId.eq(scanRecordId));
        return query.list();
    }

    //按ScanRecordId查询扫描任务
    public ScanRecord findScanRecordById(String scanRecordId) {
        QueryBuilder<ScanRecord> query = scanRecordDao.queryBuilder();
        return query.where(ScanRecordDao.Properties.ScanRecordId.eq(scanRecordId)).unique();
    }

    public String getLocalZipName(String scanRecordId) {
        QueryBuilder<FileRecord> query_FR = fileRecordDao.queryBuilder();
        List<FileRecord> records = query_FR.where(FileRecordDao.Properties.ScanRecordId.eq(scanRecordId)).list();
        return records.isEmpty() ? null : records.get(0).getLocalZipName();
    }

    /**
     * 同步扫描文件夹各个子文件夹Zip文件状态到DB的fileRecord状态中
     *
     * @param A A栏内容
     * @return
     */
    public List<FileRecord> syncFileRecords(String A, String B, String C, String D, String E, String F, String G, String H) {
        List<FileRecord> list_FR = findFileRecords(A, B, C, D, E, F, G, H);
        if (!list_FR.isEmpty()) {
            for (FileRecord fileRecord : list_FR) {
                if (!new File(ScanPathHelper.getZipPathFor(fileRecord.getLocalZipName())).exists()) {
                    if (StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus())) {
                        fileRecord.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                        fileRecordDao.update(fileRecord);
                    }
                } else if (StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus())) {
                    fileRecord.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                    fileRecordDao.update(fileRecord);
                }
            }
            List<ScanRecord> scanRecords = findScanRecords(A, B, C, D, E, F, G, H);
            if (!scanRecords.isEmpty()) {
                for (ScanRecord record : scanRecords) {
                    if (record != null && record.getScanRecordId() != null) {
                        List<FileRecord> fileRecordsOfRecord = list_FR.stream().filter(fileRecord -> belongsToScan(record, fileRecord)).collect(Collectors.toList());
                        if (!fileRecordsOfRecord.isEmpty()) {
                            if (fileRecordsOfRecord.stream().anyMatch(fileRecord -> isFileRecordRecovering(fileRecord))) {
                                record.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                                scanRecordDao.update(record);
                            } else {
                                record.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                                scanRecordDao.update(record);
                            }
                        }
                    }
                }
            }
        }
        return list_FR;
    }

    private static boolean isFileRecordRecovering(FileRecord fileRecord) {
        return StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus());
    }

    /**
     * 同步扫描文件夹各个子文件夹Zip文件状态到DB的fileRecord状态中
     *
     * @return
     */
    public List<FileRecord> syncRecordStatuses(List<ScanRecord> list_SR, List<FileRecord> list_FR) {
        if (!list_FR.isEmpty()) {
            for (FileRecord fileRecord : list_FR) {
                if (!new File(ScanPathHelper.getZipPathFor(fileRecord.getLocalZipName())).exists()) {
                    if (StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus())) {
                        fileRecord.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                        fileRecordDao.update(fileRecord);
                    }
                } else if (StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus())) {
                    fileRecord.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                    fileRecordDao.update(fileRecord);
                }
            }
        }
        if (!list_SR.isEmpty()){
            for (ScanRecord record : list_SR) {
                if (record == null || record.getScanRecordId() == null) {
                    continue;
                }
                List<FileRecord> fileRecords = list_FR.stream().filter(fileRecord -> isSameScanRecord(record, fileRecord)).collect(Collectors.toList());
                if (fileRecords.isEmpty()) {
                    continue;
                }
                if (fileRecords
                        .stream()
                        .anyMatch(fileRecord -> isFileRecordScanned(fileRecord))) {
                    record.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                    scanRecordDao.update(record);
                    continue;
                }
                record.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                scanRecordDao.update(record);
            }
        }
        return list_FR;
    }

    //是否复制修复
    public boolean isScanRecordCopying(ScanRecord scanRecord) {
        return StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus());
    }

    public boolean isScanRecordCopied(String scanRecordId) {
        ScanRecord scanRecord = this.findScanRecordById(scanRecordId);
        return scanRecord != null && (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus()));
    }

    private static boolean isFileRecordCopied(FileRecord fileRecord) {
        return StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus());
    }

    private static boolean isFileRecordScanned(FileRecord fileRecord) {
        return StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus());
    }

    //是否需要修复
    public boolean needsRepair(ScanRecord scanRecord) {
        return StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus());
    }

    //删除记录
    public void deleteScanRecord(ScanRecord scanRecord) {
        if (scanRecord != null) {
            scanRecordDao.delete(scanRecord);
            deleteFileRecordsByScanId(scanRecord.getScanRecordId());
        }
    }

    //查询扫描文件夹
    public List<FileRecord> findFileRecords(String A, String B, String C, String D, String E, String F, String G, String H) {
        List<ScanRecord> scanRecords = findScanRecords(A, B, C, D, E, F, G, H);
        if (scanRecords == null || scanRecords.isEmpty()) {
            return new ArrayList();
        }
        List<FileRecord> fileRecords = new ArrayList();
        for (ScanRecord record : scanRecords) {
            List<FileRecord> list = DbRecordHelper.getInstance().findFileRecordsByScan(record);
            if (list != null && !list.isEmpty()) {
                fileRecords.addAll(list);
            }
        }
        return fileRecords;
    }

    //查询扫描任务
    public List<FileRecord> findFileRecordsByScan(ScanRecord scanRecord) {
        QueryBuilder<FileRecord> query_FR = fileRecordDao.queryBuilder();
        return query_FR.where(FileRecordDao.Properties.ScanRecordId.eq(scanRecord.getScanRecordId())).list();
    }

    // 查询文件列表
    public List<ScanRecord> findScanRecordsForSearch(SearchId searchId) {
        List<ScanRecord> scanRecordRepairList = this.findScanRecords(searchId.getA(), searchId.getB(), searchId.getC(), searchId.getD(), searchId.getE(), searchId.getF(), searchId.getG(), searchId.getH());
        if (scanRecordRepairList.isEmpty()) {
            return scanRecordRepairList;
        }
        return scanRecordRepairList.stream().filter(scanRecord -> isScanRecordFinished(scanRecord)).collect(Collectors.toList());
    }

    public List<ScanRecord> findScanRecordsForRepair(SearchId searchId) {
        List<ScanRecord> scanRecordRepairList = this.findScanRecords(searchId.getA(), searchId.getB(), searchId.getC(), searchId.getD(), searchId.getE(), searchId.getF(), searchId.getG(), searchId.getH());
        if (scanRecordRepairList.isEmpty()) {
            return scanRecordRepairList;
        }
        return scanRecordRepairList.stream().filter(scanRecord -> isScanRecordFailed(scanRecord)).collect(Collectors.toList());
    }

    private static boolean isScanRecordFinished(ScanRecord scanRecord) {
        return StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus()) || StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus());
    }

    private static boolean isScanRecordFailed(ScanRecord scanRecord) {
        return StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus()) || StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus());
    }

    //扫描文件夹-全部查询
    public List<ScanRecord> findScanRecordsByIds(List<String> recordIds) {
        List<ScanRecord> scanRecords = new LinkedList();
        for (String id : recordIds) {
            QueryBuilder<ScanRecord> query = scanRecordDao.queryBuilder();
            List<ScanRecord> list = query.where(ScanRecordDao.Properties.ScanRecordId.eq(id)).list();
            scanRecords.addAll(list);
        }
        return scanRecords;
    }

    //查询ScanRecord 记录的第一个文件夹数据
    public FileRecord findFirstFileRecord(String scanRecordId) {
        ScanRecord record = this.findScanRecordById(scanRecordId);
        if (record != null) {
            List<FileRecord> list = findFileRecordsByScan(record);
            if (!list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 查询扫描任务文件队列
     *
     * @return
     */
    public FileRecord findFileRecordById(String recordId) {
        QueryBuilder<FileRecord> query_FR = fileRecordDao.queryBuilder();
        query_FR.where(FileRecordDao.Properties.FileRecordId.eq(recordId));
        return query_FR.unique();
    }

    public ScanRecord upsertScanRecord(String scanRecordId, String A, String B, String C, String D, String E, String F, String G, String H, String N, String O, String P, String Q, String R, String S, long timeInMill) {
        ScanRecord existingRecord = findScanRecord(A, B, C, D, E, F, G, H);
        if (existingRecord != null) {
            existingRecord.set_N(N);
            existingRecord.set_O(O);
            existingRecord.set_P(P);
            existingRecord.set_Q(Q);
            existingRecord.set_R(R);
            existingRecord.set_S(S);
            existingRecord.setScanTiming(timeInMill);
            existingRecord.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
            scanRecordDao.update(existingRecord);
            return existingRecord;
        } else {
            ScanRecord record = new ScanRecord();
            record.setAPPId(WeleCore.productType);
            record.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
            record.setScanRecordId(scanRecordId);
            record.setA(A);
            record.setB(B);
            record.setC(C);
            record.setD(D);
            record.setE(E);
            record.setF(F);
            record.setG(G);
            record.setH(H);
            record.set_N(N);
            record.set_O(O);
            record.set_P(P);
            record.set_Q(Q);
            record.set_R(R);
            record.set_S(S);
            record.setScanTiming(timeInMill);
            scanRecordDao.insert(record);
            return record;
        }
    }

    public ScanRecord findScanRecord(String A, String B, String C, String D, String E, String F, String G, String H) {
        QueryBuilder<ScanRecord> builder = this.scanRecordDao.queryBuilder();
        WhereCondition
                whereA = A != null ? ScanRecordDao.Properties.A.eq(A) : null,
                whereB = B != null ? ScanRecordDao.Properties.B.eq(B) : null,
                whereC = C != null ? ScanRecordDao.Properties.C.eq(C) : null,
                whereD = D != null ? ScanRecordDao.Properties.D.eq(D) : null,
                whereE = E != null ? ScanRecordDao.Properties.E.eq(E) : null,
                whereF = F != null ? ScanRecordDao.Properties.F.eq(F) : null,
                whereG = G != null ? ScanRecordDao.Properties.G.eq(G) : null,
                whereH = H != null ? ScanRecordDao.Properties.H.eq(H) : null;
        builder = applyConditions(builder, new WhereCondition[]{whereA, whereB, whereC, whereD, whereE, whereF, whereG, whereH});
        return builder.unique();
    }

    public static QueryBuilder<ScanRecord> applyConditions(QueryBuilder<ScanRecord> builder, WhereCondition[] conds) {
        if (conds == null) {
            return builder.where(null);
        }
        if (conds.length == 1 && conds[0] == null) {
            return builder.where(null);
        }
        if (conds.length == 1) {
            builder = builder.where(conds[0]);
        } else {
            conds = Arrays.stream(conds).filter((Objects::nonNull)).toArray(WhereCondition[]::new);
            if (conds.length == 0) {
                return builder;
            }
            builder = builder.where(conds[0], Arrays.copyOfRange(conds, 1, conds.length));
        }
        return builder;
    }
    public List<ScanRecord> findScanRecords(String A, String B, String C, String D, String E, String F, String G, String H) {
        QueryBuilder<ScanRecord> builder = this.scanRecordDao.queryBuilder();
        WhereCondition
                whereA = A != null ? ScanRecordDao.Properties.A.eq(A) : null,
                whereB = B != null ? ScanRecordDao.Properties.B.eq(B) : null,
                whereC = C != null ? ScanRecordDao.Properties.C.eq(C) : null,
                whereD = D != null ? ScanRecordDao.Properties.D.eq(D) : null,
                whereE = E != null ? ScanRecordDao.Properties.E.eq(E) : null,
                whereF = F != null ? ScanRecordDao.Properties.F.eq(F) : null,
                whereG = G != null ? ScanRecordDao.Properties.G.eq(G) : null,
                whereH = H != null ? ScanRecordDao.Properties.H.eq(H) : null;
        builder = applyConditions(builder, new WhereCondition[]{whereA, whereB, whereC, whereD, whereE, whereF, whereG, whereH});
        return builder.list();
    }

    /**
     * 根据查询条件为符合状态的扫描任务生成上传任务
     *
     * @return
     */
    public List<UploadTask> buildUploadTasks(String A, String B, String C, String D, String E, String F, String G, String H) {
        List<ScanRecord> records = findScanRecords(A, B, C, D, E, F, G, H);
        if (records == null || records.isEmpty()) {
            return new ArrayList<>();
        }
        List<UploadTask> taskList = new ArrayList<>();
        for (ScanRecord record : records) {
            if (record == null || record.getScanRecordStatus() == null || needsRepair(record)) {
                continue;
            }
            if (record.getScanRecordStatus().equals(StringFogDecoder.decrypt("", ""))) {
                taskList.add(new UploadTask(record.getScanRecordId(),
                        record.getA(),
                        record.getB(),
                        record.getC(),
                        record.getD(),
                        record.getE(),
                        record.getF(),
                        record.getG(),
                        record.getH(),
                        record.get_N(),
                        record.get_O(),
                        record.get_P(),
                        record.get_Q(),
                        record.get_R(),
                        record.get_S(),
                        StringFogDecoder.decrypt("", ""),
                        UploadTaskStatus.Waiting,
                        Boolean.FALSE));
            } else if (record.getScanRecordStatus().equals(StringFogDecoder.decrypt("", ""))) {
                taskList.add(new UploadTask(record.getScanRecordId(),
                        record.getA(),
                        record.getB(),
                        record.getC(),
                        record.getD(),
                        record.getE(),
                        record.getF(),
                        record.getG(),
                        record.getH(),
                        record.get_N(),
                        record.get_O(),
                        record.get_P(),
                        record.get_Q(),
                        record.get_R(),
                        record.get_S(),
                        StringFogDecoder.decrypt("", ""),
                        UploadTaskStatus.Waiting,
                        Boolean.FALSE));
            }
        }
        return taskList;
    }

    /**
     * 查询扫描任务数据表相应记录对应的Zip文件数据
     *
     * @param scanRecords
     * @return
     */
    public List<FileRecord> findFileRecordsOf(List<ScanRecord> scanRecords) {
        ArrayList<FileRecord> file_records = new ArrayList();
        if (scanRecords.isEmpty()) {
            return file_records;
        }
        scanRecords.forEach(record -> addFileRecordsTo(file_records, record));
        return file_records;
    }

    private void addFileRecordsTo(ArrayList file_records, ScanRecord record) {
        QueryBuilder<FileRecord> query_FR = this.fileRecordDao.queryBuilder();
        List<FileRecord> list_FR = query_FR.where(FileRecordDao.Properties.ScanRecordId.eq(record.getScanRecordId())).list();
        if (!list_FR.isEmpty()) {
            file_records.addAll(list_FR);
        }
    }

    //删除记录
    public void deleteScanRecords(String A, String B, String C, String D, String E, String F, String G, String H) {
        List<ScanRecord> records = findScanRecords(A, B, C, D, E, F, G, H);
        if (records.isEmpty()) {
            return;
        }
        if (records.size() == 1) {
            this.scanRecordDao.delete(records.get(0));
            deleteFileRecordsByScanId(records.get(0).getScanRecordId());
        } else {
            records.forEach(record -> deleteScanRecordAndFiles(record));
        }
    }

    private static boolean isScanRecordPending(ScanRecord scanRecord) {
        return StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus());
    }

    public boolean deleteMatchingScanRecords(String A, String B, String C, String D, String E, String F, String G, String H) {
        List<ScanRecord> existedRecords = findScanRecords(A, B, C, D, E, F, G, H);
        if (existedRecords.isEmpty()) {
            return false;
        }
        List<ScanRecord> pendingRecords = existedRecords
                .stream()
                .filter(record -> isScanRecordPending(record))
                .collect(Collectors.toList());
        if (pendingRecords.isEmpty()) {
            return false;
        }
        pendingRecords.forEach(scanRecord -> DbRecordHelper.this.deleteScanRecordAndFileRecords(scanRecord));
        return true;
    }

    private void deleteScanRecordAndFileRecords(ScanRecord scanRecord) {
        this.scanRecordDao.delete(scanRecord);
        List<FileRecord> relatedFiles = findFileRecordsByScan(scanRecord);
        if (!relatedFiles.isEmpty()) {
            relatedFiles.forEach(fileRecordDao::delete);
        }
    }

    public void syncScanRecordStatuses() {
        try {
            List<ScanRecord> brokenRecords = scanRecordDao
                    .queryBuilder()
                    .where(
                            ScanRecordDao.Properties.ScanRecordStatus.in(
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", "")
                            )
                    )
                    .list();
            if (!brokenRecords.isEmpty()) {
                for (ScanRecord record : brokenRecords) {
                    String status = record.getScanRecordStatus();
                    if (StringFogDecoder.decrypt("", "").equals(status)
                            || StringFogDecoder.decrypt("", "").equals(status)
                            || StringFogDecoder.decrypt("", "").equals(status)
                            || StringFogDecoder.decrypt("", "").equals(status)
                            || StringFogDecoder.decrypt("", "").equals(status)) {
                        record.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                        scanRecordDao.update(record);
                    } else if (StringFogDecoder.decrypt("", "").equals(status)
                            || StringFogDecoder.decrypt("", "").equals(status)
                            || StringFogDecoder.decrypt("", "").equals(status)) {
                        record.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                        scanRecordDao.update(record);
                    }
                }
            }

            // 按压缩文件是否存在同步文件记录与扫描记录的状态
            List<ScanRecord> completedRecords = scanRecordDao
                    .queryBuilder()
                    .where(
                            ScanRecordDao.Properties.ScanRecordStatus.notIn(
                                    StringFogDecoder.decrypt("", ""),
                                    StringFogDecoder.decrypt("", "")
                            )
                    )
                    .list();

            for (ScanRecord scanRecord : completedRecords) {
                List<FileRecord> files = findFileRecordsByScan(scanRecord);
                if (files.isEmpty()) {
                    continue;
                }
                for (FileRecord fileRecord : files) {
                    if (!new File(ScanPathHelper.getZipPathFor(fileRecord.getLocalZipName())).exists()) {
                        if (StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus())) {
                            fileRecord.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                            fileRecordDao.update(fileRecord);
                        }
                    } else if (StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus())) {
                        fileRecord.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                        fileRecordDao.update(fileRecord);
                    }
                }
                if (files.stream().anyMatch(fileRecord -> isFileRecordPending(fileRecord))) {
                    scanRecord.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                    scanRecordDao.update(scanRecord);
                    continue;
                }
                scanRecord.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
                scanRecordDao.update(scanRecord);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static boolean isFileRecordUploaded(FileRecord fileRecord) {
        return StringFogDecoder.decrypt("", "").equals(fileRecord.getFileRecordStatus());
    }

    public void refreshScanRecordStatus(String scanRecordId) {
        ScanRecord scanRecord = findScanRecordById(scanRecordId);
        if (scanRecord == null) {
            return;
        }
        List<FileRecord> fileRecord = findFileRecordsByScan(scanRecord);
        if (fileRecord.isEmpty()) {
            this.deleteScanRecord(scanRecord);
            return;
        }
        for (FileRecord f : fileRecord) {
            if (!new File(ScanPathHelper.getZipPathFor(f.getLocalZipName())).exists()) {
                if (StringFogDecoder.decrypt("", "").equals(f.getFileRecordStatus())) {
                    f.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                    fileRecordDao.update(f);
                }
            } else if (StringFogDecoder.decrypt("", "").equals(f.getFileRecordStatus())) {
                f.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
                fileRecordDao.update(f);
            }
        }
        if (fileRecord
                .stream()
                .anyMatch(fileRecord1 -> isFileRecordUploaded(fileRecord1))) {
            scanRecord.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
            scanRecordDao.update(scanRecord);
            return;
        }
        scanRecord.setScanRecordStatus(StringFogDecoder.decrypt("", ""));
        scanRecordDao.update(scanRecord);
    }

    public List<RecoverTask> buildRecoverTasks(String A, String B, String C, String D, String E, String F, String G, String H) {
        List<FileRecord> completedRecords = findFileRecords(A, B, C, D, E, F, G, H);
        if (completedRecords == null || completedRecords.isEmpty()) {
            return new ArrayList<>();
        }
        List<RecoverTask> taskList = new ArrayList<>();
        for (FileRecord rc : completedRecords) {
            if (rc == null) {
                continue;
            }
            if (StringFogDecoder.decrypt("", "").equals(rc.getFileRecordStatus())) {
                RecoverTask task;
                ScanRecord scanRecord = findScanRecordByFileId(rc.getFileRecordId());
                task = new RecoverTask(rc.getScanRecordId(), rc.getFileRecordId(),
                        scanRecord.getA(),
                        scanRecord.getB(),
                        scanRecord.getC(),
                        scanRecord.getD(),
                        scanRecord.getE(),
                        scanRecord.getF(),
                        scanRecord.getG(),
                        scanRecord.getH(),
                        scanRecord.get_N(),
                        scanRecord.get_O(),
                        scanRecord.get_P(),
                        scanRecord.get_Q(),
                        scanRecord.get_R(),
                        scanRecord.get_S(),
                        StringFogDecoder.decrypt("", ""),
                        RecoverTaskStatus.Waiting);

                taskList.add(task);
            }
        }
        return taskList;
    }

    public ScanRecord findScanRecordByFileId(String recordId) {
        FileRecord fileRecord = this.findFileRecordById(recordId);
        if (fileRecord == null) {
            return null;
        }
        QueryBuilder<ScanRecord> query = this.scanRecordDao.queryBuilder();
        query.where(ScanRecordDao.Properties.ScanRecordId.eq(fileRecord.getScanRecordId()));
        return query.unique();
    }

    public List<String> findFileRecordIds(String A, String B, String C, String D, String E, String F, String G, String H) {
        ScanRecord scanRecord = this.findScanRecord(A, B, C, D, E, F, G, H);
        List<String> ids = new ArrayList();
        if (scanRecord == null) {
            return ids;
        }
        QueryBuilder<FileRecord> query_FR = this.fileRecordDao.queryBuilder();
        query_FR.where(FileRecordDao.Properties.ScanRecordId.eq(scanRecord.getScanRecordId()));
        List<FileRecord> list_FR = query_FR.list();
        ids = list_FR.parallelStream().map(FileRecord::getFileRecordId).collect(Collectors.toList());
        return ids;
    }

    public void updateFileRecordStatus(String recoverId, String status) {
        FileRecord fileRecord = this.findFileRecordById(recoverId);
        if (fileRecord != null) {
            fileRecord.setFileRecordStatus(status);
            this.fileRecordDao.update(fileRecord);
        }
    }

    public ServerJob findServerJob(String aId) {
        QueryBuilder<ServerJob> query = this.serverJobDao.queryBuilder();
        query.where(ServerJobDao.Properties.AId.eq(aId));
        return query.unique();
    }

    public void countScanTimes(String aId) {
        if (aId == null) {
            return;
        }
        ServerJob serverJob = this.findServerJob(aId);
        if (serverJob == null) {
            serverJob = new ServerJob();
            serverJob.setAId(aId);
            serverJob.setScanTimes(1L);
            this.serverJobDao.insert(serverJob);
        } else {
            if (serverJob.getScanTimes() != null) {
                serverJob.setScanTimes(serverJob.getScanTimes() + 1L);
            } else {
                serverJob.setScanTimes(1L);
            }
            this.serverJobDao.update(serverJob);
        }
    }

    public LocalState getScanState(String A, String B, String C, String D, String E, String F, String G, String H) {
        ScanRecord scanRecord = this.findScanRecord(A, B, C, D, E, F, G, H);
        if (scanRecord == null) {
            return LocalState.UN_SCAN;
        }
        if (scanRecord.getScanRecordStatus() == null) {
            return LocalState.UN_SCAN;
        }

        // 需要修复
        if (needsRepair(scanRecord)) {
            return LocalState.NEEDREPAIR;
        }

        // 扫描完成
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.SCANNED;
        }

        // 等待复制
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.COPYWAIT;
        }

        //  正在复制
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.COPPING;
        }

        // 复制完成
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus()) || StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.COPIED;
        }

        // 正在扫描
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.SCANNING;
        }

        // 已上传
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.UPLOADED;
        }

        // 正在上传
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.UPLOADING;
        }

        // 等待上传
        if (StringFogDecoder.decrypt("", "").equals(scanRecord.getScanRecordStatus())) {
            return LocalState.UPLOADWAIT;
        }

        return LocalState.UN_SCAN;
    }

    private static WhereCondition[] createConditionArray(int size) {
        return new WhereCondition[size];
    }

    public boolean hasMultipleFileRecords(ScanRecord scanRecord) {
        QueryBuilder<FileRecord> query = this.fileRecordDao.queryBuilder();
        query.where(FileRecordDao.Properties.ScanRecordId.eq(scanRecord.getScanRecordId()));
        List<FileRecord> list = query.list();
        return list != null && list.size() > 1;
    }

    public boolean hasNoCopiedFiles(String scanRecordId) {
        QueryBuilder<FileRecord> query = this.fileRecordDao.queryBuilder();
        query.where(FileRecordDao.Properties.ScanRecordId.eq(scanRecordId));
        List<FileRecord> list = query.list();
        if (list == null || list.isEmpty()) {
            return false;
        }
        return !list.parallelStream().filter(fileRecord -> isFileRecordCopied(fileRecord)).findAny().isPresent();
    }

    public FileRecord insertFileRecord(String scanRecordId, String fileRecordId,boolean moreScan, String scannerType, String scannerMType, String scannerSN, String smbFileName, String localZipName, Boolean colorScan, Boolean takePicture) {
        if(!moreScan) {
            this.deleteFileRecordsByScanId(scanRecordId);
        }
        FileRecord record = new FileRecord();
        record.setFileRecordId(fileRecordId);
        record.setFileRecordStatus(StringFogDecoder.decrypt("", ""));
        record.setScanRecordId(scanRecordId);
        record.setScannerType(scannerType);
        record.setScannerMType(scannerMType);
        record.setScannerSN(scannerSN);
        record.setSmbFileName(smbFileName);
        record.setLocalZipName(localZipName);
        record.setDoColorScan(colorScan);
        record.setDoTakePicture(takePicture);
        this.fileRecordDao.insert(record);
        return record;
    }

    public void updateFileRecord(FileRecord fileRecord) {
        this.fileRecordDao.update(fileRecord);
    }

    public void deleteFileRecord(FileRecord fileRecord) {
        fileRecordDao.delete(fileRecord);
    }
}
