/*
 * Builds one DAO per entity for a session, each from its own copy of the master's config, and
 * registers each DAO so that the session's generic calls can find it by entity class.
 */
package com.evdanix.textdown.dao;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the text-download database: holds the DAOs of DownTaskEntity and TextDownBean.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downTaskEntityDaoConfig;
    private final DownTaskEntityDao downTaskEntityDao;
    private final DaoConfig textDownBeanDaoConfig;
    private final TextDownBeanDao textDownBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that the identity scope set next belongs to this session alone
        // and not to other sessions from the same DaoMaster; a missing map entry makes get return
        // null and this line throw.
        downTaskEntityDaoConfig = daoConfigMap.get(DownTaskEntityDao.class).clone();
        downTaskEntityDaoConfig.initIdentityScope(type);
        downTaskEntityDao = new DownTaskEntityDao(downTaskEntityDaoConfig, this);
        // Maps the entity class to its DAO, the lookup behind generic session calls such as insert
        // or load.
        registerDao(DownTaskEntity.class, downTaskEntityDao);
        textDownBeanDaoConfig = daoConfigMap.get(TextDownBeanDao.class).clone();
        textDownBeanDaoConfig.initIdentityScope(type);
        textDownBeanDao = new TextDownBeanDao(textDownBeanDaoConfig, this);
        registerDao(TextDownBean.class, textDownBeanDao);
    }

    /**
     * The same DAO instance serves for the whole life of the session.
     */
    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }
}
