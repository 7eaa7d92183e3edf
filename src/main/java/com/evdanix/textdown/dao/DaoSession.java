package com.evdanix.textdown.dao;

import com.evdanix.textdown.DownTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the text-download database: holds the DAO of DownTaskEntity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downTaskEntityDaoConfig;
    private final DownTaskEntityDao downTaskEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        downTaskEntityDaoConfig = daoConfigMap.get(DownTaskEntityDao.class).clone();
        downTaskEntityDaoConfig.initIdentityScope(type);
        downTaskEntityDao = new DownTaskEntityDao(downTaskEntityDaoConfig, this);
        registerDao(DownTaskEntity.class, downTaskEntityDao);
    }

    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }
}
