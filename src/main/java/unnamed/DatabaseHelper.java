/*
 * Gives the record database its upgrade path. When the open helper reports an upgrade,
 * MigrationHelper keeps the rows of the server job, scan record and file record tables while the
 * schema is rebuilt through RecordDaoMaster's drop and create calls, which it reaches through the
 * listener below.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.ralvotix.core.db.FileRecordDao;
import com.ralvotix.core.db.ScanRecordDao;
import com.ralvotix.core.db.ServerJobDao;

import org.greenrobot.greendao.database.Database;

class DatabaseHelper extends RecordDaoMaster.RecordOpenHelper {
    protected DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new version numbers are not checked, so every upgrade runs the same
        // migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                RecordDaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                RecordDaoMaster.dropAllTables(db, ifExists);
            }

        }, ServerJobDao.class, ScanRecordDao.class, FileRecordDao.class);
    }

}
