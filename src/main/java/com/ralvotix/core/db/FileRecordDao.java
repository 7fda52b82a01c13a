/*
 * Maps FileRecord objects to rows of the FILE_RECORD SQLite table for greenDAO. Each Property's
 * ordinal is that column's position in createTable and in query results; a write binds at ordinal
 * plus one. readKey and both readEntity methods read back at offset plus ordinal. Booleans are
 * stored as INTEGER 1 or 0, and a null field becomes SQL NULL. The `_id` primary key is
 * autoincremented by SQLite and copied back into the entity after insert, so an entity carries a
 * key only once it has been inserted or loaded.
 */
package com.ralvotix.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvotix.core.db.entity.po.FileRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table "FILE_RECORD".
*/
public class FileRecordDao extends AbstractDao<FileRecord, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_RECORD";

    /**
     * Properties of entity FileRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used when reading; the fourth marks the primary
         * key, true only for Id, which maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileRecordId = new Property(1, String.class, "FileRecordId", false, "FILE_RECORD_ID");
        public final static Property ScanRecordId = new Property(2, String.class, "ScanRecordId", false, "SCAN_RECORD_ID");
        public final static Property SmbFileName = new Property(3, String.class, "SmbFileName", false, "SMB_FILE_NAME");
        public final static Property LocalZipName = new Property(4, String.class, "LocalZipName", false, "LOCAL_ZIP_NAME");
        public final static Property FileRecordStatus = new Property(5, String.class, "FileRecordStatus", false, "FILE_RECORD_STATUS");
        /**
         * Declared Boolean but stored in an INTEGER column, converted to 1 or 0 on write and back
         * to Boolean on read.
         */
        public final static Property DoColorScan = new Property(6, Boolean.class, "doColorScan", false, "DO_COLOR_SCAN");
        public final static Property DoTakePicture = new Property(7, Boolean.class, "doTakePicture", false, "DO_TAKE_PICTURE");
        public final static Property ScannerType = new Property(8, String.class, "ScannerType", false, "SCANNER_TYPE");
        public final static Property ScannerMType = new Property(9, String.class, "ScannerMType", false, "SCANNER_MTYPE");
        public final static Property ScannerSN = new Property(10, String.class, "ScannerSN", false, "SCANNER_SN");
    }


    /**
     * Used when no DaoSession is available.
     */
    public FileRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound constructor.
     */
    public FileRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, the bind indices and the readEntity
        // offsets; adding or reordering a column means changing all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_RECORD_ID\" TEXT," + // 1: FileRecordId
                "\"SCAN_RECORD_ID\" TEXT," + // 2: ScanRecordId
                "\"SMB_FILE_NAME\" TEXT," + // 3: SmbFileName
                "\"LOCAL_ZIP_NAME\" TEXT," + // 4: LocalZipName
                "\"FILE_RECORD_STATUS\" TEXT," + // 5: FileRecordStatus
                "\"DO_COLOR_SCAN\" INTEGER," + // 6: doColorScan
                "\"DO_TAKE_PICTURE\" INTEGER," + // 7: doTakePicture
                "\"SCANNER_TYPE\" TEXT," + // 8: ScannerType
                "\"SCANNER_MTYPE\" TEXT," + // 9: ScannerMType
                "\"SCANNER_SN\" TEXT);"); // 10: ScannerSN
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileRecord entity) {
        // The statement is reused across entities, so clearing stops a value left from the
        // previous entity from being written when this entity's field is null; an unbound slot is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives
            // a new rowid from SQLite.
            stmt.bindLong(1, id);
        }
 
        String FileRecordId = entity.getFileRecordId();
        if (FileRecordId != null) {
            stmt.bindString(2, FileRecordId);
        }
 
        String ScanRecordId = entity.getScanRecordId();
        if (ScanRecordId != null) {
            stmt.bindString(3, ScanRecordId);
        }
 
        String SmbFileName = entity.getSmbFileName();
        if (SmbFileName != null) {
            stmt.bindString(4, SmbFileName);
        }
 
        String LocalZipName = entity.getLocalZipName();
        if (LocalZipName != null) {
            stmt.bindString(5, LocalZipName);
        }
 
        String FileRecordStatus = entity.getFileRecordStatus();
        if (FileRecordStatus != null) {
            stmt.bindString(6, FileRecordStatus);
        }
 
        Boolean doColorScan = entity.getDoColorScan();
        if (doColorScan != null) {
            // true binds 1, false binds 0, and null leaves the slot NULL.
            stmt.bindLong(7, doColorScan ? 1L: 0L);
        }
 
        Boolean doTakePicture = entity.getDoTakePicture();
        if (doTakePicture != null) {
            stmt.bindLong(8, doTakePicture ? 1L: 0L);
        }
 
        String ScannerType = entity.getScannerType();
        if (ScannerType != null) {
            stmt.bindString(9, ScannerType);
        }
 
        String ScannerMType = entity.getScannerMType();
        if (ScannerMType != null) {
            stmt.bindString(10, ScannerMType);
        }
 
        String ScannerSN = entity.getScannerSN();
        if (ScannerSN != null) {
            // Index 11 is the last column, ScannerSN, with ordinal 10.
            stmt.bindString(11, ScannerSN);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileRecord entity) {
        // Same binding as the DatabaseStatement overload for a raw SQLiteStatement; both must
        // change together when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String FileRecordId = entity.getFileRecordId();
        if (FileRecordId != null) {
            stmt.bindString(2, FileRecordId);
        }
 
        String ScanRecordId = entity.getScanRecordId();
        if (ScanRecordId != null) {
            stmt.bindString(3, ScanRecordId);
        }
 
        String SmbFileName = entity.getSmbFileName();
        if (SmbFileName != null) {
            stmt.bindString(4, SmbFileName);
        }
 
        String LocalZipName = entity.getLocalZipName();
        if (LocalZipName != null) {
            stmt.bindString(5, LocalZipName);
        }
 
        String FileRecordStatus = entity.getFileRecordStatus();
        if (FileRecordStatus != null) {
            stmt.bindString(6, FileRecordStatus);
        }
 
        Boolean doColorScan = entity.getDoColorScan();
        if (doColorScan != null) {
            stmt.bindLong(7, doColorScan ? 1L: 0L);
        }
 
        Boolean doTakePicture = entity.getDoTakePicture();
        if (doTakePicture != null) {
            stmt.bindLong(8, doTakePicture ? 1L: 0L);
        }
 
        String ScannerType = entity.getScannerType();
        if (ScannerType != null) {
            stmt.bindString(9, ScannerType);
        }
 
        String ScannerMType = entity.getScannerMType();
        if (ScannerMType != null) {
            stmt.bindString(10, ScannerMType);
        }
 
        String ScannerSN = entity.getScannerSN();
        if (ScannerSN != null) {
            stmt.bindString(11, ScannerSN);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows entities of this type to be updated after insert.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public FileRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0, ScannerSN is
        // read from column 10.
        FileRecord entity = new FileRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FileRecordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ScanRecordId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SmbFileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LocalZipName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FileRecordStatus
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // doColorScan
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // doTakePicture
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ScannerType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ScannerMType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ScannerSN
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileRecord entity, int offset) {
        // Overwrites every field of an existing instance from the cursor instead of allocating a
        // new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScanRecordId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSmbFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalZipName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileRecordStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDoColorScan(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDoTakePicture(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setScannerType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScannerMType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScannerSN(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileRecord entity, long rowId) {
        // Copies the rowid from the insert into the entity; for example, the first insert into an
        // empty table returns rowId 1, so the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileRecord entity) {
        // True only when an id is set; unlike getKey, it requires a non-null entity.
        return entity.getId() != null;
    }

}
