/*
 * Wraps a Context so that database files resolve under the directory given by
 * PathUtils.getDatabasePath(), creating that directory and an empty file when they are absent.
 * Both openOrCreateDatabase overloads open whatever file that lookup returns.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.ralvotix.core.utils.PathUtils;

import java.io.File;
import java.io.IOException;

class DatabaseContext extends ContextWrapper {

    protected DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        try {
            //检查存放数据文件的文件夹是否存在，不存在就创建
            File dbDirFile = new File(PathUtils.getDatabasePath());
            if (!dbDirFile.exists()) {
                dbDirFile.mkdirs();
            }


            // The name is appended without a separator, so the configured directory string must
            // end with one, as in "/data/db/" plus "a.db".
            String dbPath = PathUtils.getDatabasePath() + name;
            File dbFile = new File(dbPath);
            //判断数据库文件是否存在，不存在就手动创建生成一个
            boolean isDbExist = false;
            if (!dbFile.exists()) {
                try {
                    isDbExist = dbFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                isDbExist = true;
            }
            // Null comes back when the file could not be created or when anything above threw.
            if (isDbExist) {
                return dbFile;
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Mode, factory and error handler are ignored, and a null from getDatabasePath is passed
        // straight to SQLiteDatabase.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),null);
    }
}
