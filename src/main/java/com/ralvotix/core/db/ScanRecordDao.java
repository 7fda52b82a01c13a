/*
 * Maps ScanRecord objects to rows of the SCAN_RECORD SQLite table through greenDAO, whose
 * AbstractDao base calls these methods to write and read rows. createTable and dropTable issue the
 * schema statements, the bindValues overloads copy an entity's fields into a prepared statement,
 * and readKey and the readEntity overloads copy a cursor row back. They all depend on one column
 * order, ordinals 0 to 18 in Properties. A column added or moved must be changed in the schema
 * string, both bind methods and both read methods together. The key is the nullable Long id, kept
 * in the auto-incremented _id column and written onto the entity after insert.
 */
package com.ralvotix.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvotix.core.db.entity.po.ScanRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

public class ScanRecordDao extends AbstractDao<ScanRecord, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements below, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "SCAN_RECORD";

    /**
     * Properties of entity ScanRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's 0-based position read at cursor offset plus ordinal, and one
         * less than its bind index, so Id at ordinal 0 binds at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ScanRecordId = new Property(1, String.class, "ScanRecordId", false, "SCAN_RECORD_ID");
        public final static Property APPId = new Property(2, String.class, "APPId", false, "APPID");
        public final static Property A = new Property(3, String.class, "A", false, "A");
        public final static Property B = new Property(4, String.class, "B", false, "B");
        public final static Property C = new Property(5, String.class, "C", false, "C");
        public final static Property D = new Property(6, String.class, "D", false, "D");
        public final static Property E = new Property(7, String.class, "E", false, "E");
        public final static Property F = new Property(8, String.class, "F", false, "F");
        public final static Property G = new Property(9, String.class, "G", false, "G");
        public final static Property H = new Property(10, String.class, "H", false, "H");
        /**
         * ScanTiming is the only primitive property: its column is NOT NULL, and it is bound and
         * read without a null check, so it never maps to null.
         */
        public final static Property ScanTiming = new Property(11, long.class, "scanTiming", false, "SCAN_TIMING");
        public final static Property ScanRecordStatus = new Property(12, String.class, "scanRecordStatus", false, "SCAN_RECORD_STATUS");
        /**
         * Fields _N to _S map to columns with a doubled underscore, __N to __S, so raw SQL must
         * use the column names given here, not the field names.
         */
        public final static Property _N = new Property(13, String.class, "_N", false, "__N");
        public final static Property _O = new Property(14, String.class, "_O", false, "__O");
        public final static Property _P = new Property(15, String.class, "_P", false, "__P");
        public final static Property _Q = new Property(16, String.class, "_Q", false, "__Q");
        public final static Property _R = new Property(17, String.class, "_R", false, "__R");
        public final static Property _S = new Property(18, String.class, "_S", false, "__S");
    }


    public ScanRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class along with the config; the one-argument constructor
     * above passes the config alone.
     */
    public ScanRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "SCAN_RECORD" (...), so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with it unbound lets SQLite
        // pick a new rowid that is never reused; SCAN_TIMING is the only other NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCAN_RECORD_ID\" TEXT," + // 1: ScanRecordId
                "\"APPID\" TEXT," + // 2: APPId
                "\"A\" TEXT," + // 3: A
                "\"B\" TEXT," + // 4: B
                "\"C\" TEXT," + // 5: C
                "\"D\" TEXT," + // 6: D
                "\"E\" TEXT," + // 7: E
                "\"F\" TEXT," + // 8: F
                "\"G\" TEXT," + // 9: G
                "\"H\" TEXT," + // 10: H
                "\"SCAN_TIMING\" INTEGER NOT NULL ," + // 11: scanTiming
                "\"SCAN_RECORD_STATUS\" TEXT," + // 12: scanRecordStatus
                "\"__N\" TEXT," + // 13: _N
                "\"__O\" TEXT," + // 14: _O
                "\"__P\" TEXT," + // 15: _P
                "\"__Q\" TEXT," + // 16: _Q
                "\"__R\" TEXT," + // 17: _R
                "\"__S\" TEXT);"); // 18: _S
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; either way
        // all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanRecord entity) {
        // Clearing first means a null field leaves its parameter NULL; if the statement is reused,
        // a skipped bind would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound, so the insert stores NULL in _id and SQLite assigns the key,
        // which updateKeyAfterInsert then copies back; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field follows the same rule: the bind index is its ordinal plus one,
        // and a null value is left as NULL.
        String ScanRecordId = entity.getScanRecordId();
        if (ScanRecordId != null) {
            stmt.bindString(2, ScanRecordId);
        }
 
        String APPId = entity.getAPPId();
        if (APPId != null) {
            stmt.bindString(3, APPId);
        }
 
        String A = entity.getA();
        if (A != null) {
            stmt.bindString(4, A);
        }
 
        String B = entity.getB();
        if (B != null) {
            stmt.bindString(5, B);
        }
 
        String C = entity.getC();
        if (C != null) {
            stmt.bindString(6, C);
        }
 
        String D = entity.getD();
        if (D != null) {
            stmt.bindString(7, D);
        }
 
        String E = entity.getE();
        if (E != null) {
            stmt.bindString(8, E);
        }
 
        String F = entity.getF();
        if (F != null) {
            stmt.bindString(9, F);
        }
 
        String G = entity.getG();
        if (G != null) {
            stmt.bindString(10, G);
        }
 
        String H = entity.getH();
        if (H != null) {
            stmt.bindString(11, H);
        }
        // Bound on every write at index 12 because the getter returns a primitive long, which
        // keeps the NOT NULL column filled.
        stmt.bindLong(12, entity.getScanTiming());
 
        String scanRecordStatus = entity.getScanRecordStatus();
        if (scanRecordStatus != null) {
            stmt.bindString(13, scanRecordStatus);
        }
 
        String _N = entity.get_N();
        if (_N != null) {
            stmt.bindString(14, _N);
        }
 
        String _O = entity.get_O();
        if (_O != null) {
            stmt.bindString(15, _O);
        }
 
        String _P = entity.get_P();
        if (_P != null) {
            stmt.bindString(16, _P);
        }
 
        String _Q = entity.get_Q();
        if (_Q != null) {
            stmt.bindString(17, _Q);
        }
 
        String _R = entity.get_R();
        if (_R != null) {
            stmt.bindString(18, _R);
        }
 
        // Index 19 fills the last of the 19 columns declared in createTable.
        String _S = entity.get_S();
        if (_S != null) {
            stmt.bindString(19, _S);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanRecord entity) {
        // Same bindings as the DatabaseStatement overload above, for a raw Android
        // SQLiteStatement; a change to one must be made in the other too, or the two write paths
        // store different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ScanRecordId = entity.getScanRecordId();
        if (ScanRecordId != null) {
            stmt.bindString(2, ScanRecordId);
        }
 
        String APPId = entity.getAPPId();
        if (APPId != null) {
            stmt.bindString(3, APPId);
        }
 
        String A = entity.getA();
        if (A != null) {
            stmt.bindString(4, A);
        }
 
        String B = entity.getB();
        if (B != null) {
            stmt.bindString(5, B);
        }
 
        String C = entity.getC();
        if (C != null) {
            stmt.bindString(6, C);
        }
 
        String D = entity.getD();
        if (D != null) {
            stmt.bindString(7, D);
        }
 
        String E = entity.getE();
        if (E != null) {
            stmt.bindString(8, E);
        }
 
        String F = entity.getF();
        if (F != null) {
            stmt.bindString(9, F);
        }
 
        String G = entity.getG();
        if (G != null) {
            stmt.bindString(10, G);
        }
 
        String H = entity.getH();
        if (H != null) {
            stmt.bindString(11, H);
        }
        stmt.bindLong(12, entity.getScanTiming());
 
        String scanRecordStatus = entity.getScanRecordStatus();
        if (scanRecordStatus != null) {
            stmt.bindString(13, scanRecordStatus);
        }
 
        String _N = entity.get_N();
        if (_N != null) {
            stmt.bindString(14, _N);
        }
 
        String _O = entity.get_O();
        if (_O != null) {
            stmt.bindString(15, _O);
        }
 
        String _P = entity.get_P();
        if (_P != null) {
            stmt.bindString(16, _P);
        }
 
        String _Q = entity.get_Q();
        if (_Q != null) {
            stmt.bindString(17, _Q);
        }
 
        String _R = entity.get_R();
        if (_R != null) {
            stmt.bindString(18, _R);
        }
 
        String _S = entity.get_S();
        if (_S != null) {
            stmt.bindString(19, _S);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column: 0 for a plain select,
        // larger when these columns follow others, so offset 5 reads the key from column 5. A NULL
        // _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScanRecord readEntity(Cursor cursor, int offset) {
        // The constructor's argument order must follow ordinals 0 to 18; with offset 2, for
        // example, scanTiming comes from column 13 and _S from column 20.
        ScanRecord entity = new ScanRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ScanRecordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // APPId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // A
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // B
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // C
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // D
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // E
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // F
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // G
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // H
            cursor.getLong(offset + 11), // scanTiming
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // scanRecordStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _N
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _O
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _P
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _Q
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _R
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // _S
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScanRecord entity, int offset) {
        // Overwrites every field of the given entity from the row, with a NULL column setting its
        // field to null; it must read the same columns at the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScanRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAPPId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setA(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setB(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setC(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setD(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setF(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setG(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setH(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Read without an isNull check, matching the NOT NULL column and the primitive setter.
        entity.setScanTiming(cursor.getLong(offset + 11));
        entity.setScanRecordStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.set_N(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.set_O(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.set_P(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.set_Q(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.set_R(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.set_S(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScanRecord entity, long rowId) {
        // Example: an entity inserted with a null id, when the highest rowid ever used is 7, gets
        // rowId 8, which is stored on it and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScanRecord entity) {
        // Returns null both for a null entity and for one without an id, so the result alone does
        // not tell those two cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ScanRecord entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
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
