package com.movie.heaven.been.greendao;

import com.movie.heaven.been.greendao.plugin_api.PluginConfigVipDBBeen;
import com.movie.heaven.been.greendao.plugin_api.PluginConfigVipDBBeenDao;
import com.movie.heaven.been.plugin_cms.PluginCmsCloseBean;
import com.movie.heaven.been.plugin_cms.PluginCmsCloseBeanDao;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBeanDao;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBeanDao;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBeanDao;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PlugInDBBeenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session on the app database: holds one DAO per table, each with its own identity scope.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pluginMxBeanDaoConfig;
    private final DaoConfig pluginJxBeanDaoConfig;
    private final DaoConfig pluginRxBeanDaoConfig;
    private final DaoConfig pluginCmsCloseBeanDaoConfig;
    private final DaoConfig plugInDBBeenDaoConfig;
    private final DaoConfig liveHistoryDBBeenDaoConfig;
    private final DaoConfig collectionDBBeenDaoConfig;
    private final DaoConfig webHistoryDBBeenDaoConfig;
    private final DaoConfig snifferHistoryDBBeenDaoConfig;
    private final DaoConfig pluginConfigVipDBBeenDaoConfig;

    private final PluginMxBeanDao pluginMxBeanDao;
    private final PluginJxBeanDao pluginJxBeanDao;
    private final PluginRxBeanDao pluginRxBeanDao;
    private final PluginCmsCloseBeanDao pluginCmsCloseBeanDao;
    private final PlugInDBBeenDao plugInDBBeenDao;
    private final LiveHistoryDBBeenDao liveHistoryDBBeenDao;
    private final CollectionDBBeenDao collectionDBBeenDao;
    private final WebHistoryDBBeenDao webHistoryDBBeenDao;
    private final SnifferHistoryDBBeenDao snifferHistoryDBBeenDao;
    private final PluginConfigVipDBBeenDao pluginConfigVipDBBeenDao;

    /**
     * Builds one DAO per table from the master's configs. The order matters: configs are cloned,
     * then scoped, then used to build the DAOs, then registered.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is not shared with the master or with other
        // sessions.
        pluginMxBeanDaoConfig = daoConfigMap.get(PluginMxBeanDao.class).clone();
        // Must run before the DAO is built, because the DAO takes its cache from the config it is
        // given.
        pluginMxBeanDaoConfig.initIdentityScope(type);

        pluginJxBeanDaoConfig = daoConfigMap.get(PluginJxBeanDao.class).clone();
        pluginJxBeanDaoConfig.initIdentityScope(type);

        pluginRxBeanDaoConfig = daoConfigMap.get(PluginRxBeanDao.class).clone();
        pluginRxBeanDaoConfig.initIdentityScope(type);

        pluginCmsCloseBeanDaoConfig = daoConfigMap.get(PluginCmsCloseBeanDao.class).clone();
        pluginCmsCloseBeanDaoConfig.initIdentityScope(type);

        plugInDBBeenDaoConfig = daoConfigMap.get(PlugInDBBeenDao.class).clone();
        plugInDBBeenDaoConfig.initIdentityScope(type);

        liveHistoryDBBeenDaoConfig = daoConfigMap.get(LiveHistoryDBBeenDao.class).clone();
        liveHistoryDBBeenDaoConfig.initIdentityScope(type);

        collectionDBBeenDaoConfig = daoConfigMap.get(CollectionDBBeenDao.class).clone();
        collectionDBBeenDaoConfig.initIdentityScope(type);

        webHistoryDBBeenDaoConfig = daoConfigMap.get(WebHistoryDBBeenDao.class).clone();
        webHistoryDBBeenDaoConfig.initIdentityScope(type);

        snifferHistoryDBBeenDaoConfig = daoConfigMap.get(SnifferHistoryDBBeenDao.class).clone();
        snifferHistoryDBBeenDaoConfig.initIdentityScope(type);

        pluginConfigVipDBBeenDaoConfig = daoConfigMap.get(PluginConfigVipDBBeenDao.class).clone();
        pluginConfigVipDBBeenDaoConfig.initIdentityScope(type);

        // Each DAO gets this session so that entities it loads can reach the other DAOs through
        // it.
        pluginMxBeanDao = new PluginMxBeanDao(pluginMxBeanDaoConfig, this);
        pluginJxBeanDao = new PluginJxBeanDao(pluginJxBeanDaoConfig, this);
        pluginRxBeanDao = new PluginRxBeanDao(pluginRxBeanDaoConfig, this);
        pluginCmsCloseBeanDao = new PluginCmsCloseBeanDao(pluginCmsCloseBeanDaoConfig, this);
        plugInDBBeenDao = new PlugInDBBeenDao(plugInDBBeenDaoConfig, this);
        liveHistoryDBBeenDao = new LiveHistoryDBBeenDao(liveHistoryDBBeenDaoConfig, this);
        collectionDBBeenDao = new CollectionDBBeenDao(collectionDBBeenDaoConfig, this);
        webHistoryDBBeenDao = new WebHistoryDBBeenDao(webHistoryDBBeenDaoConfig, this);
        snifferHistoryDBBeenDao = new SnifferHistoryDBBeenDao(snifferHistoryDBBeenDaoConfig, this);
        pluginConfigVipDBBeenDao = new PluginConfigVipDBBeenDao(pluginConfigVipDBBeenDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls such as insert(entity) find
        // the right table.
        registerDao(PluginMxBean.class, pluginMxBeanDao);
        registerDao(PluginJxBean.class, pluginJxBeanDao);
        registerDao(PluginRxBean.class, pluginRxBeanDao);
        registerDao(PluginCmsCloseBean.class, pluginCmsCloseBeanDao);
        registerDao(PlugInDBBeen.class, plugInDBBeenDao);
        registerDao(LiveHistoryDBBeen.class, liveHistoryDBBeenDao);
        registerDao(CollectionDBBeen.class, collectionDBBeenDao);
        registerDao(WebHistoryDBBeen.class, webHistoryDBBeenDao);
        registerDao(SnifferHistoryDBBeen.class, snifferHistoryDBBeenDao);
        registerDao(PluginConfigVipDBBeen.class, pluginConfigVipDBBeenDao);
    }

    public PluginMxBeanDao getPluginMxBeanDao() {
        return pluginMxBeanDao;
    }

    public PluginJxBeanDao getPluginJxBeanDao() {
        return pluginJxBeanDao;
    }

    public PluginRxBeanDao getPluginRxBeanDao() {
        return pluginRxBeanDao;
    }

    public PluginCmsCloseBeanDao getPluginCmsCloseBeanDao() {
        return pluginCmsCloseBeanDao;
    }

    public PlugInDBBeenDao getPlugInDBBeenDao() {
        return plugInDBBeenDao;
    }

    public LiveHistoryDBBeenDao getLiveHistoryDBBeenDao() {
        return liveHistoryDBBeenDao;
    }

    public CollectionDBBeenDao getCollectionDBBeenDao() {
        return collectionDBBeenDao;
    }

    public WebHistoryDBBeenDao getWebHistoryDBBeenDao() {
        return webHistoryDBBeenDao;
    }

    public SnifferHistoryDBBeenDao getSnifferHistoryDBBeenDao() {
        return snifferHistoryDBBeenDao;
    }

    public PluginConfigVipDBBeenDao getPluginConfigVipDBBeenDao() {
        return pluginConfigVipDBBeenDao;
    }
}
