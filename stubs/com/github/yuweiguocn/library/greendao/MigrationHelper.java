// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (served only outside Maven Central): upgrades by dropping
// and re-creating the tables through the listener.
package com.github.yuweiguocn.library.greendao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // daoClasses is ignored and the rows are lost; the library keeps them through temporary
        // tables.
        Database database = new StandardDatabase(db);
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
    }
}
