/*
 * Maps ServerJob objects to the three-column SERVER_JOB table through greenDAO. createTable and
 * dropTable manage the schema, the bindValues overloads write id, AId and ScanTimes into statement
 * parameters 1 to 3, and readKey and the readEntity overloads read the same columns back at cursor
 * offset plus 0 to 2. Column order in Properties, the schema string and every bind and read must
 * stay in step. Every column is nullable; the key is assigned by SQLite when left unset and copied
 * onto the entity by updateKeyAfterInsert.
 */
package com.ralvotix.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvotix.core.db.entity.po.ServerJob;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

public class ServerJobDao extends AbstractDao<ServerJob, Long> {

    public static final String TABLENAME = "SERVER_JOB";

    /**
     * Properties of entity ServerJob.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AId = new Property(1, String.class, "AId", false, "AID");
        /**
         * ScanTimes is a boxed Long on a nullable INTEGER column, so it is bound only when set and
         * read back as null from a NULL column.
         */
        public final static Property ScanTimes = new Property(2, Long.class, "ScanTimes", false, "SCAN_TIMES");
    }


    public ServerJobDao(DaoConfig config) {
        super(config);
    }
    
    public ServerJobDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, so rows with a NULL AID or SCAN_TIMES are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_JOB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AID\" TEXT," + // 1: AId
                "\"SCAN_TIMES\" INTEGER);"); // 2: ScanTimes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_JOB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerJob entity) {
        // Clearing first makes a field that is null now bind as NULL rather than keep what a
        // reused statement held before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AId = entity.getAId();
        if (AId != null) {
            stmt.bindString(2, AId);
        }
 
        Long ScanTimes = entity.getScanTimes();
        if (ScanTimes != null) {
            stmt.bindLong(3, ScanTimes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerJob entity) {
        // Same mapping as the DatabaseStatement overload above; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AId = entity.getAId();
        if (AId != null) {
            stmt.bindString(2, AId);
        }
 
        Long ScanTimes = entity.getScanTimes();
        if (ScanTimes != null) {
            stmt.bindLong(3, ScanTimes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServerJob readEntity(Cursor cursor, int offset) {
        // With offset 4, id, AId and ScanTimes are read from columns 4, 5 and 6.
        ServerJob entity = new ServerJob( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // ScanTimes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServerJob entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScanTimes(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ServerJob entity, long rowId) {
        // Stores the row id SQLite assigned, so a job inserted with a null id reports that row id
        // from getId afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServerJob entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ServerJob entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for these entities, matched
        // by _id.
        return true;
    }
    
}
