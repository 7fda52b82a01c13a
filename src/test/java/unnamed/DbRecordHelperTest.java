/*
 * Checks DbRecordHelper.applyConditions, which adds to a greenDAO query builder the conditions set
 * in an eight-slot array and skips the null slots.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.ralvotix.core.db.ScanRecordDao;
import com.ralvotix.core.db.entity.po.ScanRecord;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The query filter behind the record list, delete, repair and upload lookups. The scanner database
 * itself cannot open (README), so the filter runs here on a plain in-memory table of the same DAO.
 */
@RunWith(RobolectricTestRunner.class)
public class DbRecordHelperTest {

    @Test
    public void noConditionListsEveryRecordAndGivenOnesFilter() {
        // SQLiteDatabase.create(null) opens a fresh in-memory database. createTable with false
        // does not allow for an existing table, which a new database never has.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        ScanRecordDao.createTable(db, false);
        ScanRecordDao dao = new ScanRecordDao(new DaoConfig(db, ScanRecordDao.class));
        // Three records, two of them for P-1, so the unfiltered list has 3 rows and the P-1 filter
        // has 2.
        for (String project : new String[]{"P-1", "P-1", "P-2"}) {
            ScanRecord record = new ScanRecord();
            record.setA(project);
            dao.insert(record);
        }

        // a JavaScript query with no keys: all eight conditions null
        assertEquals(3, DbRecordHelper.applyConditions(dao.queryBuilder(), new WhereCondition[8]).list().size());
        // Only slot 0 is filled. The seven nulls must be left out of the query.
        WhereCondition[] byProject = new WhereCondition[8];
        byProject[0] = ScanRecordDao.Properties.A.eq("P-1");
        assertEquals(2, DbRecordHelper.applyConditions(dao.queryBuilder(), byProject).list().size());
    }
}
