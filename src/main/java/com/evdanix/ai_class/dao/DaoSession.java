/*
 * Holds one DAO per table of the AI-class database for the life of a session. The constructor
 * clones each DAO's config from the map DaoMaster built and gives the clone an identity scope of
 * the requested type. It then registers the DAO under its entity class, so greenDAO's generic
 * session methods can find it by entity type.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TextBookEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the AI-class database: the DAOs of its five tables.
 */
public class DaoSession extends AbstractDaoSession {

    private final CourseBeanDao courseBeanDao;
    private final VideoRecordingBeanDao videoRecordingBeanDao;
    private final CoursewareRecordBeanDao coursewareRecordBeanDao;
    private final TBookRecordEntityDao tBookRecordEntityDao;
    private final TextBookEntityDao textBookEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO must be registered in DaoMaster's constructor first. Otherwise map.get in
        // config returns null and construction fails with a NullPointerException.
        courseBeanDao = new CourseBeanDao(config(daoConfigMap, CourseBeanDao.class, type), this);
        registerDao(CourseBean.class, courseBeanDao);
        videoRecordingBeanDao = new VideoRecordingBeanDao(config(daoConfigMap, VideoRecordingBeanDao.class, type), this);
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
        coursewareRecordBeanDao = new CoursewareRecordBeanDao(config(daoConfigMap, CoursewareRecordBeanDao.class, type), this);
        registerDao(CoursewareRecordBean.class, coursewareRecordBeanDao);
        tBookRecordEntityDao = new TBookRecordEntityDao(config(daoConfigMap, TBookRecordEntityDao.class, type), this);
        registerDao(TBookRecordEntity.class, tBookRecordEntityDao);
        textBookEntityDao = new TextBookEntityDao(config(daoConfigMap, TextBookEntityDao.class, type), this);
        registerDao(TextBookEntity.class, textBookEntityDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // Cloning leaves the master's shared config untouched, so each session gets its own
        // identity scope and sessions don't share cached entities.
        DaoConfig config = map.get(dao).clone();
        // With IdentityScopeType.None the config gets no cache, so every load builds a fresh
        // entity.
        config.initIdentityScope(type);
        return config;
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }

    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }

    public CoursewareRecordBeanDao getCoursewareRecordBeanDao() {
        return coursewareRecordBeanDao;
    }

    public TBookRecordEntityDao getTBookRecordEntityDao() {
        return tBookRecordEntityDao;
    }

    public TextBookEntityDao getTextBookEntityDao() {
        return textBookEntityDao;
    }
}
