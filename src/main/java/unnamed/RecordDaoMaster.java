/*
 * greenDAO master that binds the file record, scan record and server job DAOs to one Database. The
 * static helpers create or drop the three tables, and RecordOpenHelper creates them when the
 * database file is first made. The constructor registers each DAO class, so sessions from
 * newSession share one DAO configuration map.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvotix.core.db.FileRecordDao;
import com.ralvotix.core.db.ScanRecordDao;
import com.ralvotix.core.db.ServerJobDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class RecordDaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the open helper and the master; raising it makes the open helper run its
     * upgrade hook on an existing database.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates all tables.
     *
     * @param db    The database.
     * @param ifNotExists If 'IF NOT EXISTS' should be used.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FileRecordDao.createTable(db, ifNotExists);
        ScanRecordDao.createTable(db, ifNotExists);
        ServerJobDao.createTable(db, ifNotExists);
    }

    /**
     * Drops all tables
     *
     * @param db 数据库
     * @param ifExists if exists
     */

    public static void dropAllTables(Database db, boolean ifExists) {
        FileRecordDao.dropTable(db, ifExists);
        ScanRecordDao.dropTable(db, ifExists);
        ServerJobDao.dropTable(db, ifExists);
    }

    public static abstract class RecordOpenHelper extends DatabaseOpenHelper {
        public RecordOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because a freshly created file cannot hold these tables yet.
            createAllTables(db, false);
        }

    }

    public RecordDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FileRecordDao.class);
        registerDaoClass(ScanRecordDao.class);
        registerDaoClass(ServerJobDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope: entities loaded by key in one session are cached and reused
        // within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
