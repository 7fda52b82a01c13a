/*
 * Builds one greenDAO session over a database. Each of the three record DAOs gets its own copy of
 * the shared configuration, with an identity scope of the requested type, and is registered
 * against its entity class so that the base session's generic entity calls reach the right DAO.
 * Callers reach the DAOs through the getters.
 */
package unnamed;

import com.ralvotix.core.db.FileRecordDao;
import com.ralvotix.core.db.ScanRecordDao;
import com.ralvotix.core.db.ServerJobDao;
import com.ralvotix.core.db.entity.po.FileRecord;
import com.ralvotix.core.db.entity.po.ScanRecord;
import com.ralvotix.core.db.entity.po.ServerJob;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileRecordConfig;
    private final DaoConfig scanRecordConfig;
    private final DaoConfig serverJobConfig;

    private final FileRecordDao fileRecordDao;
    private final ScanRecordDao scanRecordDao;
    private final ServerJobDao serverJobDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity-scope cache private to this session instead of storing it in
        // the shared map entry; a map that lacks any of the three DAO classes throws here.
        fileRecordConfig = daoConfigMap.get(FileRecordDao.class).clone();
        fileRecordConfig.initIdentityScope(type);

        scanRecordConfig = daoConfigMap.get(ScanRecordDao.class).clone();
        scanRecordConfig.initIdentityScope(type);

        serverJobConfig = daoConfigMap.get(ServerJobDao.class).clone();
        serverJobConfig.initIdentityScope(type);

        fileRecordDao = new FileRecordDao(fileRecordConfig, this);
        scanRecordDao = new ScanRecordDao(scanRecordConfig, this);
        serverJobDao = new ServerJobDao(serverJobConfig, this);

        // registerDao ties each entity class to its DAO for the inherited insert, load and delete
        // calls.
        registerDao(FileRecord.class, fileRecordDao);
        registerDao(ScanRecord.class, scanRecordDao);
        registerDao(ServerJob.class, serverJobDao);
    }

    public FileRecordDao getFileRecordDao() {
        return fileRecordDao;
    }

    public ScanRecordDao getScanRecordDao() {
        return scanRecordDao;
    }

    public ServerJobDao getServerJobDao() {
        return serverJobDao;
    }


}
