/*
 * Builds the DAO for UserLastReadSloka from the master's config map, gives its copy the requested
 * identity scope and registers it for the entity class. DbHelper reaches the DAO through
 * getUserLastReadSlokaDao.
 */
package com.syvitix.data.db.tables;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one database session; DaoMaster.newSession makes it.
 */
public class DaoSession extends AbstractDaoSession {

    private final UserLastReadSlokaDao userLastReadSlokaDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the scope set below belongs to this session only; the get fails
        // with NullPointerException if DaoMaster never registered this DAO.
        DaoConfig userLastReadSlokaDaoConfig = daoConfigMap.get(UserLastReadSlokaDao.class).clone();
        userLastReadSlokaDaoConfig.initIdentityScope(type);

        userLastReadSlokaDao = new UserLastReadSlokaDao(userLastReadSlokaDaoConfig, this);

        // Maps the entity class to its DAO so the session's generic calls on a UserLastReadSloka
        // find this DAO.
        registerDao(UserLastReadSloka.class, userLastReadSlokaDao);
    }

    public UserLastReadSlokaDao getUserLastReadSlokaDao() {
        return userLastReadSlokaDao;
    }
}
